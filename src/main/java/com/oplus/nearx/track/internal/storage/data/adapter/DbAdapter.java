/*
 * Appends a JSON record holding one integer to the table named by the shared StoreHelper, writing
 * it through a RecordWriter built from the given Context.
 */
package com.oplus.nearx.track.internal.storage.data.adapter;

import android.content.Context;

import com.oplus.nearx.track.internal.utils.TrackExtKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目前仅提供对原有tableName添加数据
 */
public final class DbAdapter {

    public static DbAdapter instance;

    public final RecordWriter writer;

    public final StoreHelper store;

    public DbAdapter(Context context, String tableName) {
        // 初始化， 防止空指针
        if (StoreHelper.instance == null) {
            StoreHelper.instance = new StoreHelper(tableName);
        }
        this.store = StoreHelper.instance;
        this.writer = new RecordWriter(context);
    }

    public final void saveValue(int value) {
        // 添加本地存储行为
        try {
            JSONObject object = new JSONObject().put("value", value);
            writer.write(store.tableName, object);
        } catch (JSONException e) {
            // A JSONException is logged rather than thrown, so the caller never sees it.
            TrackExtKt.getLogger().e("DbAdapter", e.toString(), null);
        }
    }

}
