/*
 * Contract for running one MixRequest; the shown implementations block and return null on failure.
 */
package com.ixtavio.cmn.func.mixnet.client;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.MixRequest;
import com.ixtavio.cmn.func.mixnet.api.MixResponse;

public interface NetExecutor {

    MixResponse execute(Context context, MixRequest request);
}
