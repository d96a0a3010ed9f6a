/*
 * Connects one config instance to an external kit through KitSdk. It decides whether kit mode can
 * be used and serializes the instance's match conditions and device ids into JSON for the kit. It
 * converts kit replies into RemoteKitItem lists and applies downloaded configs to local storage
 * through dirConfig. The only mutable state is the isInitialized flag. The kit-facing entry points
 * check it through isInitialized(), and that method calls init() again on every check while the
 * flag is still false. Host strings sent to the kit come from the AreaHost component's update URL,
 * reduced by getHost().
 */
package com.heytap.nearx.tangramconfig.strategy

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.CallbackManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.datasource.RemoteKitItem
import com.heytap.nearx.tangramconfig.datasource.task.DatabaseHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.FileHandleCloudTask
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet
import com.heytap.nearx.tangramconfig.kit.DataCallback
import com.heytap.nearx.tangramconfig.kit.KitSdk
import com.heytap.nearx.tangramconfig.kit.bean.ConfigIpcResponse
import com.heytap.nearx.tangramconfig.kit.bean.GatewayIpcInfo
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.AppInfoUtil
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import com.heytap.nearx.tangramconfig.util.printDesensitize
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.text.Charsets
import okio.Buffer
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * All collaborators are taken from the controller once, at construction; dirConfig supplies
 * product id, versions and match conditions for every JSON payload built here.
 */
@Suppress("MagicNumber")
internal class KitHelper(val controller: TangramConfigCtrl, val dirConfig: DirConfig) {
    private val TAG = "CloudConfig-KitHelper"

    private val logger: Logger = controller.getLogger()

    /**
     * Nullable: the first loadRemoteConfigs skips its listener and validation steps through safe
     * calls when this is null, while the no-argument convConditionToJson dereferences it with !!,
     * which throws NullPointerException, not JSONException, so its catch block does not absorb it.
     */
    private val dataSourceManager: DataSourceManager? = controller.getDataSourceManager()

    private val context: Context = controller.getContext()

    //是否已经初始化
    private val isInitialized: AtomicBoolean = AtomicBoolean(false)


    /**
     * Calling this may itself run init() as a side effect; when the kit cannot be reached it
     * returns false without asking StrategyHelper.
     */
    fun canUseKitMode(): Boolean {
        return if (isInitialized()) {
            StrategyHelper.getSupportKitMode(context)
        } else false
    }

    /**
     * 通知kit侧检查指定configId ls 中的指定配置是否有更新
     */
    fun checkUpdate() {
        // An empty string from convConditionToJson stops here, before both the kit request and the
        // strategy sync.
        if (!isInitialized()) return
        val conditionJson = convConditionToJson()
        if (TextUtils.isEmpty(conditionJson)) {
            return
        }
        // The callback only logs the Boolean; nothing in this method waits for it or acts on it.
        KitSdk.checkUpdateConfig(context, conditionJson, object : DataCallback<Boolean?> {
            override fun callback(result: Boolean?) {
                print("kit侧反馈了checkUpdateConfig result : $result", "checkUpdateConfig")
            }
        })
        // Runs right after the request is sent, not after the kit answers.
        StrategyHelper.syncStrategyConfig(context, controller.getProductId(), getHost())
    }


    /**
     * 将指定产品的匹配条件转换为json，供kit侧使用
     */
    fun convConditionToJson(localConfigList: List<String>?, productId: String): String? {
        // Builds the same payload as the no-argument overload, but the product id and config list
        // come from the caller instead of dirConfig and the state listener.
        if (dirConfig == null) return ""
        val matchConditions = dirConfig.matchConditions
        val result = JSONObject()
        try {
            result.put("ProductId", productId)
            result.put("ProductMaxVersion", dirConfig.productVersion())
            result.put("spkey", dirConfig.sharePreferenceKey)
            // A null or empty list leaves out the ConfigCode key entirely instead of sending an
            // empty array.
            if (localConfigList != null && localConfigList.isNotEmpty()) {
                val localArray = JSONArray()
                for (localConfig in localConfigList) {
                    localArray.put(localConfig)
                }
                result.put("ConfigCode", localArray)
            }

            val item = JSONObject()
            // matchConditions!! throws NullPointerException when there are no conditions; that
            // escapes the JSONException catch and reaches the caller.
            item.put("processName", matchConditions!!.processName)
            item.put("regionCode", matchConditions.regionCode)
            item.put("package_name", matchConditions.package_name)
            item.put("version_code", matchConditions.version_code)
            item.put("build_number", matchConditions.build_number)
            item.put("channel_id", matchConditions.channel_id)
            item.put("platform_brand", matchConditions.platform_brand)
            item.put("platform_android_version", matchConditions.platform_android_version)
            item.put("platform_os_version", matchConditions.platform_os_version)
            item.put("model", matchConditions.model)
            item.put("adg", matchConditions.adg)
            item.put("preview", matchConditions.preview)
            item.put("width", matchConditions.resolution_width)
            item.put("height", matchConditions.resolution_height)
            item.put("versionName", matchConditions.versionName)
            val map: Map<String, Any>? = matchConditions.map
            // CustomMap is added only when the custom map has entries; each entry is also echoed
            // to standard output, separately from the logger.
            if (map != null && map.isNotEmpty()) {
                val customMap = JSONObject()
                for (key in map.keys) {
                    System.out.println("Key = $key, Value = ${map.get(key)}")
                    customMap.put(key, map.get(key))
                }
                item.put("CustomMap", customMap)
            }
            val commonSystemCondition = JSONObject()
            // With org.json, put with a null value removes the key, so a missing controller, id
            // provider or id makes that key absent rather than null.
            commonSystemCondition.put("imei", controller?.idProvider?.getImei())
            commonSystemCondition.put("ouid", controller?.idProvider?.getOuid())
            commonSystemCondition.put("guid", controller?.idProvider?.getGuid())
            commonSystemCondition.put("duid", controller?.idProvider?.getDuid())
            commonSystemCondition.put("android_version", Build.VERSION.RELEASE)
            commonSystemCondition.put("platform_brand", matchConditions.platform_brand)
            commonSystemCondition.put("model", matchConditions.model)
            commonSystemCondition.put("os_version", controller?.getOSVersion())
            result.put("CommonSystemCondition", commonSystemCondition)
            val extraParmaMap = JSONObject()
            // Sent here as a Long; notifyProductUpdated sends the same key as the string "1213".
            extraParmaMap.put("SdkVersionCode", 1213L)
            extraParmaMap.put("hostUrl", getHost())
            result.put("ExtraParams", extraParmaMap)

            result.put("MatchConditions", item)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The log line goes through printDesensitize, while the returned string is the plain
        // toString() of the same object.
        print("current cloudconfig condition : " + result.printDesensitize(), TAG)
        return result.toString()
    }

    private fun getHost(): String {
        var host = ""
        val areaHost = controller?.getComponent(AreaHost::class.java)
        areaHost?.run {
            val pattern =
                Pattern.compile("https?://([^/:]*)")
            pattern?.run {
                val matcher = pattern.matcher(areaHost.getConfigUpdateUrl())
                if (matcher.find()) {
                    // A non-local return out of getHost from inside the inline run blocks.
                    return matcher.group(0)
                }
            }
        }
        return host
    }

    /**
     * 检查kit库是否可以使用：msp支持云控、不在开机阶段、msp版本满足要求
     */
    private fun isCanAccessKit(): Boolean {
        // All three conditions must hold and are checked left to right, so the boot-time and
        // version checks run only when cloud control support is reported.
        return KitSdk.isMspSupportCloudCtrl(context) && !AppInfoUtil.inBootTime(
        ) && StrategyHelper.mspVersionCanSupport(context);
    }

    /**
     *  转换kit侧返回的config内容为KitItem模型
     *
     * @param configIpcResponse kit侧回复的配置内容
     * @param keyList 当前本地有更新的config列表，如果kit反馈的配置不在本地config列表，代表不需要处理
     * @return 转换后的RemoteKitItem列表
     */
    fun convKitItems(
        configIpcResponse: ConfigIpcResponse,
        keyList: List<String>
    ): List<RemoteKitItem>? {
        // Every exit returns a non-null list; each rejection path returns it empty after logging
        // the reason.
        var resultList: List<RemoteKitItem> = ArrayList()
        // Product ids are compared ignoring case.
        if (!dirConfig.productId.equals(configIpcResponse.productId, true)) {
            print("kit侧反馈了不同的productid配置", "convKitItems")
            return resultList
        }
        // productMaxVersion!! throws when the kit sent no version.
        if (configIpcResponse.productMaxVersion!!.toInt() == 0) {
            print("kit侧反馈的配置版本为0", "convKitItems")
            return resultList
        }
        // Only a strictly older kit version is rejected: local 5 with kit 5 passes, local 6 with
        // kit 5 returns empty.
        if (dirConfig.productVersion() > configIpcResponse.productMaxVersion!!) {
            print("kit侧反馈的配置版本低于本地的版本", "convKitItems")
            return resultList
        }
        if (configIpcResponse.configDatas == null) {
            print("kit侧反馈的configDatas配置为null", "convKitItems")
            return resultList
        }
        val configs = configIpcResponse.configDatas!!
        for (config in configs) {
            val item = RemoteKitItem()
            // A ConfigData is built only when both configCode and content are non-null; otherwise
            // the SourceDownRet carries null data while still being marked successful with the
            // URL.
            val configItem = config.configCode?.let { code ->
                config.content?.let { content ->
                    ConfigData(
                        code,
                        config.fileType,
                        config.versionCode,
                        config.configMaxVersion,
                        content
                    )
                }
            }
            item.sourceDownRet = SourceDownRet(true, config.configUrl, configItem);
            // Fields the kit reply does not carry are filled with empty strings and zeros; content
            // is converted to UTF-8 bytes or left null.
            item.updateConfigItem = UpdateConfigItem(
                config.configCode,
                config.versionCode,
                "",
                "",
                0,
                config.fileType,
                0,
                config.configMaxVersion,
                config.content?.let { stringToByteString(it) }
            )
            // With an empty keyList every item is built and then dropped, so the result is empty.
            if (keyList == null || keyList.isEmpty()) {
                continue
            }
            if (keyList.contains(config.configCode)) {
                // Only configs whose code is in keyList are kept; the + operator builds a new list
                // for each addition.
                resultList = resultList + item
            }
        }
        return resultList
    }

    /**
     * Null or empty input gives null; otherwise the string is written as UTF-8 into an okio Buffer
     * and read back out as a ByteString.
     */
    private fun stringToByteString(content: String?): ByteString? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        val buffer = Buffer()
        if (content != null) {
            buffer.writeString(content, Charsets.UTF_8)
        }

        return buffer.readByteString()
    }

    /**
     * 当前是否为固定kit模式
     */
    fun isForceKitMode(): Boolean {
        // Like canUseKitMode, returns false without asking StrategyHelper when initialization
        // fails, and logs the answer otherwise.
        return if (isInitialized()) {
            StrategyHelper.isForceKitMode(context).also {
                print("固定kit模式 : $it", TAG)
            }
        } else false
    }


    /**
     * KitSPUtils is initialized on every call, including the retries made from isInitialized(),
     * even when the kit turns out to be unreachable.
     */
    fun init() {
        KitSPUtils.init(controller.getContext());
        if (isCanAccessKit()) {
            // The flag only moves from false to true; the two registration calls below run
            // whenever the access check passes, whatever compareAndSet returned.
            isInitialized.compareAndSet(false, true)
            StrategyHelper.initKitMode(context, controller.getProductId(), getHost())
            CallbackManager.registerCallbackToKit(context, controller.getProductId(), controller)
        }
    }

    /**
     * 检查初始化状态
     * 当前是否为初始态，未初始化
     */
    internal fun isInitialized(): Boolean {
        // While the flag stays false, every check logs and repeats the full access check and init
        // sequence, so an unreachable kit is probed again on each call.
        if (isInitialized.get()) {
            return true
        }
        print("kit mode not initialized !!!", TAG)
        init()
        return isInitialized.get()
    }


    /**
     * 加载远程下发的配置文件和配置数据
     */
    @Throws(IOException::class)
    fun loadRemoteConfigs(
        configData: ConfigData,
        downloadRet: SourceDownRet?
    ) {
        // Type 1 runs a database task and type 2 a file task; any other type skips storage but
        // still records versions and runs the cleanup.
        val configType = configData.configType
        // configId!! throws before any work is done when the id is null.
        dataSourceManager?.stateListener?.onConfigNewVersion(
            configType,
            configData.configId!!,
            configData.configVersion
        )
        when (configType) {
            // downloadRet!! throws for types 1 and 2 when no download result is given.
            1 -> DatabaseHandleCloudTask(dirConfig, downloadRet!!, null).execute()
            2 -> FileHandleCloudTask(dirConfig, downloadRet!!, null).execute()
        }
        // Two updates for the same id run in this order: configVersion first, configMaxVersion
        // second.
        dirConfig.updateConfigVersion(
            configData.configId,
            configData.configVersion
        )
        dirConfig.updateConfigVersion(
            configData.configId,
            configData.configMaxVersion
        )
        /**
         * 配置更新扫尾、清理其他条件配置
         */
        dataSourceManager?.validateLocalConfigs();
        // Runs after validateLocalConfigs, so validation sees the new versions before the other
        // conditions' configs are cleared.
        dirConfig.clearOtherConditionsConfig()
    }


    /**
     * Same flow as the overload above, but it passes stat to the task, does not notify the state
     * listener, and does not call validateLocalConfigs.
     */
    @Throws(IOException::class)
    fun loadRemoteConfigs(
        configData: ConfigData,
        downloadRet: SourceDownRet?,
        stat: TaskStat?
    ) {
        val configType = configData.configType
        when (configType) {
            1 -> DatabaseHandleCloudTask(dirConfig, downloadRet!!, stat).execute()
            2 -> FileHandleCloudTask(dirConfig, downloadRet!!, stat).execute()
        }
        dirConfig.updateConfigVersion(
            configData.configId,
            configData.configVersion
        )
        dirConfig.updateConfigVersion(
            configData.configId,
            configData.configMaxVersion
        )
        /**
         * 配置更新扫尾、清理其他条件配置
         */
        dirConfig.clearOtherConditionsConfig()
    }


    /**
     * 通知kit侧产品更新
     */
    fun notifyProductUpdated(productMaxVersion: Int, dataCallback: DataCallback<String>?) {
        // Does nothing when kit mode cannot be initialized; dataCallback is then never invoked.
        if (!isInitialized()) {
            return
        }
        val gatewayInfo = GatewayIpcInfo()
        gatewayInfo.productId = dirConfig.productId
        gatewayInfo.productMaxVersion = productMaxVersion
        print("gateway notifytation : $gatewayInfo", TAG)
        // The extra parameters are added after the first log line, so only the second log line
        // shows them.
        gatewayInfo.extraParmaMap.put("hostUrl", getHost())
        gatewayInfo.extraParmaMap.put("SdkVersionCode", "1213")
        print("gatewayUpdate gatewayInfo : ${gatewayInfo.extraParmaMap} --- ", TAG)
        KitSdk.gatewayUpdate(context, gatewayInfo, object : DataCallback<String?> {
            override fun callback(result: String?) {
                // A null or empty reply is ignored silently.
                if (result == null || result.isEmpty()) {
                    return
                }
                print("gatewayUpdate result : $result", TAG)
                var resultPId: String? = null
                var resultVersion: Int = 0
                // The JSONObject constructor throws JSONException on a malformed reply, and
                // nothing in this callback catches it.
                val json = JSONObject(result)
                // optString gives "" and optInt gives 0 for missing keys, and the validity check
                // below rejects both values.
                resultPId = json.optString("productId")
                resultVersion = json.optInt("productMaxVersion")
                print(
                    "gatewayUpdate productId : ${resultPId} --- productMaxVersion : ${resultVersion}",
                    TAG
                )
                print(
                    "gatewayUpdate productId : ${resultPId} --- local productMaxVersion : ${dirConfig.productVersion()}",
                    TAG
                );
                if (resultPId.isNullOrEmpty() || resultVersion <= 0) {
                    print("gatewayUpdate 产品id为空，或者产品最大版本非法", TAG)
                    return
                }
                if (resultPId != dirConfig.productId) {
                    print("gatewayUpdate 产品ID不符合当前云控实例对应的产品ID", TAG)
                    return
                }
                // Reports only a strictly newer version as "id:version": a kit reply of p1 with 7
                // against local 5 gives "p1:7", while the same reply against local 7 gives no
                // callback.
                if (resultVersion > dirConfig.productVersion()) {
                    dataCallback?.callback(resultPId + ":" + resultVersion)
                }
            }
        })
    }

    /**
     * Writes the version directly without checking kit initialization.
     */
    fun updateProductVersion(productMaxVersion: Int) {
        dirConfig.updateProductVersion(productMaxVersion);
    }

    /**
     * Same sync that checkUpdate performs, without sending any update request to the kit.
     */
    fun syncStrategyConfig() {
        if (!isInitialized()) {
            return
        }
        StrategyHelper.syncStrategyConfig(context, controller.getProductId(), getHost())
    }


    /**
     * 将当前实例的匹配条件及待检查的配置列表转换为json，供kit侧使用
     */
    fun convConditionToJson(): String? {
        // The list of configs to check comes from the state listener's checkingList() instead of a
        // parameter; the rest matches the two-argument overload.
        if (dirConfig == null) return ""
        val matchConditions = dirConfig.matchConditions
        val result = JSONObject()
        try {
            result.put("ProductId", dirConfig.productId)
            result.put("ProductMaxVersion", dirConfig.productVersion())
            result.put("spkey", dirConfig.sharePreferenceKey)
            // dataSourceManager!! throws NullPointerException when no manager exists; the
            // JSONException catch below does not absorb it.
            dataSourceManager!!.getStateListener().let {
                val localConfigs = it.checkingList()
                if (localConfigs != null && localConfigs.isNotEmpty()) {
                    val localArray = JSONArray()
                    for (localConfig in localConfigs) {
                        localArray.put(localConfig)
                    }
                    result.put("ConfigCode", localArray)
                }
            }

            val item = JSONObject()
            item.put("processName", matchConditions!!.processName)
            item.put("regionCode", matchConditions.regionCode)
            item.put("package_name", matchConditions.package_name)
            item.put("version_code", matchConditions.version_code)
            item.put("build_number", matchConditions.build_number)
            item.put("channel_id", matchConditions.channel_id)
            item.put("platform_brand", matchConditions.platform_brand)
            item.put("platform_android_version", matchConditions.platform_android_version)
            item.put("platform_os_version", matchConditions.platform_os_version)
            item.put("model", matchConditions.model)
            item.put("adg", matchConditions.adg)
            item.put("preview", matchConditions.preview)
            item.put("width", matchConditions.resolution_width)
            item.put("height", matchConditions.resolution_height)
            item.put("versionName", matchConditions.versionName)
            val map: Map<String, Any>? = matchConditions.map
            if (map != null && map.isNotEmpty()) {
                val customMap = JSONObject()
                for (key in map.keys) {
                    System.out.println("Key = $key, Value = ${map[key]}")
                    customMap.put(key, map[key])
                }
                item.put("CustomMap", customMap)
            }
            // MatchConditions is put before the system block here; JSON key order carries no
            // meaning for the resulting object.
            result.put("MatchConditions", item)

            val commonSystemCondition = JSONObject()
            commonSystemCondition.put("imei",
                controller?.idProvider?.getImei()
            )
            commonSystemCondition.put("ouid",
                controller?.idProvider?.getOuid()
            )
            commonSystemCondition.put("guid",
                controller?.idProvider?.getGuid()
            )
            commonSystemCondition.put("duid",
                controller?.idProvider?.getDuid()
            )
            commonSystemCondition.put("android_version", Build.VERSION.RELEASE)
            commonSystemCondition.put("platform_brand", matchConditions.platform_brand)
            commonSystemCondition.put("model", matchConditions.model)
            commonSystemCondition.put("os_version", controller?.getOSVersion())
            result.put("CommonSystemCondition", commonSystemCondition)
            val extraParmaMap = JSONObject()
            extraParmaMap.put("SdkVersionCode", 1213L)
            extraParmaMap.put("hostUrl", getHost())
            result.put("ExtraParams", extraParmaMap)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        print("current cloudconfig condition : " + result.printDesensitize(), TAG)
        return result.toString()
    }

    /**
     * Routes through the controller's logger at debug level; when no tag is passed, "DataSource"
     * is used.
     */
    private fun print(value: Any, tag: String = "DataSource") {
        logger.d(tag, value.toString())
    }
}
