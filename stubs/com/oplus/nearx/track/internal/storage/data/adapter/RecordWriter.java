// Stands in for the track SDK's local record store (not served): each record is a JSON row of the
// named table in a SQLite file of the app.
package com.oplus.nearx.track.internal.storage.data.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

public final class RecordWriter extends SQLiteOpenHelper {
    public RecordWriter(Context context) {
        super(context, "track_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void write(String table, JSONObject record) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table.replace("\"", "") + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, time INTEGER)");
        ContentValues values = new ContentValues();
        values.put("data", record.toString());
        values.put("time", System.currentTimeMillis());
        db.insert("\"" + table.replace("\"", "") + "\"", null, values);
    }
}
