/*
 * post() runs work on the shared pool only when called on the main looper; on any other thread it
 * runs inline.
 */
package com.heytap.nearx.tangramconfig.util;

import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Description 线程池处理
 * <p>
 */
public final class ThreadPoolRunner {

  /**
   * With zero core threads and a SynchronousQueue, each task takes an idle thread or starts a new
   * one; idle threads end after 60 seconds.
   */
  public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0,
      Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
      new SynchronousQueue<>());

  // 主线程中交给线程池执行，其他线程中直接执行
  public static void post(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      executor.execute(runnable);
    } else {
      runnable.run();
    }
  }
}
