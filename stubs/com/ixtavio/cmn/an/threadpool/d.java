// Stands in for the vendor base library's thread pools (com.ixtavio.cmn.an.threadpool, not served). The
// app reaches them only under their shrunk names (AppInstallDialog builds the pool set inline), and
// nothing tells their readable ones, so the names are the ones it calls.
package com.ixtavio.cmn.an.threadpool;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/** The pool set, built by its nested builder. */
public final class d {
    public final Executor a, b, c, d;
    public final ExecutorService e;
    public final ScheduledExecutorService f;

    d(a builder) {
        this.a = builder.a_4;
        this.b = builder.b;
        this.c = builder.c;
        this.d = builder.d;
        this.e = builder.e;
        this.f = builder.f;
    }

    public static final class a {
        public Executor a_4, b, c, d;
        public ExecutorService e;
        public ScheduledExecutorService f;

        public d a() {
            return new d(this);
        }
    }
}
