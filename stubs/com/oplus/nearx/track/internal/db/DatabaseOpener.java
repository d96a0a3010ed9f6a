// Stands in for the track SDK's crash-cache database (not served): a SQLite file in the app's
// database folder holding table_exception_cache.
package com.oplus.nearx.track.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;

public final class DatabaseOpener extends SQLiteOpenHelper {
    private static DatabaseOpener opener;

    private DatabaseOpener(Context context) {
        super(context, "track_exception.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_exception_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, module_id INTEGER, "
                + "kv_properties TEXT, module_version TEXT, exception TEXT, md5 TEXT, event_time INTEGER, count INTEGER)");
    }

    /**
     * Empty, so a higher version number passed to the constructor would leave the existing table
     * as it is; while the version stays 1, Android never calls this.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (opener == null) {
            opener = new DatabaseOpener(GlobalConfigHelper.getContext());
        }
        return opener.getWritableDatabase();
    }
}
