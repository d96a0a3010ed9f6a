// Stands in for the vendor base library's thread pools (com.ixtavio.cmn.an.threadpool, not served). The
// app reaches them only under their shrunk names (AppInstallDialog builds the pool set inline), and
// nothing tells their readable ones, so the names are the ones it calls.
package com.ixtavio.cmn.an.threadpool;

/** The process-wide pool set (b), created under the lock (a) by its first user. */
public final class e {
    public static final Object a = new Object();
    public static volatile d b;
}
