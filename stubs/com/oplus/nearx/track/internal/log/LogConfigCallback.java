// Stands in for the track SDK's listener of the log SDK's remote settings (not served). Those come
// from the vendor's server, which is not rebuilt.
package com.oplus.nearx.track.internal.log;

import com.heytap.log.Settings;

public final class LogConfigCallback implements Settings.ConfigListener {
    @Override
    public void onConfig(String config) {
    }
}
