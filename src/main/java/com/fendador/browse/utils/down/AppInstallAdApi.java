package com.fendador.browse.utils.down;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.fendador.browse.utils.DeviceInfoUtils;
import com.fendador.browse.utils.SDKUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the ad_list POST request and parses its reply. Set posId to the request's posId before
 * calling parseResponse, because it selects the entry in the reply's posMap.
 */
public final class AppInstallAdApi {
    public String posId = "";
    public final Context context;

    public AppInstallAdApi(Context context) {
        this.context = context;
    }

    /**
     * Overwrites all three fields, so a null entity clears any earlier one.
     */
    public static void setResponse(AppInstallAdResponse response, int code, String msg, AdTrackData appInstallAdEntity) {
        response.entity = appInstallAdEntity;
        response.code = code;
        response.msg = msg;
    }

    /**
     * Returns null when SDKUtils holds no context. A JSONException stops the filling but still
     * returns the header with the fields put so far. Most fields read the SDKUtils context, while
     * net uses this.context.
     */
    public final JSONObject buildHeader() {
        JSONObject jSONObject = null;
        Context context = SDKUtils.INSTANCE.getMContext();
        if (context != null) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("imei", "");
                jSONObject2.put("ouId", DeviceInfoUtils.getOuid(context));
                jSONObject2.put("duId", com.ixtavio.cmn.third.id.IdLoader.duid);
                String str = Build.MODEL;
                if (str == null) {
                    str = "";
                }
                jSONObject2.put("model", str);
                jSONObject2.put("make", DeviceInfoUtils.getBrand(context));
                jSONObject2.put("osVersion", com.ixtavio.cmn.an.dvcinfo.DeviceInfo.osVersion());
                jSONObject2.put("romVersion", com.ixtavio.cmn.an.dvcinfo.DeviceInfo.romVersion());
                String str2 = Build.VERSION.RELEASE;
                if (str2 == null) {
                    str2 = "";
                }
                jSONObject2.put("androidVersion", str2);
                jSONObject2.put("androidVersionCode", Build.VERSION.SDK_INT);
                jSONObject2.put("net", DeviceInfoUtils.getNetworkTypeName(this.context));
                String packageName = context.getPackageName();
                jSONObject2.put("pkgName", packageName);
                jSONObject2.put("versionName", com.ixtavio.cmn.an.syssvc.pkg.PackageInfoUtils.getVersionName(context, packageName));
                // -1 when the package manager or the package info is not available
                int versionCode;
                try {
                    PackageManager manager = com.ixtavio.cmn.an.syssvc.pkg.PackageInfoUtils.getPackageManager(context);
                    if (manager != null && !TextUtils.isEmpty(packageName)) {
                        try {
                            versionCode = manager.getPackageInfo(packageName, 0).versionCode;
                        } catch (PackageManager.NameNotFoundException notFound) {
                            versionCode = -1;
                        }
                    } else {
                        versionCode = -1;
                    }
                } catch (Exception failure) {
                    versionCode = -1;
                }
                jSONObject2.put("versionCode", versionCode);
                jSONObject2.put("apiVersion", "1.0");
                jSONObject2.put("media", "YOUR_MEDIA_ID");
                jSONObject2.put("systemId", "YOUR_SYSTEM_ID");
                jSONObject2.put("channel", "YOUR_CHANNEL_ID");
                // Milliseconds since the epoch.
                jSONObject2.put("clientTime", System.currentTimeMillis());
                // Either value may be an empty string when the default locale lacks it.
                jSONObject2.put("region", Locale.getDefault().getCountry());
                jSONObject2.put("lang", Locale.getDefault().getLanguage());
                jSONObject2.put("vn", "1.0");
                jSONObject2.put("ouIdStatus", true);
                jSONObject2.put("scenesId", 280);
            } catch (JSONException unused) {
            }
            return jSONObject2;
        }
        return jSONObject;
    }

    /**
     * Always ends in setResponse. Code 10006 means the bytes could not become text or the JSON
     * lacked the expected shape. Otherwise the code is the reply's ret, or -1 when ret is absent.
     */
    public final void parseResponse(AppInstallAdResponse response, byte[] bArr) {
        AdTrackData appInstallAdEntity = new AdTrackData();
        String str = "";
        String str3;
        try {
            // Decodes with the platform default charset, which is UTF-8 on Android and matches the
            // request encoding. Null bytes end here as 10006 with an empty data part.
            str3 = new String(bArr);
        } catch (Throwable th) {
            setResponse(response, 10006, "parse response data exception. response data:".concat(str), null);
            return;
        }
        try {
            JSONObject jSONObject2 = new JSONObject(str3);
            // A missing ret becomes -1, so it never reads as success (0).
            int optInt = jSONObject2.has("ret") ? jSONObject2.optInt("ret") : -1;
            if (jSONObject2.has("msg")) {
                str = jSONObject2.optString("msg");
            }
            if (jSONObject2.has("data")) {
                JSONObject jSONObject3 = jSONObject2.getJSONObject("data");
                // Ads are read only when ret is 0. Otherwise an empty entity is returned along
                // with the server's ret and msg.
                if (optInt == 0 && jSONObject3.has("posMap")) {
                    JSONObject jSONObject4 = jSONObject3.getJSONObject("posMap");
                    if (jSONObject4 != null && jSONObject4.has(this.posId)) {
                        JSONObject jSONObject5 = jSONObject4.getJSONObject(this.posId);
                        if (jSONObject5 != null && jSONObject5.has("ads") && !jSONObject5.isNull("ads")) {
                            JSONArray jSONArray2 = jSONObject5.getJSONArray("ads");
                            if (jSONArray2 != null && jSONArray2.length() > 0) {
                                // Only the first ad is used; later ones are ignored.
                                JSONObject jSONObject6 = jSONArray2.getJSONObject(0);
                                if (jSONObject6 != null && jSONObject6.has("downloadToken")) {
                                    appInstallAdEntity.timeInterval = jSONObject6.getString("downloadToken");
                                }
                                if (jSONObject6 != null && jSONObject6.has("tracks") && !jSONObject6.isNull("tracks")) {
                                    JSONArray jSONArray = jSONObject6.getJSONArray("tracks");
                                    if (jSONArray != null) {
                                        ArrayList<AdTrackData.TrackEvent> arrayList = new ArrayList<>();
                                        for (int i = 0; i < jSONArray.length(); i++) {
                                            JSONObject jSONObject7 = jSONArray.getJSONObject(i);
                                            if (jSONObject7 != null) {
                                                AdTrackData.TrackEvent trackEvent = new AdTrackData.TrackEvent();
                                                trackEvent.event = jSONObject7.optInt("event");
                                                trackEvent.timeInterval = jSONObject7.optInt("timeInterval");
                                                // getJSONArray throws when urls is missing or not an
                                                // array, and the cast below throws on a non-string
                                                // entry. Either way the whole parse falls back to
                                                // 10006.
                                                JSONArray jSONArray3 = jSONObject7.getJSONArray("urls");
                                                ArrayList<String> arrayList2 = new ArrayList<>();
                                                if (jSONArray3 != null) {
                                                    for (int i2 = 0; i2 < jSONArray3.length(); i2++) {
                                                        arrayList2.add((String) jSONArray3.get(i2));
                                                    }
                                                }
                                                trackEvent.urls = arrayList2;
                                                arrayList.add(trackEvent);
                                            }
                                        }
                                        appInstallAdEntity.tracks = arrayList;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On success the entity is never null, but its tracks and timeInterval stay null when
            // absent.
            setResponse(response, optInt, str, appInstallAdEntity);
            return;
        } catch (Throwable th) {
            // the error message carries the raw response text
            str = str3;
        }
        setResponse(response, 10006, "parse response data exception. response data:".concat(str), null);
    }

    /**
     * Returns null if the body or request cannot be built, so callers must check the result.
     */
    public final com.ixtavio.cmn.func.mixnet.api.MixRequest buildRequest(AppInstallAdRequest request) {
        com.ixtavio.cmn.func.mixnet.api.MixRequest.MixRequestBuilder builder;
        try {
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("adCount", request.adCount);
            jSONObject2.put("moduleId", request.moduleId);
            jSONObject2.put("parModuleId", "");
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(request.posId);
            // posIds always holds exactly one id, and downPkgs below is a single string.
            jSONObject2.put("posIds", jSONArray);
            jSONObject2.put("enterId", request.enterId);
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("downPkgs", request.pkgName);
            jSONObject2.put("ext", jSONObject3);
            jSONObject.put("data", jSONObject2);
            // When buildHeader returns null, org.json's put removes the key, so the body then has
            // no header at all.
            jSONObject.put("header", buildHeader());
            jSONObject.toString();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Content-type", "application/json");
            // The body is encoded as UTF-8, the charset parseResponse relies on when decoding the
            // reply.
            byte[] bytes = jSONObject.toString().getBytes(StandardCharsets.UTF_8);
            builder = new com.ixtavio.cmn.func.mixnet.api.MixRequest.MixRequestBuilder();
            builder.method = "POST";
            // The replace swaps the whole first literal, so the URL is the second base followed by
            // v1/mixapi/ad_list. That base (the system property shop.server.url when set) ends in a
            // slash, so the path must not start with one.
            builder.host = "https://shop.example".replace("https://shop.example", System.getProperty("shop.server.url", "https://adx.ads.heytapmobi.com/")) + "v1/mixapi/ad_list";

            builder.reqBody = bytes;
            builder.headers = hashMap;
            return builder.build();
        } catch (Exception unused) {
            return null;
        }
    }
}
