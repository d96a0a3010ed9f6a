// Stands in for the brand SDK's background task runner (com.heytap.msp.sdk.brand.util, not
// served): one worker thread, in posting order.
package com.heytap.msp.sdk.brand.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "msp_brand"));

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        worker.execute(task);
    }
}
