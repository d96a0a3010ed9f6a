// Stands in for the heytap log SDK (not served): lines go to android.util.Log while its settings
// say debug. Log files are uploaded to the vendor's log server, which is not rebuilt, so an upload
// request does nothing.
package com.heytap.log;

import android.util.Log;

public final class Logger {
    private Settings settings;

    public void init(Settings settings) {
        this.settings = settings;
    }

    public void reportUpload(int type, String business, UploadListener listener) {
    }

    public SimpleLog getSimpleLog() {
        return new SimpleLog();
    }

    public interface UploadListener {
        void onUploadResult(boolean success, String message);
    }

    public final class SimpleLog {
        public void d(String tag, String msg) {
            if (settings != null && settings.values.debug) {
                Log.d(tag, msg);
            }
        }
    }
}
