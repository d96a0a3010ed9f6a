/*
 * Picks and caches the URL that config updates are requested from, and feeds a bundled hardcode
 * config into the controller. onAttach must run first, because it stores the controller; until
 * then getConfigUpdateUrl returns the cached host, which starts empty. Each getConfigUpdateUrl
 * call resolves a country code. getCDNHost rebuilds the host when networking is allowed and one of
 * three things holds: the country changed, the cached host fails the URL pattern, or the last DNS
 * check failed. getCDNHost chooses a base domain by country, derives a per-country CDN name, and
 * falls back to fixed regional hosts when DNS lookup fails.
 */
package com.heytap.nearx.tangramconfig

import android.net.Uri
import com.heytap.common.Logger
import com.heytap.env.TestEnv
import com.heytap.nearx.tangramconfig.DynamicAreaHost.Companion.TAG
import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.heytap.nearx.tangramconfig.stat.Const
import com.heytap.nearx.tangramconfig.util.LogUtils
import com.heytap.nearx.tangramconfig.util.isConnectNet
import java.io.InputStream
import java.net.InetAddress

class CloudConfigInnerHost : AreaHost {
    private var cloudConfigCtrl: TangramConfigCtrl? = null

    companion object {
        private val DEFAULT_ENTITY_CN = AreaHostEntity("CN", AreaCode.CN.host())
        private val DEFAULT_ENTITY_SEA = AreaHostEntity("SEA", AreaCode.SEA.host())

        // 当前配置ID = 主域名
        // Both hosts came from a hidden helper (absent); its input stands as given and no host is named.
        private val CONFIG_HOST = Uri.parse("").host ?: ""

        /**
         * If parsing yields no host, this falls back to the CN default host.
         */
        private val CONFIG_GN_HOST = Uri.parse("").host ?: DEFAULT_ENTITY_CN.host

        private const val HARDCODE_ = "hardcode_"
    }

    /**
     * 默认的主域名
     */
    val configId = CONFIG_HOST

    /**
     * Set in getCDNHost. True means the last DNS lookup of the chosen host failed, which makes the
     * next getConfigUpdateUrl call recompute the host.
     */
    @Volatile
    private var isHostAvailableFlag = false

    private fun getCDNHost(country: String, cloudConfig: TangramConfigCtrl): String {
        var cdnDomainStr = ""
        // CN and OC use the GN base host, and every other country uses configId. CN must match
        // exactly, while OC is matched in any case.
        var baseDomainStr = if (country == DEFAULT_ENTITY_CN.countryCode) {
            CONFIG_GN_HOST
        } else {
            if (country.uppercase() == "OC") {
                CONFIG_GN_HOST
            } else {
                configId
            }
        }

        // If there is no base host or no country, the result is an empty string.
        if (baseDomainStr.isEmpty() || country.isEmpty()) {
            return cdnDomainStr
        }

        try {
            // 判断当前域名的CDN名字,
            val cdn = baseDomainStr.split('.')[0]
            // The first dot-separated label is taken as the CDN name. Unless the build is
            // debuggable or the label contains "cn", the lowercased country is appended to it:
            // label abc with country ID becomes abc-id. replace swaps every occurrence of the
            // label text in the domain.
            baseDomainStr = when {
                cloudConfig.debuggable() -> TestEnv.cloudConfigUrl()
                !cdn.contains("CN".lowercase()) -> baseDomainStr.replace(
                    cdn,
                    "${cdn}-${country.lowercase()}"
                )

                else -> baseDomainStr
            }
        } catch (e: Exception) {
            cloudConfig.logger.e(
                TAG,
                "获取CDN域名出现错误  " + e.message
            )
            cloudConfig.logger.d(
                TAG,
                "域名连通性判断完成，最终使用域名为  " + cdnDomainStr
            )
            // An error at this step leaves the result empty.
            return cdnDomainStr
        }

        try {
            cloudConfig.logger.d(
                TAG,
                "根据国家或地区，当前使用的域名是  " + baseDomainStr + "   "
            )
            // 对域名进行可达判断
            isHostAvailableFlag = !isHostAvailable(baseDomainStr)
            // Hosts that resolve get an https scheme. Hosts that fail fall back to a fixed host:
            // CN or OC get the CN default (or the test URL when debuggable), and all others get
            // the SEA default.
            cdnDomainStr = if (isHostAvailableFlag) {
                if (country == DEFAULT_ENTITY_CN.countryCode || country.uppercase() == "OC") {
                    if (cloudConfig.debuggable()) {
                        TestEnv.cloudConfigUrl()
                    } else {
                        DEFAULT_ENTITY_CN.host
                    }
                } else {
                    DEFAULT_ENTITY_SEA.host
                }
            } else {
                httpsUri(baseDomainStr)
            }
        } catch (e: Exception) {
            // If an error is thrown, the base domain is returned as it is, without adding https.
            cdnDomainStr = baseDomainStr
            cloudConfig.logger.e(TAG, "获取CDN域名出现错误  " + e.message)
        }

        cloudConfig.logger.d(
            TAG,
            "域名连通性判断完成，最终使用域名为  " + cdnDomainStr
        )
        return cdnDomainStr
    }

    /**
     * 获取hardcode配置，返回InputStream
     */
    private fun getHardcodeResource(
        isTest: Boolean,
        logger: Logger
    ): InputStream? {
        // The resource name is the hardcode prefix followed by configId.
        val configName = HARDCODE_ + configId
        return if (!isTest) {
            // Release builds read from the classpath, which yields null when the resource is
            // absent.
            DynamicAreaHost::class.java.classLoader?.getResourceAsStream(configName)
        } else {
            try {
                // Test builds ask TestEnv. Any error is logged and turned into null.
                TestEnv.cloudConfigResource(configName)
            } catch (e: Exception) {
                logger.v(
                    TAG,
                    "无可用hardcode 配置:$configName, $e"
                )
                null
            }
        }
    }

    /**
     * 字符串不以http开头时，加上https://
     *
     * @param baseUrl [baseUrl] 原有字符串
     * @return baseUrl
     */
    private fun httpsUri(baseUrl: String): String {
        var url = baseUrl
        if (!url.startsWith("http")) {
            url = "https://$url"
        }
        return url
    }

    /**
     * Resolves DNS on the calling thread. Any exception, including an unknown host, counts as
     * unreachable.
     */
    private fun isHostAvailable(host: String): Boolean {
        LogUtils.i(TAG, " 当前正在检查的host is  $host ")
        val ips = try {
            InetAddress.getAllByName(host)
        } catch (e: Exception) {
            arrayOf<InetAddress>()
        }
        return ips.isNotEmpty()
    }

    /*
    * 更新并返回请求配置的地址
    * */
    override fun getConfigUpdateUrl(): String {
        cloudConfigCtrl?.let { cloudConfig ->
            // 1、获取国家码或者省份
            val regionCode = cloudConfig.regionCode()
            // A stored region code wins; otherwise the country is detected through
            // CountryCodeHandler.
            val countryCode = if (regionCode.isNullOrEmpty()) {
                CountryCodeHandler.getCountryCode(cloudConfig.context, cloudConfig.logger)
            } else {
                regionCode
            }

            // 当用户开启网络请求开关 且 网络环境为可连接状态
            val isConnectNet = cloudConfig.context.isConnectNet()

            // 如果国家码发生变化、当前域名不合法或上次域名不可达，则再次判断域名
            if (cloudConfig.isNetworkAvailable() && isConnectNet && (
                    countryCode != currentCountryCode ||
                            !Const.URL_REGEX.matches(currentHost) || isHostAvailableFlag
                )
            ) {
                // The country is stored before the lookup. After that, a failed lookup is retried
                // only through isHostAvailableFlag or the URL check, not through a country change.
                currentCountryCode = countryCode
                currentHost = getCDNHost(countryCode, cloudConfig)
            }

            // 地区码为空时，写回获取到的国家码
            if (regionCode.isNullOrEmpty()) {
                cloudConfig.updateRegionCode(countryCode)
                val updatedRegionCode = cloudConfig.regionCode()
                this.cloudConfigCtrl?.logger?.d(
                    TAG,
                    "获取当前CDN域名为" + currentHost + "  更新请求配置地区参数" + updatedRegionCode + " "
                )
            }

            this.cloudConfigCtrl?.logger?.d(
                TAG,
                " 获取当前CDN域名为" + currentHost +
                        "  当前国家或地区为" + countryCode +
                        "    联网开关为" + cloudConfig.isNetworkAvailable() +
                        "  网络状况为 " + isConnectNet
            )

            if (cloudConfig.debuggable()) {
                // In debug builds the test URL overwrites the cached host on every call, so the
                // next call's checks also see it.
                currentHost = TestEnv.cloudConfigUrl()
                this.cloudConfigCtrl?.logger?.i(
                    TAG,
                    "由于是测试环境最终还是使用host :  $currentHost   "
                )
            }
        }

        return currentHost
    }

    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        val logger = cloudConfig.logger
        cloudConfigCtrl = cloudConfig

        val region = cloudConfig.regionCode()
        // 1、加载hardcode
        val hardcodeStream = getHardcodeResource(cloudConfig.debuggable(), logger)
        if (hardcodeStream != null) {
            // The stream is read fully before closing, and OnAttachHardcodeSource receives the
            // bytes together with this host.
            val bytes = hardcodeStream.readBytes()
            val onAttachHardcodeSource = OnAttachHardcodeSource(bytes, logger, this)
            cloudConfig.appendHardcodeSource(onAttachHardcodeSource)
            hardcodeStream.close()
        }

        logger.d(
            TAG,
            ">>>>> 初始化域名服务，默认国家或地区码为： $region<"
        )
    }

    /**
     * Country and host last used by getCDNHost. getConfigUpdateUrl compares against them to decide
     * whether to recompute.
     */
    @Volatile
    private var currentCountryCode = ""

    @Volatile
    private var currentHost = ""
}
