/*
 * Prepares requests and client settings for the mixnet clients. processRequest copies the headers,
 * adds Route-Data, gzips and then encrypts the body when asked, and builds a new MixRequest. On
 * any exception it falls back to the untouched request. createInitParameter builds the
 * InitParameter that DefaultNetClient loads once, and the remaining helpers read package and
 * region data.
 */
package com.ixtavio.cmn.func.mixnet.client;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.dvcinfo.DeviceInfo;
import com.ixtavio.cmn.an.syssvc.pkg.PackageInfoUtils;
import com.ixtavio.cmn.biz.ext.TlsSocketFactories;
import com.ixtavio.cmn.func.mixnet.api.MixRequest;
import com.ixtavio.cmn.func.mixnet.api.param.CloudConfig;
import com.ixtavio.cmn.func.mixnet.api.param.HttpExtConfig;
import com.ixtavio.cmn.func.mixnet.api.param.InitParameter;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class RequestHelper {
    /**
     * Returns the value of the first key, in iteration order, that equals key ignoring case; both
     * map and key must be non-null.
     */
    public static String findHeaderIgnoreCase(String key, HashMap<String, String> map) {
        String mVal = null;
        if (map.size() == 0) {
            return null;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String k = entry.getKey();
            if (key.equalsIgnoreCase(k)) {
                mVal = entry.getValue();
                break;
            }
        }
        return mVal;
    }

    public static MixRequest processRequest(Context context, MixRequest request) {

        boolean encrypt = request.encrypted;
        boolean gzip = request.gzipped;
        byte[] requestBody = request.reqBody;

        MixRequest result = request;
        try {
            Object idGenerator = ((MixRequest.MixRequestBuilder) null).idGenerator;
            MixRequest.MixRequestBuilder builder = new MixRequest.MixRequestBuilder();
            builder.method = request.method;
            builder.host = request.host;
            Map<String, String> headers = request.headers;
            builder.headers = headers;
            builder.reqBody = requestBody;
            builder.encrypted = encrypt;
            builder.gzipped = gzip;

            // The headers are copied, so the Route-Data, Content-Encoding and encrypt entries
            // added below never touch the caller's map.
            HashMap<String, String> copy = new HashMap<>();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }

            //Route-Data
            String routeData = findHeaderIgnoreCase("Route-Data", copy);
            // Route-Data is filled from DeviceInfo only when the caller sent none or an empty
            // value and a context is given.
            if (TextUtils.isEmpty(routeData)) {
                if (context != null) {
                    String routeDataValue = DeviceInfo.routeData(context);
                    copy.put("Route-Data", routeDataValue);
                }
            }

            //先压缩后加密
            if (gzip && requestBody != null) {
                String encodingHeader = findHeaderIgnoreCase("Content-Encoding", copy);
                // A Content-Encoding set by the caller prevents compression, and bodies under 1024
                // bytes stay raw: a 2000-byte body is gzipped and tagged gzip, while a 500-byte
                // one is not.
                if (TextUtils.isEmpty(encodingHeader) && requestBody.length >= 1024) {
                    requestBody = gzip(requestBody);
                    copy.put("Content-Encoding", "gzip");
                }
            }

            // Encryption runs on the already compressed bytes; if it yields null or nothing, the
            // body stays as it was and no encrypt header is added.
            if (encrypt) {
                byte[] encrypted = EncryptUtils.executeEncryptBytesV2(requestBody);
                if (encrypted != null && encrypted.length > 0) {
                    String encryptVersion = "v1";
                    copy.put("encrypt", encryptVersion);
                    requestBody = encrypted;
                }
            }

            builder.headers = copy;
            builder.reqBody = requestBody;
            // Any exception thrown before this point leaves result as the original request, which
            // then goes out without these changes.
            result = builder.build();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * The try-with-resources closes the GZIP stream before toByteArray is called, and closing
     * writes the trailer that completes the output.
     */
    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    public static InitParameter createInitParameter(Context context) {
        // The factory comes from TlsSocketFactories when it returns one; otherwise it comes from a
        // TLS context with the default key and trust managers, and it stays null if both fail.
        SSLSocketFactory socketFactory = null;
        try {
            // Only Exception is caught here, so an AssertionError from TlsSocketFactories passes
            // through.
            socketFactory = TlsSocketFactories.createSocketFactory(context);
        } catch (Exception e) {
        }

        try {
            if (socketFactory == null) {
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, null);
                    socketFactory = sslContext.getSocketFactory();
                } catch (GeneralSecurityException e) {
                }
            }

            InitParameter.InitParameterBuilder builder = new InitParameter.InitParameterBuilder();
            builder.sslSocketFactory = socketFactory;
            if (builder.httpExtConfig == null) {
                builder.httpExtConfig = new HttpExtConfig.HttpExtConfigBuilder().build();
            }
            return new InitParameter(builder);
        } catch (Exception e) {
        }

        return null;
    }

    public static String getAppPackageInfo(Context context) {
        return PackageInfoUtils.getVersionName(context, context.getPackageName());
    }

    public static String getRegion(Context context) {
        return DeviceInfo.region(context);
    }

    /**
     * Matching ignores case: "CN" gives CN, "IN" gives SA, and every other region, including null,
     * gives SEA.
     */
    public static CloudConfig.AreaCode getAreaCode(Context context) {
        //1 设置为中国
        if ("CN".equalsIgnoreCase(DeviceInfo.region(context))) {
            return CloudConfig.AreaCode.CN;
        }
        //2 设置为印度
        if ("IN".equalsIgnoreCase(DeviceInfo.region(context))) {
            return CloudConfig.AreaCode.SA;
        }
        //3 设置为sea
        return CloudConfig.AreaCode.SEA;
    }

}
