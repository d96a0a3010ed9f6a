/*
 * Declares adapters that turn a config id, method parameters and call arguments into a ReturnT,
 * and report the Type they handle.
 */
package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.MethodParams
import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 * 实体类型适配器
 **/
interface EntityAdapter<ResultT,ReturnT> {

    /**
     * May return null.
     */
    fun adapt(configId: String?, methodParams: MethodParams, args: Array<Any>): ReturnT?

    fun entityType(): Type

    /**
     * A factory chooses an adapter from a return type, annotations and the ctrl, returning null
     * for unsupported types.
     */
    abstract class Factory {

        /**
         * 实体类型
         *
         * @param returnType 返回的类型
         * @param annotations 注解数组
         *
         * @return 如果是支持的类型，则返回实体，反之返回null
         */
        abstract operator fun get(
                returnType: Type,
                annotations: Array<Annotation>,
                retrofit: TangramConfigCtrl
        ): EntityAdapter<*, *>?
    }

}
