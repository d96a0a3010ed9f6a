package com.ixtavio.cmn.third.id;

import android.content.Context;

import com.google.gson.internal.q;

public final class IdManager {
  public volatile static IdProvider instance;
  /**
   * IdLoader sets this after the first i() call while holding IdLoader.LOCK, so later loads skip
   * that call.
   */
  public volatile static boolean initialized;

  /**
   * Synchronized lazy creation keeps a single provider, which is returned typed as q.
   */
  public static synchronized q getInstance() {
    if (instance == null) {
      instance = new IdProvider();
    }
    return instance;
  }

  // Reads the OUID and DUID through the stdid SDK.
  public static final class IdProvider extends q {

    public IdProvider() {
      super(2);
    }

    @Override
    public void i(Context context) {
      com.oplus.stdid.sdk.a.b(context);
    }

    @Override
    public String h(Context context) {
      return com.google.gson.internal.a.h(8, "OUID");
    }

    @Override
    public String g(Context context) {
      return com.google.gson.internal.a.h(4, "DUID");
    }

  }

}
