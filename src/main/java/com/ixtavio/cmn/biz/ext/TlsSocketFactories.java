package com.ixtavio.cmn.biz.ext;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.SSLSessionCache;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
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
            if (appInfo != null && appInfo.targetSdkVersion >= 28) {
                return null;
            } else {
                Object keyManagers = null;
                X509TrustManager defaultTrustManager;
                try {
                    TrustManagerFactory trustManagerFactory;
                    (trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())).init((KeyStore)null);
                    TrustManager[] trustManagers;
                    if ((trustManagers = trustManagerFactory.getTrustManagers()).length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                        throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                    }

                    defaultTrustManager = (X509TrustManager)trustManagers[0];
                } catch (GeneralSecurityException e) {
                    throw new AssertionError();
                }

                X509TrustManager trustManager = defaultTrustManager;
                Context cacheContext = context;
                Object initKeyManagers = keyManagers;
                ApplicationInfo currentAppInfo = context.getApplicationInfo();
                if (currentAppInfo == null || currentAppInfo.targetSdkVersion < 28) {
                    SSLSessionCache sessionCache = new SSLSessionCache(cacheContext);
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    TrustManager[] initTrustManagers;
                    (initTrustManagers = new TrustManager[1])[0] = trustManager;
                    sslContext.init((KeyManager[])initKeyManagers, initTrustManagers, (SecureRandom)null);
                    sslContext.getClientSessionContext().setSessionCacheSize(0);
                    sslContext.getClientSessionContext().setSessionTimeout(604800);

                    try {
                        SSLSessionCache.class.getMethod("install", SSLSessionCache.class, SSLContext.class).invoke((Object)null, sessionCache, sslContext);
                    } catch (Exception e) {
                    }

                    socketFactory = sslContext.getSocketFactory();
                }

                return socketFactory;
            }
        }
    }
}
