// Stands in for the track SDK's cached crash row (not served): one crash of one module, counted by
// its stack's MD5. The @ElementName fields are what the crash event carries.
package com.oplus.nearx.track.internal.db;

import android.database.Cursor;

import com.oplus.nearx.visulization_assist.ElementName;
import com.oplus.nearx.visulization_assist.KvProperties;

public final class ExceptionEntity implements KvProperties {
    public long id;
    @ElementName("module_id")
    public long moduleId;
    @ElementName("kv_properties")
    public String kvProperties;
    @ElementName("module_version")
    public String moduleVersion;
    @ElementName("exception")
    public String exception;
    @ElementName("md5")
    public String md5;
    @ElementName("event_time")
    public long eventTime;
    @ElementName("count")
    public int count = 1;

    public static ExceptionEntity fromCursor(Cursor cursor) {
        ExceptionEntity entity = new ExceptionEntity();
        entity.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        entity.moduleId = cursor.getLong(cursor.getColumnIndexOrThrow("module_id"));
        entity.kvProperties = cursor.getString(cursor.getColumnIndexOrThrow("kv_properties"));
        entity.moduleVersion = cursor.getString(cursor.getColumnIndexOrThrow("module_version"));
        entity.exception = cursor.getString(cursor.getColumnIndexOrThrow("exception"));
        entity.md5 = cursor.getString(cursor.getColumnIndexOrThrow("md5"));
        entity.eventTime = cursor.getLong(cursor.getColumnIndexOrThrow("event_time"));
        entity.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        return entity;
    }
}
