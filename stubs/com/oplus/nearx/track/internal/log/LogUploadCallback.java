// Stands in for the track SDK's listener of log uploads (not served). The uploads go to the
// vendor's log server, which is not rebuilt, so nothing reports back.
package com.oplus.nearx.track.internal.log;

import com.heytap.log.Logger;

public final class LogUploadCallback implements Logger.UploadListener {
    @Override
    public void onUploadResult(boolean success, String message) {
    }
}
