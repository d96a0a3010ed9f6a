/*
 * Handles a Flutter MethodChannel by sending every incoming call, with its Result, to
 * CpsApplication.handleHotUpdateCall. The application and BinaryMessenger given at construction go
 * along too. The class holds no other state, and replying through result is left to that static
 * method.
 */
package com.belribex.shop;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class ShopMethodCallHandler implements MethodChannel.MethodCallHandler {
    public final CpsApplication baseContext;
    public final BinaryMessenger messenger;

    public ShopMethodCallHandler(CpsApplication cpsApplication, BinaryMessenger binaryMessenger) {
        this.baseContext = cpsApplication;
        this.messenger = binaryMessenger;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        CpsApplication.handleHotUpdateCall(this.baseContext, this.messenger, call, result);
    }
}
