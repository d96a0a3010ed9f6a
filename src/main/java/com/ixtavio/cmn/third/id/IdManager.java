package com.ixtavio.cmn.third.id;

import android.content.Context;

import com.oplus.stdid.sdk.StdId;

public final class IdManager {
  public volatile static IdProvider instance;
  /**
   * IdLoader sets this after the first i() call while holding IdLoader.LOCK, so later loads skip
   * that call.
   */
  public volatile static boolean initialized;

  /**
   * Synchronized lazy creation keeps a single provider, which is returned typed as IdSource.
   */
  public static synchronized IdSource getInstance() {
    if (instance == null) {
      instance = new IdProvider();
    }
    return instance;
  }

  // Reads the OUID and DUID through the stdid SDK.
  public static final class IdProvider extends IdSource {

    public IdProvider() {
      super(2);
    }

    @Override
    public void i(Context context) {
      StdId.init(context);
    }

    @Override
    public String h(Context context) {
      return StdId.getId(StdId.TYPE_OUID, "OUID");
    }

    @Override
    public String g(Context context) {
      return StdId.getId(StdId.TYPE_DUID, "DUID");
    }

  }

}
