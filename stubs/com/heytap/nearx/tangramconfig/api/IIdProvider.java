// Stands in for the cloud-config SDK's source of device ids (com.heytap.nearx.tangramconfig, not
// served).
package com.heytap.nearx.tangramconfig.api;

public interface IIdProvider {
    String getImei();

    String getDuid();

    String getOuid();

    String getGuid();
}
