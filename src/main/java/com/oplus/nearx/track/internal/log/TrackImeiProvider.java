/*
 * Implements the logging SDK's IMEI provider interface with a constant result.
 */
package com.oplus.nearx.track.internal.log;

import com.heytap.log.Settings;

public final class TrackImeiProvider implements Settings.IImeiProvider {

    @Override
    public String imei() {
        return "";
    }
}
