package com.ixtavio.cmn.func.mixnet.client;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ignores both failure and response. The response passed in is closed here.
 */
public final class OkHttpCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
