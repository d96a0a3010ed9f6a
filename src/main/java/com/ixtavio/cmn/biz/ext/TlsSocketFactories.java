/*
 * Builds a TLS socket factory for apps whose target SDK is below Android P. The factory uses the
 * platform's default X509 trust manager and an SSLSessionCache tied to the Context. It returns
 * null when the context is null or the app targets P or later, which leaves the caller to choose
 * another factory.
 */
package com.ixtavio.cmn.biz.ext;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.SSLSessionCache;
import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TlsSocketFactories {
    public TlsSocketFactories() {
    }

    public static SSLSocketFactory createSocketFactory(Context context) throws KeyManagementException, NoSuchAlgorithmException {
        SSLSocketFactory socketFactory = null;
        if (context == null) {
            return null;
        } else {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // A null ApplicationInfo does not stop the method here, and the second check below
            // lets it through as well, so the factory is still built.
            if (appInfo != null && appInfo.targetSdkVersion >= Build.VERSION_CODES.P) {
                return null;
            } else {
                X509TrustManager defaultTrustManager;
                try {
                    TrustManagerFactory trustManagerFactory;
                    (trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())).init((KeyStore)null);
                    TrustManager[] trustManagers;
                    // Only a set of exactly one trust manager of X509 type is accepted; any other
                    // set fails with IllegalStateException.
                    if ((trustManagers = trustManagerFactory.getTrustManagers()).length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                    }

                    defaultTrustManager = (X509TrustManager)trustManagers[0];
                } catch (GeneralSecurityException e) {
                    // This is an Error, so callers that catch only Exception do not absorb it.
                    throw new AssertionError();
                }

                ApplicationInfo currentAppInfo = context.getApplicationInfo();
                if (currentAppInfo == null || currentAppInfo.targetSdkVersion < Build.VERSION_CODES.P) {
                    SSLSessionCache sessionCache = new SSLSessionCache(context);
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    TrustManager[] initTrustManagers;
                    (initTrustManagers = new TrustManager[1])[0] = defaultTrustManager;
                    sslContext.init(null, initTrustManagers, null);
                    // A cache size of 0 means no limit on cached client sessions, and the
                    // 604800-second timeout set below is seven days.
                    sslContext.getClientSessionContext().setSessionCacheSize(0);
                    sslContext.getClientSessionContext().setSessionTimeout(604800);

                    try {
                        // The install method is looked up by reflection; if it is absent or
                        // throws, the error is ignored and the factory is returned without the
                        // session cache installed.
                        SSLSessionCache.class.getMethod("install", SSLSessionCache.class, SSLContext.class).invoke(null, sessionCache, sslContext);
                    } catch (Exception e) {
                    }

                    socketFactory = sslContext.getSocketFactory();
                }

                return socketFactory;
            }
        }
    }
}
