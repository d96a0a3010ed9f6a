/*
 * Builds and reads the ad-list exchange for app-install ads. buildRequest wraps an
 * AppInstallAdRequest and a device header from buildHeader into a JSON POST request, or returns
 * null when building fails. parseResponse turns the reply bytes into an AdTrackData and writes
 * code, msg and entity into an AppInstallAdResponse through setResponse. posId must be set to the
 * requested position id before parseResponse runs, because the reply is looked up by that id
 * rather than by the request's.
 */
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

public final class AppInstallAdApi {
    public String posId = "";
    public final Context context;

    public AppInstallAdApi(Context context) {
        this.context = context;
    }

    /**
     * Overwrites all three response fields at once; error paths pass a null entity.
     */
    public static void setResponse(AppInstallAdResponse response, int code, String msg, AdTrackData appInstallAdEntity) {
        response.entity = appInstallAdEntity;
        response.code = code;
        response.msg = msg;
    }

    public final JSONObject buildHeader() {
        // The header draws most values from this shared context rather than the constructor's,
        // which is used only for the network type; with no shared context the method returns null.
        Context context = SDKUtils.INSTANCE.getMContext();
        if (context != null) {
            JSONObject header = new JSONObject();
            try {
                header.put("imei", "");
                header.put("ouId", DeviceInfoUtils.getOuid(context));
                header.put("duId", com.ixtavio.cmn.third.id.IdLoader.duid);
                String model = Build.MODEL;
                if (model == null) {
                    model = "";
                }
                header.put("model", model);
                header.put("make", DeviceInfoUtils.getBrand(context));
                header.put("osVersion", com.ixtavio.cmn.an.dvcinfo.DeviceInfo.osVersion());
                header.put("romVersion", com.ixtavio.cmn.an.dvcinfo.DeviceInfo.romVersion());
                String androidVersion = Build.VERSION.RELEASE;
                if (androidVersion == null) {
                    androidVersion = "";
                }
                header.put("androidVersion", androidVersion);
                header.put("androidVersionCode", Build.VERSION.SDK_INT);
                header.put("net", DeviceInfoUtils.getNetworkTypeName(this.context));
                String packageName = context.getPackageName();
                header.put("pkgName", packageName);
                header.put("versionName", com.ixtavio.cmn.an.syssvc.pkg.PackageInfoUtils.getVersionName(context, packageName));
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
                header.put("versionCode", versionCode);
                header.put("apiVersion", "1.0");
                header.put("media", "YOUR_MEDIA_ID");
                header.put("systemId", "YOUR_SYSTEM_ID");
                header.put("channel", "YOUR_CHANNEL_ID");
                header.put("clientTime", System.currentTimeMillis());
                header.put("region", Locale.getDefault().getCountry());
                header.put("lang", Locale.getDefault().getLanguage());
                header.put("vn", "1.0");
                header.put("ouIdStatus", true);
                header.put("scenesId", 280);
            } catch (JSONException unused) {
            }
            return header;
        }
        return null;
    }

    public final void parseResponse(AppInstallAdResponse response, byte[] bytes) {
        AdTrackData appInstallAdEntity = new AdTrackData();
        String msg = "";
        String text;
        try {
            // Uses the platform default charset; a null array throws here and yields the error
            // message with an empty tail.
            text = new String(bytes);
        } catch (Throwable th) {
            setResponse(response, NetConstants.ERROR_CODE_PARSE_DATA_EXP, "parse response data exception. response data:".concat(msg), null);
            return;
        }
        try {
            JSONObject root = new JSONObject(text);
            // With no ret key the code is -1, so a reply lacking ret is reported with code -1 and
            // no ad data.
            int ret = root.has("ret") ? root.optInt("ret") : -1;
            if (root.has("msg")) {
                msg = root.optString("msg");
            }
            if (root.has("data")) {
                JSONObject data = root.getJSONObject("data");
                // Ads are read only when ret is 0; otherwise the response carries ret and msg with
                // an empty entity.
                if (ret == 0 && data.has("posMap")) {
                    JSONObject posMap = data.getJSONObject("posMap");
                    if (posMap != null && posMap.has(this.posId)) {
                        JSONObject posEntry = posMap.getJSONObject(this.posId);
                        if (posEntry != null && posEntry.has("ads") && !posEntry.isNull("ads")) {
                            JSONArray ads = posEntry.getJSONArray("ads");
                            if (ads != null && ads.length() > 0) {
                                // Only the first ad in the list is used, and any later ads are
                                // ignored.
                                JSONObject ad = ads.getJSONObject(0);
                                if (ad != null && ad.has("downloadToken")) {
                                    appInstallAdEntity.timeInterval = ad.getString("downloadToken");
                                }
                                if (ad != null && ad.has("tracks") && !ad.isNull("tracks")) {
                                    JSONArray tracksJson = ad.getJSONArray("tracks");
                                    if (tracksJson != null) {
                                        ArrayList<AdTrackData.TrackEvent> trackEvents = new ArrayList<>();
                                        for (int i = 0; i < tracksJson.length(); i++) {
                                            JSONObject trackJson = tracksJson.getJSONObject(i);
                                            if (trackJson != null) {
                                                AdTrackData.TrackEvent trackEvent = new AdTrackData.TrackEvent();
                                                trackEvent.event = trackJson.optInt("event");
                                                trackEvent.timeInterval = trackJson.optInt("timeInterval");
                                                // getJSONArray throws when urls is missing or not an
                                                // array, which sends the whole parse to the error
                                                // path below.
                                                JSONArray urlsJson = trackJson.getJSONArray("urls");
                                                ArrayList<String> urls = new ArrayList<>();
                                                if (urlsJson != null) {
                                                    for (int j = 0; j < urlsJson.length(); j++) {
                                                        // An element that is not a string throws
                                                        // ClassCastException, which the catch below also
                                                        // reports as a parse error.
                                                        urls.add((String) urlsJson.get(j));
                                                    }
                                                }
                                                trackEvent.urls = urls;
                                                trackEvents.add(trackEvent);
                                            }
                                        }
                                        appInstallAdEntity.tracks = trackEvents;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: ret 0 and posMap.p1.ads[0] holding downloadToken "t" and tracks
            // [{event:1,timeInterval:5,urls:["u"]}], with posId "p1", give code 0 and an entity
            // with timeInterval "t" and one event 1 at interval 5 with url "u".
            setResponse(response, ret, msg, appInstallAdEntity);
            return;
        } catch (Throwable th) {
            // the error message carries the raw response text
            msg = text;
        }
        // Any failure after decoding ends here with the error code and the raw text appended.
        setResponse(response, NetConstants.ERROR_CODE_PARSE_DATA_EXP, "parse response data exception. response data:".concat(msg), null);
    }

    public final com.ixtavio.cmn.func.mixnet.api.MixRequest buildRequest(AppInstallAdRequest request) {
        com.ixtavio.cmn.func.mixnet.api.MixRequest.MixRequestBuilder builder;
        try {
            JSONObject body = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("adCount", request.adCount);
            data.put("moduleId", request.moduleId);
            data.put("parModuleId", "");
            JSONArray posIds = new JSONArray();
            // Sends a single-element position list built from the request's posId.
            posIds.put(request.posId);
            data.put("posIds", posIds);
            data.put("enterId", request.enterId);
            JSONObject ext = new JSONObject();
            // The package name goes under ext as downPkgs.
            ext.put("downPkgs", request.pkgName);
            data.put("ext", ext);
            body.put("data", data);
            // If buildHeader returns null, org.json's put removes the key, so the body then goes
            // out without a header.
            body.put("header", buildHeader());
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-type", "application/json");
            // The body is encoded explicitly as UTF-8 to match the JSON content type.
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            builder = new com.ixtavio.cmn.func.mixnet.api.MixRequest.MixRequestBuilder();
            builder.method = "POST";
            // The replace swaps the whole first literal, so the URL is the second base followed by
            // v1/mixapi/ad_list. That base (the system property shop.server.url when set) ends in a
            // slash, so the path must not start with one.
            builder.host = "https://shop.example".replace("https://shop.example", System.getProperty("shop.server.url", "https://adx.ads.heytapmobi.com/")) + "v1/mixapi/ad_list";

            builder.reqBody = bytes;
            builder.headers = headers;
            return builder.build();
        } catch (Exception unused) {
            // Any failure while building returns null, so callers must check before sending.
            return null;
        }
    }
}
