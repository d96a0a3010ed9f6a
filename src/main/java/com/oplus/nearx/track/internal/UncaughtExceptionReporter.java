/*
 * Installs itself as the default uncaught exception handler and turns each crash into cached
 * exception records before passing the crash on to the previously installed handler, when there is
 * one. On a crash the registered trackers are copied under a lock. Each tracker whose module
 * filter accepts the thread and throwable yields an entity keyed by module id and stack-trace
 * hash, which is merged into or inserted into the cache table. That work runs on a single-thread
 * executor while the crashing thread waits. FlushTask drains the cache five seconds after
 * construction and again after every fifth crash.
 */
package com.oplus.nearx.track.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.nearx.track.ExceptionTracker;
import com.oplus.nearx.track.ModuleConfig;
import com.oplus.nearx.track.internal.db.DatabaseOpener;
import com.oplus.nearx.track.internal.db.ExceptionCacheHelper;
import com.oplus.nearx.track.internal.db.ExceptionEntity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
        /**
         * Volatile so the double-checked locking in getInstance publishes a fully constructed
         * reporter.
         */
        public static volatile UncaughtExceptionReporter instance;
        public final ExceptionRouter exceptionRecorder = new ExceptionRouter();

        /**
         * Registered trackers, guarded by their own monitor; being a set, registering the same
         * tracker twice keeps one entry.
         */
        public final HashSet pendingEntries = new HashSet();
        /**
         * One thread runs crash persistence and FlushTask drains in submission order, so this
         * reporter's cache writes and drains never overlap.
         */
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Field initializers run before the constructor body, so this holds the handler installed
         * before this reporter, possibly null, rather than the reporter itself.
         */
        public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        /**
         * Counts crashes since the last forced flush; it is changed only inside the callable, on
         * the executor thread.
         */
        public int flushCounter = 0;

        public static UncaughtExceptionReporter getInstance() {
            if (instance == null) {
                synchronized (UncaughtExceptionReporter.class) {
                    if (instance == null) {
                        instance = new UncaughtExceptionReporter();
                    }
                }
            }
            return instance;
        }

        // Its module event is matched against every crash from then on.
        public final void setExceptionTracker(ExceptionTracker tracker) {
            synchronized (this.pendingEntries) {
                this.pendingEntries.add(tracker);
            }
        }

        /**
         * The first drain is scheduled on the main looper 5000 ms after construction.
         */
        public UncaughtExceptionReporter() {
            Thread.setDefaultUncaughtExceptionHandler(this);

            this.mainHandler.postDelayed(new FlushTask(this), 5000);
        }

        @Override
        public final void uncaughtException(final Thread thread, final Throwable throwable) {
            final Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
            final HashSet<ExceptionTracker> snapshot;
            synchronized (this.pendingEntries) {
                // Copied under the lock so trackers registered while the crash is processed cannot
                // disturb the iteration below.
                snapshot = new HashSet<>(this.pendingEntries);
            }
            FutureTask future = new FutureTask(new Callable() {
                @Override
                public final Object call() {
                    ArrayList<ModuleEvent> events = new ArrayList<>();
                    for (ExceptionTracker tracker : snapshot) {
                        events.add(tracker.event);
                    }
                    // Only the first matching entry per module is kept.
                    HashMap<Long, ExceptionEntity> entities = new HashMap<>();
                    for (ModuleEvent event : events) {
                        // Every event gets the trace, even one whose filter then rejects the
                        // crash.
                        event.stackTrace = Log.getStackTraceString(throwable);
                        if (event.module.filter(thread, throwable)) {
                            ModuleConfig config = event.module;
                            ExceptionEntity entity = new ExceptionEntity();
                            entity.moduleId = event.moduleId;
                            try {
                                // Any exception while building the property JSON leaves
                                // kvProperties unset, and the entity is still recorded.
                                entity.kvProperties = ModuleEvent.toJsonObject(config.getKvProperties()).toString();
                            } catch (Exception ignored) {
                            }
                            entity.moduleVersion = config.getModuleVersion();
                            String stackTrace = event.stackTrace;
                            entity.exception = stackTrace;
                            String md5;
                            if (TextUtils.isEmpty(stackTrace)) {
                                // An empty trace gives an empty hash, so all such records share
                                // one cache key per module.
                                md5 = "";
                            } else {
                                MessageDigest digest = Md5Utils.DIGEST;
                                digest.update(stackTrace.getBytes());
                                byte[] hash = digest.digest();
                                StringBuffer buffer = new StringBuffer(hash.length * 2);
                                // Two hex characters are written per byte, high nibble first, and
                                // masking keeps the sign bits out: byte 0xC6 (-58) gives (b &
                                // 0xf0) >> 4 = 12 and b & 0xf = 6.
                                for (byte b : hash) {
                                    char[] digits = Md5Utils.HEX_DIGITS;
                                    buffer.append(digits[(b & 0xf0) >> 4]);
                                    buffer.append(digits[b & 0xf]);
                                }
                                md5 = buffer.toString();
                            }
                            entity.md5 = md5;
                            entity.eventTime = System.currentTimeMillis();
                            long moduleId = entity.moduleId;
                            // Only the first accepted event for a module id becomes a record;
                            // later ones with the same id are dropped.
                            if (!entities.containsKey(moduleId)) {
                                entities.put(moduleId, entity);
                            }
                        }
                    }
                    ArrayList<ExceptionEntity> records = new ArrayList<>(entities.values());
                    if (!records.isEmpty()) {
                        // ExceptionCacheHelper.LOCK serializes this write with any other code
                        // holding the same lock.
                        synchronized (ExceptionCacheHelper.LOCK) {
                            Cursor cursor = null;
                            SQLiteDatabase database = null;
                            try {
                                database = DatabaseOpener.openDatabase();
                                // setTransactionSuccessful is reached only after every record is
                                // written; any exception skips it and is swallowed, and the
                                // finally block then closes the cursor and database.
                                database.beginTransaction();
                                ContentValues values = new ContentValues();
                                for (ExceptionEntity record : records) {
                                    String[] args = {String.valueOf(record.moduleId), record.md5};
                                    cursor = database.query("table_exception_cache", null,
                                            "module_id =? AND md5 =? ", args, null, null, null);
                                    // Merge into an existing cached row with the same module and hash.
                                    if (cursor != null && cursor.moveToFirst()) {
                                        // fillValues receives the new record together with the
                                        // existing row read from the cursor; for a new row it
                                        // receives null instead.
                                        ExceptionCacheHelper.fillValues(values, record, ExceptionEntity.fromCursor(cursor));
                                        database.update("table_exception_cache", values, "module_id =? AND md5 =? ", args);
                                    } else {
                                        ExceptionCacheHelper.fillValues(values, record, null);
                                        database.insert("table_exception_cache", null, values);
                                    }
                                    // Closed after each record because the next query replaces the
                                    // cursor reference.
                                    ExceptionCacheHelper.closeCursor(cursor);
                                }
                                database.setTransactionSuccessful();
                            } catch (Exception ignored) {
                            } finally {
                                ExceptionCacheHelper.closeCursor(cursor);
                                ExceptionCacheHelper.closeDatabase(database);
                            }
                        }
                    }
                    // Flush the cache right away after every fifth crash.
                    UncaughtExceptionReporter reporter = UncaughtExceptionReporter.this;
                    // Crashes one to four only raise the count; the fifth resets it to 0 and posts
                    // a FlushTask with no delay.
                    if (++reporter.flushCounter >= 5) {
                        reporter.flushCounter = 0;
                        reporter.mainHandler.postDelayed(new FlushTask(reporter), 0L);
                    }
                    return Boolean.TRUE;
                }
            });
            // The crashing thread blocks until the callable finishes, so the previous handler sees
            // the crash only after persistence has ended.
            this.executor.execute(future);
            try {
                future.get();
            }
            catch (Exception ex) {
                // If waiting fails with an Exception, the crash is still handed to the previous
                // handler before returning.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
                return;
            } catch (Throwable th) {
                // Any other throwable also hands the crash on, then is rethrown.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
                throw th;
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
