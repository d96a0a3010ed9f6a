/*
 * Sends an exception record to the statistics SDK as a custom event, with the record's annotated
 * fields as the event's key/value data. The single shared instance is reached through Holder.
 */
package com.oplus.nearx.track.internal;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.event.CustomEvent;
import com.oplus.nearx.track.BaseTracker;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.db.ExceptionEntity;
import com.oplus.nearx.visulization_assist.ElementName;
import com.oplus.nearx.visulization_assist.KvProperties;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StatisticsRecorder extends BaseTracker {
        @Override
        public final boolean recordException(ExceptionEntity exceptionEntity) {
            try {
                // The entity itself is passed as KvProperties, so only its @ElementName fields end
                // up in the event map.
                CustomEvent customEvent = new CustomEvent("01_0000", "01_0000_01", toAnnotatedMap(exceptionEntity));
                Context context = GlobalConfigHelper.getContext();
                // Narrowing keeps only the low 32 bits, so a moduleId of 4294967297 becomes 1.
                int module = (int) exceptionEntity.moduleId;
                NearMeStatistics.onBaseEvent(context, module, customEvent);
                return true;
            }
            catch (Throwable th) {
                // Any failure, including one while building the map, yields false, which
                // ExceptionRouter then returns as its own result.
                return false;
            }
        }

    // Collects the @ElementName fields of the object and its superclasses as strings.
    public static HashMap toAnnotatedMap(KvProperties kvProperties) throws IllegalAccessException {
        if (kvProperties == null) {
            return null;
        }
        Class<?> cls = kvProperties.getClass();
        HashMap annotatedMap = new HashMap();
        do {
            for (Field field : cls.getDeclaredFields()) {
                ElementName elementName = field.getAnnotation(ElementName.class);
                if (elementName != null) {
                    String value = elementName.value();
                    if (TextUtils.isEmpty(value)) {
                        value = field.getName();
                    }
                    field.setAccessible(true);
                    // Every value is stored as a String, and a later superclass field overwrites
                    // an earlier subclass one under the same key.
                    annotatedMap.put(value, String.valueOf(field.get(kvProperties)));
                }
            }
            cls = cls.getSuperclass();
        } while (cls != null && cls != Object.class);
        return annotatedMap;
    }

        /**
         * The instance is created when Holder is first initialized, on first access to INSTANCE.
         */
        public static final class Holder {
            public static final StatisticsRecorder INSTANCE = new StatisticsRecorder();
        }
    }
