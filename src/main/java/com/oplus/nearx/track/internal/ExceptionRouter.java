/*
 * Routes each exception record to the shared adapter in BaseTracker.sExceptionAdapter when one is
 * set and accepts it. Otherwise it goes to the StatisticsRecorder singleton, whose result is
 * returned.
 */
package com.oplus.nearx.track.internal;

import com.oplus.nearx.track.BaseTracker;
import com.oplus.nearx.track.internal.db.ExceptionEntity;

public final class ExceptionRouter extends BaseTracker {
        @Override
        public final boolean recordException(ExceptionEntity exceptionEntity) {
            BaseTracker baseTracker = BaseTracker.sExceptionAdapter;
            if (baseTracker != null && baseTracker.recordException(exceptionEntity)) {
                return true;
            }

            StatisticsRecorder recorder = StatisticsRecorder.Holder.INSTANCE;
            return recorder.recordException(exceptionEntity);
        }
    }
