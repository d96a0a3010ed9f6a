/*
 * Builds one batch check-update request for a single product and sends it over ICloudHttpClient.
 * It takes device conditions from MatchConditions and ids from the controller's IIdProvider. The
 * request is Wire-encoded, gzipped and Base64-encoded into a form body, and the reply is gunzipped
 * and decoded into BatchCheckUpdateConfigResponse. A request-blocking cache is kept in KitSPUtils
 * under fixed keys: a non-success HTTP reply stores a random expiry, and sends are skipped until
 * it passes, while a success clears it. requestUpdateConfig must set pkgName before
 * sendCheckUpdateRequest uses it for the header and the kit-version check.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.heytap.common.Logger
import com.heytap.mspsdk.core.Invocation
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.CommonSystemCondition
import com.heytap.nearx.tangramconfig.bean.SystemCondition
import com.heytap.nearx.tangramconfig.bean.gzip
import com.heytap.nearx.tangramconfig.bean.unGzip
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.heytap.nearx.tangramconfig.strategy.StrategyHelper
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import com.heytap.nearx.tangramconfig.util.printDesensitize
import okio.ByteString
import java.util.Random
import java.util.UUID

class CheckUpdateRequestV5(
    private val client: ICloudHttpClient,
    private val controller: TangramConfigCtrl,
    private val productId: String,
    private val matchConditions: MatchConditions
) {

    companion object {
        /**
         * Header that carries pkgName on every check-update request.
         */
        private const val HEADER_KEY = "X-PkgName"
    }

    /**
     * Logger and id provider are read once from the controller at construction.
     */
    val logger: Logger = controller.logger
    val provider: IIdProvider = controller.idProvider

    /**
     * Set at the start of requestUpdateConfig and read by sendCheckUpdateRequest for the X-PkgName
     * header and the kitPkg match.
     */
    var pkgName = ""

    // 异常信息缓存的有效期的key
    private val errorCacheTimeKey = "error_cache_time"

    // 异常信息的code key
    private val errorCacheCodeKey = "error_cache_code"

    // 异常信息的message key
    private val errorCacheMessageKey = "error_cache_message"

    // 间隔时间参数 key
    private val INTERVAL_PARAMS: String = "${productId}-intervalParameter"

    /**
     * 缓存异常信息
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    private fun cacheErrorInfo(errorCode: Int, errorMessage: String?) {
        val currentTime = System.currentTimeMillis()
        val strategyJson = KitSPUtils.getSpString("strategy")
        // Default backoff when no strategy is stored or it fails to parse. It is in seconds and is
        // converted to milliseconds before being added to the clock, so 120 means 120 s.
        var backoffTime = 2 * 60L
        if (!strategyJson.isNullOrEmpty()) {
            try {
                backoffTime = StrategyHelper.convJsonToStrategy(strategyJson).backoff
            } catch (e: Exception) {
                // 解析失败时沿用默认值
            }
        }
        // nextInt's bound is exclusive, so the +1 makes the window 0..backoff inclusive. With
        // backoff 120, expiry lands 0 to 120 s ahead. A backoff of 0 gives an expiry equal to
        // now, which shouldBlockRequest treats as already expired. A backoff below 0 makes nextInt
        // throw, and checkResponse catches and logs that.
        val randomBackoffTime = Random().nextInt((backoffTime + 1).toInt()) * 1000L
        print("cacheErrorInfo: randomBackoffTime $randomBackoffTime backoffTime $backoffTime")
        val expireTime = currentTime + randomBackoffTime // 随机获取流控值
        // The block is stored under the shared keys, so any instance reading them through
        // shouldBlockRequest is held back until expireTime.
        KitSPUtils.updateSpLong(errorCacheTimeKey, expireTime)
        KitSPUtils.updateSpString(errorCacheCodeKey, errorCode.toString())
        // A null server message is stored as "Unknown error", so shouldBlockRequest's "unknown"
        // fallback only covers a missing entry.
        KitSPUtils.updateSpString(errorCacheMessageKey, errorMessage ?: "Unknown error")
        
        print("cacheErrorInfo: 缓存异常信息 - 当前时间: $currentTime, 到期时间: $expireTime, 最大屏蔽时长: ${backoffTime}s, 随机屏蔽时长: ${randomBackoffTime}ms, 错误码: $errorCode, 错误信息: $errorMessage")
    }

    /**
     * Only isSuccess decides here. A failed HTTP reply arms the block whatever its code, and a
     * successful one lifts it, even if the decoded body later reports an error_code other than
     * 200.
     */
    private fun checkResponse(response: IResponse) {
        try {
            if (response.isSuccess) {
                clearErrorCache()
            } else {
                cacheErrorInfo(response.code, response.message)
            }
        } catch (e: Throwable) {
            // Any failure while updating the cache, such as nextInt rejecting a negative backoff,
            // is only logged so the response can still be handled.
            error(e)
        }
    }

    /**
     * 清除异常缓存
     */
    private fun clearErrorCache() {
        // An expiry of 0 is what shouldBlockRequest reads as "no block active".
        KitSPUtils.updateSpLong(errorCacheTimeKey, 0L)
        KitSPUtils.updateSpString(errorCacheCodeKey, "")
        KitSPUtils.updateSpString(errorCacheMessageKey, "")
        print("clearErrorCache: 清除异常缓存")
    }

    private fun error(msg: Any?, tag: String = "Request") = logger.e(tag, msg.toString())

    /**
     * Being a member, this print wins over Kotlin's top-level print, so every print call in the
     * class goes to logger.d.
     */
    private fun print(msg: Any?, tag: String = "Request") = logger.d(tag, msg.toString())


    private fun sendCheckUpdateRequest(
        checkUpdateUrl: String,
        checkUpdateRequest: BatchCheckUpdateConfigRequest
    ): BatchCheckUpdateConfigResponse? {

        if (shouldBlockRequest()) {
            print("sendCheckUpdateRequest: 请求被异常缓存屏蔽，跳过本次请求")
            // A blocked send returns null, the same result as a failed one, so callers cannot tell
            // the two apart.
            return null
        }

        // toUrl encodes and gzips the request a second time, only to produce this log line.
        print("sendCheckUpdateRequest url : " + toUrl(checkUpdateUrl, checkUpdateRequest))


        val kitPkg = Invocation.getInstance(controller.context).kitPkg
        var extUrl = ""
        // kitversion is appended only when kitPkg is non-empty and contains pkgName as a
        // substring. For example, kitPkg "a.b.kit" with pkgName "a.b" yields the URL plus
        // "?kitversion=<kitVersion>".
        if (!TextUtils.isEmpty(kitPkg) && kitPkg.contains(pkgName)) {
            val kitVersion = Invocation.getInstance(controller.context).kitVersion
            extUrl = "?kitversion=$kitVersion"
        }
        print("sendCheckUpdateRequest extUrl : " + extUrl)


        // The form value built by toBody already includes its own body= prefix and the sdkVersion
        // pair. The first two timeout values are 10 000 ms each.
        val request = IRequest.Builder()
            .url(checkUpdateUrl + extUrl)
            .addParams("body", toBody(checkUpdateRequest))
            //必须传递包名
            .addHeader(HEADER_KEY, pkgName)
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .addHeader("Content-Encoding", "gzip")
            .setTimeOut(10 * 1000, 10 * 1000, -1)
            .build()

        try {
            // Any exception from the client is caught below, and the method returns null.
            val batchResponse = client.sendRequest(request)
            print("sendCheckUpdateRequest batchResponse isSuccess : " + batchResponse.isSuccess)
            // The block is cleared or armed before decoding, so a success reply whose body fails
            // to decode has already cleared it.
            checkResponse(batchResponse)
            if (batchResponse.isSuccess && batchResponse.body() != null) {
                // The body is gunzipped first, then decoded with the Wire ADAPTER.
                val response = BatchCheckUpdateConfigResponse.ADAPTER.decode(unGzip(batchResponse.body()!!))
                print("url: ${request.url} \n request: ${printDesensitize(checkUpdateRequest)} \n response: $response")
                when {
                    // The decoded response is returned whatever its error_code. Interval params
                    // are only refreshed for code 200 with at least one product.
                    response.error_code == 200 -> {
                        // The elvis operator binds tighter than the comparison, so a null product
                        // list counts as size 0 and skips the update.
                        if (response.product?.size ?: 0 > 0) {
                            print("batchResponse : $response")
                            print("batchResponse productList : ${response.product}")
                            updateSpTimeParams(batchResponse)
                        }
                    }
                }
                return response
            }

            // Reached when the reply is not a success or has no body. The failure is logged and
            // the method returns null.
            error("url: ${request.url} , request: ${printDesensitize(checkUpdateRequest)} \n error response: code[${batchResponse.code}], reason: ${batchResponse.message}, \n header[${batchResponse.header}],\n body:[${batchResponse.body()?.toString(Charsets.UTF_8)}] ")
        } catch (e: Throwable) {
            error("url: ${request.url} , request: ${printDesensitize(checkUpdateRequest)} \n error :$e  ")
        }
        return null
    }


    /**
     * 检查是否应该屏蔽请求
     * @return true 表示应该屏蔽请求，false 表示可以正常请求
     */
    private fun shouldBlockRequest(): Boolean {
        val expireTime = KitSPUtils.getSpLong(errorCacheTimeKey, 0L)
        val currentTime = System.currentTimeMillis()
        print("shouldBlockRequest: expireTime $expireTime currentTime $currentTime")
        // An expiry of 0 or below means no block, and nothing is cleared. Example: if expiry is
        // now + 5000 ms, the request is blocked with 5000 ms remaining; once now reaches expiry,
        // the entries are cleared and the request proceeds.
        if (expireTime > 0) {
            if (currentTime < expireTime) {
                // 缓存未过期，屏蔽请求
                val errorCode = KitSPUtils.getSpString(errorCacheCodeKey) ?: "unknown"
                val errorMessage = KitSPUtils.getSpString(errorCacheMessageKey) ?: "unknown"
                print("shouldBlockRequest: 异常缓存未过期，屏蔽请求。错误码: $errorCode, 错误信息: $errorMessage, 剩余屏蔽时间: ${expireTime - currentTime}ms")
                return true
            } else {
                // 缓存已过期，清除缓存并允许请求
                clearErrorCache()
                print("shouldBlockRequest: 异常缓存已过期，清除缓存并允许请求")
            }
        }
        return false
    }

    /**
     * The encoded request is gzipped and then Base64-encoded. sdkVersion is a fixed 1213 in
     * both the sent body and the logged form.
     */
    private fun toBody(requestV4: BatchCheckUpdateConfigRequest) =
        "body=${Base64.encodeToString(BatchCheckUpdateConfigRequest.ADAPTER.encode(requestV4).gzip(), Base64.NO_WRAP)}" +
                "&sdkVersion=1213"
            
    /**
     * Produces text for logs only, not a usable URL. It repeats toBody's encoding behind a "host
     * :" label.
     */
    private fun toUrl(
        checkUpdateUrl: String,
        requestV4: BatchCheckUpdateConfigRequest
    ): String {
        return "host : $checkUpdateUrl" + "\nbody : ${
            Base64.encodeToString(BatchCheckUpdateConfigRequest.ADAPTER.encode(requestV4).gzip(), Base64.NO_WRAP)
        }" +
                "&sdkVersion=1213"
    }

    private fun updateSpTimeParams(response: IResponse) {
        // If the header is absent, the value passed on is the text "null", from Kotlin's toString
        // on a null.
        val partingProductMinutes =
            response.header["parting-product-minutes"].toString()
        logger.d("partingProductMinutes", "partingProductMinutes is $partingProductMinutes")
        //更新Sp间隔时间参数
        controller.discreteTimeManager.updateIntervalTimeParamsWithSP(
            INTERVAL_PARAMS,
            partingProductMinutes
        )
    }

    fun requestUpdateConfig(
        checkUpdateUrl: String,
        items: List<CheckUpdateConfigItem>,
        dimen: Int
    ): BatchCheckUpdateConfigResponse? {

        // Always holds exactly one entry, for this instance's productId.
        val checkUpdateConfigRequest =
            mutableListOf<CheckUpdateConfigRequest>()
        val matchConditionsMap: MutableMap<String, String> = mutableMapOf()
        print("++ matchConditions : ${printDesensitize(matchConditions)}")

        // Must run before sendCheckUpdateRequest, which reads pkgName.
        pkgName = matchConditions.package_name

        var condition = SystemCondition.Builder().apply {
            this.adg = matchConditions.adg
            this.build_number = matchConditions.build_number
            this.channel_id = matchConditions.channel_id
            this.package_name = matchConditions.package_name
            this.preview = matchConditions.preview
            this.regionCode = matchConditions.regionCode
            this.version_code = matchConditions.version_code
            this.platform_os_version = matchConditions.platform_os_version
            this.platform_android_version = matchConditions.platform_android_version
            this.versionName = matchConditions.versionName
            this.resolution_width = matchConditions.resolution_width
            this.resolution_height = matchConditions.resolution_height
            this.imei = provider?.imei
        }

        val duid = provider?.duid
        val ouid = provider?.ouid
        val guid = provider?.guid
        val model = matchConditions.model
        val brand = matchConditions.platform_brand
        // The Android release comes from the running device, not from matchConditions.
        val osVer = Build.VERSION.RELEASE
        val osInner = controller.oSVersion


        print("++ SystemCondition : ${printDesensitize(condition.build())}")

        var first_time = false
        // Each item is copied with empty unknown fields. The forEach reads the items parameter,
        // and the result then shadows it under the same name.
        val items = mutableListOf<CheckUpdateConfigItem>().also { req ->
            items.forEach {
                req += CheckUpdateConfigItem(
                    it.config_code,
                    it.version,
                    it.config_version,
                    ByteString.EMPTY
                )
                // An item whose config_version and version both equal Int.MIN_VALUE has never been
                // fetched. One such item is enough to force the product version below to 0.
                if (it.config_version == Integer.MIN_VALUE &&
                    it.version?.toInt() == Integer.MIN_VALUE
                ) {
                    if (!first_time) {
                        first_time = true
                        print("++ batchRequestV2 : 说明存在未拉取过的配置,重置请求产品版本")
                    }
                }
            }

        }.run {
            for (index in indices) {
                if (this[index] == null) {
                    throw NullPointerException("Element at index $index is null")
                }
            }
            this
        }

        checkUpdateConfigRequest.add(
            CheckUpdateConfigRequest(
                items,
                productId,
                condition.build(),
                matchConditionsMap.apply { putAll(matchConditions.map) },
                UUID.randomUUID().toString(),
                (controller.productVersion()?.second ?: 0).let { if (first_time) 0 else it },
                ByteString.EMPTY
            )
        )

        return sendCheckUpdateRequest(
            checkUpdateUrl,
            BatchCheckUpdateConfigRequest(
                checkUpdateConfigRequest,
                CommonSystemCondition(
                    brand,
                    model,
                    ouid,
                    duid,
                    guid,
                    osVer,
                    osInner,
                    ByteString.EMPTY
                ),
                ByteString.EMPTY
            ).also {
                print("++ batchRequestV2 : ${printDesensitize(it)}")
            }
        )
    }


}
