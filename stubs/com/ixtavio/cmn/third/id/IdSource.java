// Stands in for the base of the vendor's id sources (not served; the first commit extends it under a
// shrunk name): init (i), then the OUID (h) and DUID (g) reads.
package com.ixtavio.cmn.third.id;

import android.content.Context;

public abstract class IdSource {
    public final int type;

    protected IdSource(int type) {
        this.type = type;
    }

    public abstract void i(Context context);

    public abstract String h(Context context);

    public abstract String g(Context context);
}
