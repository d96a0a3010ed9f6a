package com.ixtavio.cmn.func.mixnet.client;

import java.io.IOException;

import okhttp3.a0;

/**
 * Ignores both failure and response. The response passed in is not closed here.
 */
public final class OkHttpCallback implements okhttp3.e {
    @Override
    public void onFailure(okhttp3.d call, IOException e) {

    }

    @Override
    public void onResponse(okhttp3.d call, a0 response) {

    }
}
