// Stands in for the cloud-config SDK's listener of config versions (not served).
package com.heytap.nearx.tangramconfig.datasource;

import java.util.List;

public interface StateListener {
    void onConfigNewVersion(int type, String configId, int version);

    /** The configs being checked for updates. */
    List<String> checkingList();
}
