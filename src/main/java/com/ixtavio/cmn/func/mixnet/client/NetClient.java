/*
 * Marker type adding nothing to NetExecutor; implemented by NearxHttpClient and OkHttpNetClient.
 */
package com.ixtavio.cmn.func.mixnet.client;

public interface NetClient extends NetExecutor{

}
