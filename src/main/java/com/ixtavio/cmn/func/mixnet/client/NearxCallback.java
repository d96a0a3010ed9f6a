package com.ixtavio.cmn.func.mixnet.client;

import com.heytap.nearx.okhttp3.Call;
import com.heytap.nearx.okhttp3.Callback;
import com.heytap.nearx.okhttp3.Response;

import java.io.IOException;

/**
 * Ignores both outcomes. The response handed to onResponse is closed here.
 */
public final class NearxCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
