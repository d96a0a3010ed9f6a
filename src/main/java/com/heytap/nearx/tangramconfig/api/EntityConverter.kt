/*
 * Declares converters from F to a nullable T, along with two overridable factories for producing
 * them.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import java.lang.annotation.Annotation
import java.lang.reflect.Type

interface EntityConverter<F, T> {

    fun convert(value: F): T?

    /**
     * 返回自定义的转换器
     */
    open class ConverterFactory {
        // The default returns null, which means no converter for these types.
        open fun <In, Out> createConverter(retrofit: TangramConfigCtrl, inType: Type, outType: Type): EntityConverter<In, Out>? {
            return null
        }
    }

    /**
     * 返回返回值的转换器
     */
    open class Factory {
        /**
         * The default returns null; subclasses supply converters from CoreEntity to T.
         */
        open fun <T> entityConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: TangramConfigCtrl
        ): EntityConverter<CoreEntity, T>? {
            return null
        }
    }
}
