/*
 * Exposes network execution through the NetExecutor interface by handing every request to a
 * NetClient obtained once from NetClientFactory when the instance is constructed.
 */
package com.ixtavio.cmn.func.mixnet.api;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.client.NetClient;
import com.ixtavio.cmn.func.mixnet.client.NetExecutor;
import com.ixtavio.cmn.func.mixnet.client.NetClientFactory;

public final class DefaultMixnet implements NetExecutor {
  public static DefaultMixnet sInstance;

  /**
   * Fixed at construction; it can be null if the factory returns none, and execute checks for that
   * on each call.
   */
  public final NetClient delegate;

  public DefaultMixnet() {
    this.delegate = NetClientFactory.create();
  }

  // Forwards the request to the underlying client, if one is available.
  @Override
  public MixResponse execute(Context context, MixRequest request) {
    if (delegate != null) {
      return delegate.execute(context, request);
    }
    // Callers receive null rather than an exception when no client exists, so they must check the
    // response.
    return null;
  }
}
