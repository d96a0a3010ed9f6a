/*
 * Holds package names as string constants: two browser packages, a demo app, this shop app and a
 * push service.
 */
package com.belribex.shop.base_common.baseconstant

object SdkConstant {

    /**
     * 浏览器包名
     */
    const val BROSE_PACKAGE_NAME = "com.heytap.browser"
    const val BROSE_PACKAGE_NAME_OLD = "com.coloros.browser"
    const val BROWSE_DEMO_PKG_NAME = "com.dortatia.browse_sdk_demo"
    const val SHOP_APP_PKG_NAME = "com.fendador.apps"

    const val oppo_push= "com.heytap.mcs"
}
