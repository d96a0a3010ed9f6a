// Stands in for the controller of the cloud-config SDK (com.heytap.nearx.tangramconfig, not served),
// with the members its pieces in the first commit call: the app's context, ids and settings, the
// local config store, and the parts that get attached to it. Updates come from the vendor's
// cloud-config server, which is not rebuilt.
package com.heytap.nearx.tangramconfig;

import android.content.Context;

import com.heytap.common.Logger;
import com.heytap.nearx.tangramconfig.api.EntityAdapter;
import com.heytap.nearx.tangramconfig.api.IIdProvider;
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager;
import com.heytap.nearx.tangramconfig.datasource.DirConfig;
import com.heytap.nearx.tangramconfig.device.MatchConditions;
import com.heytap.nearx.tangramconfig.util.KitSPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

public final class TangramConfigCtrl {
    private final Context context;
    private final String productId;
    private final boolean debuggable;
    private final IIdProvider idProvider;
    private final Logger logger = new Logger();
    private final DirConfig dirConfig;
    private final DataSourceManager dataSourceManager = new DataSourceManager();
    private final DiscreteTimeManager discreteTimeManager = new DiscreteTimeManager();
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();
    private final List<OnAttachHardcodeSource> hardcodeSources = new ArrayList<>();
    private final List<Object> annotationParsers = new ArrayList<>();
    private final List<EntityAdapter.Factory> entityAdapters = new ArrayList<>();
    private volatile boolean networkAvailable = true;
    private volatile String regionCode = "";
    public String oSVersion = "";

    public TangramConfigCtrl(Context context, String productId, boolean debuggable, IIdProvider idProvider,
                             MatchConditions conditions) {
        this.context = context.getApplicationContext();
        this.productId = productId;
        this.debuggable = debuggable;
        this.idProvider = idProvider;
        this.dirConfig = new DirConfig(this.context, productId, conditions);
        KitSPUtils.init(this.context);
    }

    public Context getContext() { return context; }
    public Logger getLogger() { return logger; }
    public IIdProvider getIdProvider() { return idProvider; }
    public String getProductId() { return productId; }
    public String getOSVersion() { return oSVersion; }
    public DirConfig getDirConfig() { return dirConfig; }
    public DataSourceManager getDataSourceManager() { return dataSourceManager; }
    public DiscreteTimeManager getDiscreteTimeManager() { return discreteTimeManager; }

    public boolean debuggable() { return debuggable; }
    public String regionCode() { return regionCode; }
    public void updateRegionCode(String code) { regionCode = code == null ? "" : code; }
    public boolean isNetworkAvailable() { return networkAvailable; }
    public void setNetworkAvailable(boolean available) { networkAvailable = available; }

    /** The product id with the version of the configs held. */
    public Pair<String, Integer> productVersion() {
        return new Pair<>(productId, dirConfig.productVersion());
    }

    public <T> void setComponent(Class<T> type, T component) { components.put(type, component); }

    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) { return (T) components.get(type); }

    public void appendHardcodeSource(OnAttachHardcodeSource source) { hardcodeSources.add(source); }
    public void registerAnnotationParser(Object parser) { annotationParsers.add(parser); }
    public void appendEntityAdapter(int index, EntityAdapter.Factory factory) { entityAdapters.add(Math.min(index, entityAdapters.size()), factory); }

    /** Keeps the request-interval settings the server sends, by key. */
    public static final class DiscreteTimeManager {
        public void updateIntervalTimeParamsWithSP(String key, String value) {
            KitSPUtils.updateSpString(key, value);
        }
    }
}
