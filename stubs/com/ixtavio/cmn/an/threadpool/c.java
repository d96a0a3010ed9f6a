// Stands in for the vendor base library's thread pools (com.ixtavio.cmn.an.threadpool, not served). The
// app reaches them only under their shrunk names (AppInstallDialog builds the pool set inline), and
// nothing tells their readable ones, so the names are the ones it calls.
package com.ixtavio.cmn.an.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names its threads after the pool, numbered from 1. */
public final class c implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger(1);

    public c(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.getAndIncrement());
    }
}
