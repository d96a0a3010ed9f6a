// Stands in for the vendor base library's thread pools (com.ixtavio.cmn.an.threadpool, not served). The
// app reaches them only under their shrunk names (AppInstallDialog builds the pool set inline), and
// nothing tells their readable ones, so the names are the ones it calls.
package com.ixtavio.cmn.an.threadpool;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The default pools of the pool set. */
public final class a {
    public static Executor a() { return Executors.newCachedThreadPool(new c("cmn_a")); }
    public static Executor b() { return Executors.newCachedThreadPool(new c("cmn_b")); }
    public static Executor c() { return Executors.newCachedThreadPool(new c("cmn_c")); }
    public static Executor d() { return Executors.newCachedThreadPool(new c("cmn_d")); }
}
