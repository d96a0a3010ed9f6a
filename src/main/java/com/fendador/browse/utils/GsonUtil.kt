/*
 * Wraps Gson to convert objects and string maps to JSON and back, creating a new Gson instance on
 * every call.
 */
package com.fendador.browse.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonUtil {
    // 将对象序列化为 JSON 字符串
    fun serializeToJson(map: Any): String {
        return Gson().toJson(map)
    }
    // 将对象序列化为 JSON 字符串
    fun serializeHashMapToJson(map: Map<String, String>): String {
        val json = Gson().toJson(map)
        return json
    }
    // 将 JSON 字符串反序列化为对象
    fun <T> deserializeJson(json: String, type: Type): T? {
        return Gson().fromJson<T>(json, type)
    }

    // 将 JSON 字符串反序列化为 HashMap
    fun deserializeJsonToHashMap(json: String): HashMap<String, String>? {
        // An anonymous TypeToken subclass keeps the full HashMap<String, String> type, which a
        // plain class literal would lose to erasure.
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        return Gson().fromJson(json, type)
    }


    /**
     * Because T is reified, type<List<X>>() gives deserializeJson the complete generic Type.
     */
    inline fun <reified T> type(): Type {
        return object : TypeToken<T>() {}.type
    }
}
