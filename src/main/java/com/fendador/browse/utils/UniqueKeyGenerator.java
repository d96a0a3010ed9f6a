package com.fendador.browse.utils;

import java.util.UUID;

/**
 * Keys for reporting: the persistent install uuid, the app session key and the key of the latest
 * report list.
 */
public class UniqueKeyGenerator {
    /**
     * Install-wide id, loaded or created by SDKUtils.initSDK.
     */
    public static String uuid;

    private static final UniqueKeyGenerator INSTANCE = new UniqueKeyGenerator();

    private String key;
    private String currentKey;

    public static UniqueKeyGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * The session key; a new one is made on first use and after reset.
     */
    public synchronized String getKey() {
        if (key == null) {
            key = UUID.randomUUID().toString();
        }
        return key;
    }

    public synchronized void setKey(String key) {
        this.key = key;
    }

    /**
     * Drops the session key, so the next getKey starts a new session.
     */
    public synchronized void reset() {
        key = null;
    }

    /**
     * A new key for a report list, which also becomes the current one.
     */
    public synchronized String generateKey() {
        currentKey = UUID.randomUUID().toString();
        return currentKey;
    }

    /**
     * The key generateKey returned last, or null before the first call.
     */
    public synchronized String getCurrentKey() {
        return currentKey;
    }
}
