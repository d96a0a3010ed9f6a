// Stands in for the settings of the heytap log SDK (not served): held as given.
package com.heytap.log;

import android.content.Context;

public final class Settings {
    public final Builder values;

    Settings(Builder values) {
        this.values = values;
    }

    public interface IImeiProvider {
        String imei();
    }

    public interface ConfigListener {
        void onConfig(String config);
    }

    public static final class Builder {
        public final String business, appId, appSecret;
        public final IImeiProvider imeiProvider;
        public final ConfigListener configListener;
        public int consoleLogLevel, fileLogLevel, fileExpireDays;
        public String tracePkg;
        public boolean debug;

        public Builder(Context context, String business, String appId, String appSecret,
                       IImeiProvider imeiProvider, ConfigListener configListener) {
            this.business = business;
            this.appId = appId;
            this.appSecret = appSecret;
            this.imeiProvider = imeiProvider;
            this.configListener = configListener;
        }

        public Builder consoleLogLevel(int level) { consoleLogLevel = level; return this; }
        public Builder fileLogLevel(int level) { fileLogLevel = level; return this; }
        public Builder fileExpireDays(int days) { fileExpireDays = days; return this; }
        public Builder setTracePkg(String pkg) { tracePkg = pkg; return this; }
        public Builder setDebug(boolean debug) { this.debug = debug; return this; }

        public Settings build(Context context) {
            return new Settings(this);
        }
    }
}
