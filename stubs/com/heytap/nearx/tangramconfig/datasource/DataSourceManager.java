// Stands in for the cloud-config SDK's tracker of local configs (not served): which configs are
// checked and the newest version seen of each.
package com.heytap.nearx.tangramconfig.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataSourceManager {
    private final Map<String, Integer> newVersions = new ConcurrentHashMap<>();
    private final StateListener stateListener = new StateListener() {
        @Override
        public void onConfigNewVersion(int type, String configId, int version) {
            newVersions.put(configId, version);
        }

        @Override
        public List<String> checkingList() {
            return new ArrayList<>(newVersions.keySet());
        }
    };

    public StateListener getStateListener() {
        return stateListener;
    }

    /** Drops versions that are not above zero. */
    public void validateLocalConfigs() {
        newVersions.values().removeIf(version -> version <= 0);
    }
}
