/*
 * Probes which HTTP library is present and picks the OkHttp-based client, then the nearx one, then
 * DefaultNetClient, so it never returns null.
 */
package com.ixtavio.cmn.func.mixnet.client;

import com.heytap.okhttp.extension.HeyConfig;

public final class NetClientFactory {

    public static NetClient create() {
        NetClient impl = null;

        // Throwable is caught so that an error from a missing class falls through to the next
        // choice.
        try {
            HeyConfig.Builder builder = new HeyConfig.Builder();
            builder.toString();
            impl = new OkHttpNetClient();
        } catch (Throwable e) {
        }

        if (impl == null) {
            try {
                com.heytap.nearx.okhttp.extension.HeyConfig.Builder builder = new com.heytap.nearx.okhttp.extension.HeyConfig.Builder();
                builder.toString();
                impl = new NearxHttpClient();
            } catch (Throwable e) {
            }
        }

        if (impl == null) {
            impl = new DefaultNetClient();
        }
        return impl;
    }

}
