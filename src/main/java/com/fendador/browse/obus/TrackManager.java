/*
 * Singleton that sets up the TrackApi tracker and sends events, doing both on an executor. init4
 * records the channel and mode and then queues TrackInitTask. trackEvent queues TrackEventTask,
 * which also calls initTrack, so the first event triggers setup even without init4; in that case
 * setup runs with a null channel in standalone mode. initTrack runs once under the static lock,
 * and a failed setup is not retried. Only a successful setup sets trackEnabled, which gates every
 * send.
 */
package com.fendador.browse.obus;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.nearx.track.TrackApi;
import com.fendador.browse.utils.DeviceInfoUtils;
import com.fendador.browse.utils.PreferencesUtil;
import com.fendador.browse.utils.SDKUtils;
import com.fendador.browse.utils.UniqueKeyGenerator;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackManager {
    /**
     * Double-checked singleton: volatile makes a fully built instance visible to threads that skip
     * the synchronized block.
     */
    public static volatile TrackManager instance;
    /**
     * Guards initTrack so two queued tasks cannot set up the tracker at once. It is a separate
     * monitor from the class lock used by getInstance.
     */
    public static final Object lock = new Object();

    /**
     * Set by init4, and still null if setup runs before init4 is called.
     */
    public String channel;

    public final Context appContext;
    /**
     * Selects the setup variant and the head contents: true uses the if-uninitialized static init
     * and fixed head values, false uses the app's own version name and a session key.
     */
    public boolean inBrowser = false;
    /**
     * Set after the first initTrack attempt whether that attempt succeeded or threw, so later
     * calls return at once.
     */
    public volatile boolean initialized = false;
    public TrackApi trackApi;
    /**
     * True only once static init, getInstance and init have all completed without throwing.
     */
    public volatile boolean trackEnabled = false;

    public TrackManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static void initTrack(TrackManager trackManager) {
        synchronized (lock) {
            if (!trackManager.initialized) {
                try {
                    TrackApi.StaticConfig staticConfig = new TrackApi.StaticConfig.Builder("CN").enableLog(false).build();
                    // The browser path uses the IfUninitialized variant. The standalone path
                    // always calls staticInit; the app id goes to getInstance below.
                    if (trackManager.inBrowser) {
                        TrackApi.staticInitIfUninitialized((Application) trackManager.appContext.getApplicationContext(), staticConfig);
                    } else {
                        TrackApi.staticInit((Application) trackManager.appContext.getApplicationContext(), staticConfig);
                    }
                    TrackApi.Config config = new TrackApi.Config.Builder("YOUR_APP_KEY", "YOUR_APP_SECRET").setChannel(trackManager.channel).build();
                    // The result is kept in trackApi, which markNotification and setupCustomHead
                    // read later.
                    TrackApi api = TrackApi.getInstance(136202L);
                    trackManager.trackApi = api;
                    api.init(config);
                    // Set only after init returns, so a throw above leaves sending disabled for
                    // the life of this manager.
                    trackManager.trackEnabled = true;
                    // setupCustomHead catches its own errors, so a bad head never undoes
                    // trackEnabled.
                    trackManager.setupCustomHead();
                } catch (Throwable ignored) {
                }
                // Outside the try, so it is also reached on failure and setup is attempted only
                // once per manager.
                trackManager.initialized = true;
            }
        }
    }

    /**
     * The context is used only to build the first instance; later calls ignore their argument and
     * return the same manager.
     */
    public static TrackManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (TrackManager.class) {
                if (instance == null) {
                    instance = new TrackManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds isNotification=true to the current custom head and sets it back. Does nothing when the
     * tracker is not set up, when source is null or empty, or when there is no head yet.
     */
    public final void markNotification(String source) {
        try {
            if (this.trackApi == null) {
                return;
            }
            if (!TextUtils.isEmpty(source)) {
                JSONObject customHead = this.trackApi.getCustomHead();
                if (customHead != null) {
                    customHead.put("isNotification", true);
                    this.trackApi.setCustomHead(customHead);
                }
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Stores the channel and mode before queuing, so the init task reads them. Values passed after
     * the first initTrack has run are not used by it.
     */
    public final void init4(String channel, boolean inBrowser) {
        this.inBrowser = inBrowser;
        this.channel = channel;
        // a_4 is filled from b_3 when it is null, and then receives the task through execute.
        if (com.ixtavio.cmn.an.tp.b.a_4 == null) {
            com.ixtavio.cmn.an.tp.b.a_4 = com.ixtavio.cmn.an.tp.b.a.b_3;
        }
        com.ixtavio.cmn.an.tp.b.a_4.execute(new TrackInitTask(this));
    }

    /**
     * Builds a fresh head on each call, which replaces any earlier head, including an
     * isNotification flag. Standalone mode reads the app's versionName and uses "" when the
     * package is not found. Any throw leaves the previous head in place.
     */
    public final void setupCustomHead() {
        try {
            JSONObject head = new JSONObject();
            if (this.inBrowser) {
                head.put("sdk_version", "1.0.6");
                head.put("openFrom", "com.heytap.browser");
            } else {
                String versionName;
                try {
                    versionName = this.appContext.getPackageManager().getPackageInfo(this.appContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = "";
                }
                head.put("sdk_version", versionName);
                head.put("openFrom", OPenFromState.homeScreen.toString());
                head.put("app_session", UniqueKeyGenerator.getInstance().getKey());
            }
            head.put("net_type", DeviceInfoUtils.getNetworkTypeName(this.appContext));
            head.put("isDebug", false);
            head.put("isOppoFold", SDKUtils.INSTANCE.isOPPOFold());
            head.put("env", "release");
            String channel = this.channel;
            // The channel key is added only for a non-empty channel, so a null channel from events
            // sent before init4 leaves it out.
            if (!(channel == null || channel.length() == 0)) {
                head.put("channel", this.channel);
            }
            this.trackApi.setCustomHead(head);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The privacy check runs on the caller's thread before queuing, so a blocked event never
     * reaches the executor and never triggers setup.
     */
    public final void trackEvent(String eventName, String eventId, Map params) {
        Context context = this.appContext;
        // Inside the main app, events are dropped while the "show_privacy_dialog" preference is not set
        boolean blocked;
        if (context != null && "com.fendador.apps".equals(context.getPackageName())) {
            blocked = !PreferencesUtil.INSTANCE.getBoole("show_privacy_dialog");
        } else {
            blocked = false;
        }
        if (blocked) {
            return;
        }
        if (com.ixtavio.cmn.an.tp.b.a_4 == null) {
            com.ixtavio.cmn.an.tp.b.a_4 = com.ixtavio.cmn.an.tp.b.a.b_3;
        }
        com.ixtavio.cmn.an.tp.b.a_4.execute(new TrackEventTask(this, eventName, eventId, params));
    }
}
