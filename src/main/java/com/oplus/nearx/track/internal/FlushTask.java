/*
 * Drains cached exception records on the reporter's single-thread executor. run is posted to the
 * main looper and hands the work to that executor, where a cache iterator yields batches whose
 * entities are sent one at a time to the reporter's router.
 */
package com.oplus.nearx.track.internal;

import com.oplus.nearx.track.internal.db.ExceptionCacheHelper;
import com.oplus.nearx.track.internal.db.ExceptionEntity;

import java.util.ArrayList;

public final class FlushTask implements Runnable {
        public final UncaughtExceptionReporter owner;

        public FlushTask(UncaughtExceptionReporter owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            owner.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    ExceptionCacheHelper helper = ExceptionCacheHelper.Holder.INSTANCE;
                    ExceptionCacheHelper.RecordIterator itr = helper.new RecordIterator();
                    while (itr.hasMore) {
                        for (ExceptionEntity entity : (ArrayList<ExceptionEntity>) itr.next()) {
                            owner.exceptionRecorder.recordException(entity);
                        }
                        // Called after every batch, whatever recordException returned for its
                        // entities.
                        itr.remove();
                    }
                }
            });
        }
    }
