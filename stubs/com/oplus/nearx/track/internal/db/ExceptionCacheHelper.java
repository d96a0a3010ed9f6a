// Stands in for the track SDK's crash-cache access (not served): merging a crash into its cached
// row and reading the cache back in batches.
package com.oplus.nearx.track.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public final class ExceptionCacheHelper {
    public static final Object LOCK = new Object();
    private static final int BATCH = 20;

    /** The row values of record; a crash already cached adds to that row's count. */
    public static void fillValues(ContentValues values, ExceptionEntity record, ExceptionEntity cached) {
        values.clear();
        values.put("module_id", record.moduleId);
        values.put("kv_properties", record.kvProperties);
        values.put("module_version", record.moduleVersion);
        values.put("exception", record.exception);
        values.put("md5", record.md5);
        values.put("event_time", record.eventTime);
        values.put("count", cached == null ? 1 : cached.count + 1);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeDatabase(SQLiteDatabase database) {
        if (database != null && database.inTransaction()) {
            database.endTransaction();
        }
    }

    /** Reads the cache oldest first, a batch at a time; remove drops the batch last read. */
    public final class RecordIterator {
        public boolean hasMore;
        private final ArrayList<Long> lastIds = new ArrayList<>();

        public RecordIterator() {
            hasMore = !query(1).isEmpty();
        }

        public Object next() {
            ArrayList<ExceptionEntity> batch = query(BATCH);
            lastIds.clear();
            for (ExceptionEntity entity : batch) {
                lastIds.add(entity.id);
            }
            return batch;
        }

        /**
         * Deletes only the ids kept by the last next call. Calling remove twice in a row deletes
         * nothing the second time, because lastIds is cleared.
         */
        public void remove() {
            synchronized (LOCK) {
                try {
                    SQLiteDatabase db = DatabaseOpener.openDatabase();
                    for (Long id : lastIds) {
                        db.delete("table_exception_cache", "_id = ?", new String[]{String.valueOf(id)});
                    }
                } catch (Exception ignored) {
                }
            }
            lastIds.clear();
            hasMore = !query(1).isEmpty();
        }

        /**
         * Rows come back in ascending _id order, oldest first, at most limit of them. A failed
         * query is swallowed and gives an empty list, which makes hasMore false.
         */
        private ArrayList<ExceptionEntity> query(int limit) {
            ArrayList<ExceptionEntity> rows = new ArrayList<>();
            synchronized (LOCK) {
                Cursor cursor = null;
                try {
                    cursor = DatabaseOpener.openDatabase().query("table_exception_cache", null, null, null,
                            null, null, "_id", String.valueOf(limit));
                    while (cursor.moveToNext()) {
                        rows.add(ExceptionEntity.fromCursor(cursor));
                    }
                } catch (Exception ignored) {
                } finally {
                    closeCursor(cursor);
                }
            }
            return rows;
        }
    }

    public static final class Holder {
        public static final ExceptionCacheHelper INSTANCE = new ExceptionCacheHelper();
    }
}
