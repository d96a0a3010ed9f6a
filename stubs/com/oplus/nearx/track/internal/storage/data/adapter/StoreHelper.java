// Stands in for the track SDK's choice of local store table (not served).
package com.oplus.nearx.track.internal.storage.data.adapter;

public final class StoreHelper {
    public static StoreHelper instance;
    public final String tableName;

    public StoreHelper(String tableName) {
        this.tableName = tableName;
    }
}
