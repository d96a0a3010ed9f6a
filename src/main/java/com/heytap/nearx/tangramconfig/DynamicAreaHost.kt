/*
 * Acts as the AreaHost that forwards URL lookups to CloudConfigInnerHost. On attach it registers
 * the country-code parser and the area-host entity adapter with the controller, and only then lets
 * the delegate load its hardcode source. The companion holds system property keys, the log tag and
 * state values.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.impl.AreaHostAdapter
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler

/*
* 全量域名存储
*  动态域名
* */
class DynamicAreaHost : AreaHost {

    companion object {
        internal const val USER_OPLUS_REGION = "persist.sys.oplus.region"
        internal const val USER_OPPO_REGION = "persist.sys.oppo.region"
        internal const val USER_PI_REGION = "ro.oplus.pipeline.region"
        internal const val TRACK_OP_REGION = "ro.vendor.oplus.regionmark"
        internal const val TRACK_BOOT_REGION = "ro.boot.regionmark"

        internal const val TAG = "DynamicAreaHost"

        private val WHO_IS_YOUR_LOWER = byteArrayOf(111, 112, 112, 111)

        /**
         * These property keys are built by decoding the byte array as UTF-8 and placing it in the
         * middle segment.
         */
        internal val USER_REGION = "persist.sys.${String(WHO_IS_YOUR_LOWER, Charsets.UTF_8)}.region"
        internal val TRACK_REGION = "ro.${String(WHO_IS_YOUR_LOWER, Charsets.UTF_8)}.regionmark"


        internal const val STATE_MATCHED = 1
        internal const val STATE_UNMATCHED = 0
        internal const val STATE_SPLICE = 2
    }

    override fun getConfigUpdateUrl(): String {
        return delegate.getConfigUpdateUrl()
    }

    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        cloudConfig.registerAnnotationParser(CountryCodeHandler.DEFAULT_PARSER)
        // Registration happens before delegate.onAttach, which appends the hardcode source.
        cloudConfig.appendEntityAdapter(0, AreaHostAdapter.FACTORY)
        this.delegate.onAttach(cloudConfig)
    }

    private val delegate = CloudConfigInnerHost()
}
