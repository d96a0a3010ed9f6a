package app.identity.openid;

import android.content.Context;

import java.util.ArrayList;

public final class ClearOuidTask implements Runnable {
    public final OuidManager manager;
    public final Context context;

    public ClearOuidTask(OuidManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        ArrayList<String> idList = new ArrayList<>();
        idList.add("OUID");
        this.manager.requestIds(this.context, idList, true);
        // This runs only after requestIds returns, so OUID leaves pendingIds once that call
        // completes.
        this.manager.pendingIds.remove("OUID");
    }
}
