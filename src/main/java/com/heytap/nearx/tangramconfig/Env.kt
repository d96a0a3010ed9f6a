/*
 * Names the SDK environments: TEST and DEV count as debug, RELEASE does not.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.env.TestEnv

//sdk 的环境
enum class Env {
    RELEASE,
    TEST,
    DEV;

    val isDebug: Boolean
        get() = when(this){
        RELEASE -> false
        TEST, DEV -> true
    }

    fun testUpdateUrl(): String {
        // The %s is left for the caller to format.
        return TestEnv.cloudConfigUrl() + "/v5/sdk/%scheckUpdate"
    }
}
