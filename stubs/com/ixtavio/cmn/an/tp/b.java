// Stands in for the vendor base library's task executor (com.ixtavio.cmn.an.tp, not served). The app
// (TrackManager) reaches it only under its shrunk names, so the names are the ones it calls: a_4 is
// the executor in use, filled from the default a.b_3 on first use.
package com.ixtavio.cmn.an.tp;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class b {
    public static volatile Executor a_4;

    public static final class a {
        public static final Executor b_3 = Executors.newSingleThreadExecutor(r -> new Thread(r, "cmn_tp"));
    }
}
