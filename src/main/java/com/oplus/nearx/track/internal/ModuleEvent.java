/*
 * Pairs a module config with its numeric id and carries the latest crash stack trace. It also
 * turns an object's annotated fields into a JSON object of strings for the cached exception
 * record.
 */
package com.oplus.nearx.track.internal;

import android.text.TextUtils;

import com.oplus.nearx.track.ModuleConfig;
import com.oplus.nearx.visulization_assist.ElementName;
import com.oplus.nearx.visulization_assist.KvProperties;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleEvent {
        public final ModuleConfig module;
        public final long moduleId;
        /**
         * Overwritten by the reporter on every crash for each registered tracker, before the
         * module's filter is consulted.
         */
        public String stackTrace;

        public ModuleEvent(long moduleId, ModuleConfig module) {
            this.moduleId = moduleId;
            this.module = module;
        }

        // Collects the @ElementName fields of the object and its superclasses as strings.
        public static JSONObject toJsonObject(KvProperties kvProperties) throws IllegalAccessException, JSONException {
            if (kvProperties == null) {
                return null;
            }
            Class<?> cls = kvProperties.getClass();
            JSONObject jsonObject = new JSONObject();
            do {
                for (Field field : cls.getDeclaredFields()) {
                    ElementName elementName = field.getAnnotation(ElementName.class);
                    if (elementName != null) {
                        String value = elementName.value();
                        // An empty annotation value falls back to the Java field name as the key.
                        if (TextUtils.isEmpty(value)) {
                            value = field.getName();
                        }
                        field.setAccessible(true);
                        // Values go in as strings, so a null field becomes "null". Subclass fields
                        // are visited first, so a superclass field with the same key overwrites
                        // them.
                        jsonObject.put(value, String.valueOf(field.get(kvProperties)));
                    }
                }
                cls = cls.getSuperclass();
            } while (cls != null && cls != Object.class);
            return jsonObject;
        }
    }
