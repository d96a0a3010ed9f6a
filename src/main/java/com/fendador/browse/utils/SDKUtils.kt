/*
 * Holds process-wide SDK state and runs startup. initSDK stores the Application, restores or
 * creates a persisted UUID that also becomes the session id, and sets up request headers, the
 * event bus and default refresh views. It starts server time and tracking only when privacy
 * consent was given. It must run before PreferencesUtil is first used, because that object reads
 * mContext only once. The other methods record activities and use reflection plus a global setting
 * to detect a foldable device and whether it is unfolded.
 */
package com.fendador.browse.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belribex.shop.base_common.baseconstant.Constant
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.bean.SubsidyProductBean
import com.fendador.browse.listener.OnPrivacyCheckListener
import com.fendador.browse.obus.TrackManager
import com.fendador.browse.widget.CustomClassicsFooter
import com.fendador.browse.widget.CustomClassicsHeader
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.UUID

@SuppressLint("StaticFieldLeak")
object SDKUtils {
    /**
     * Set to the Application by initSDK and read by PreferencesUtil when that object first loads.
     */
    var mContext: Context? = null
    var subsidyProductBean: SubsidyProductBean? = null
    var isrequestOperationDialog: Boolean = true
    var isInputShow: Boolean = true// input区域是否展示
    /**
     * Activities are held as weak references, so an entry does not stop its Activity from being
     * garbage collected.
     */
    val searchActivitys = mutableListOf<WeakReference<Activity>>()
    var mOnPrivacyCheckListener: OnPrivacyCheckListener? = null
    /**
     * Global settings key read by isOPPOFoldOpen, where 1 means open and 0 means closed.
     */
    val SYSTEM_FOLDING_MODE_KEYS = "oplus_system_folding_mode"
    val SYSTEM_FOLDING_MODE_OPEN = 1
    val SYSTEM_FOLDING_MODE_CLOSE = 0
    var mainSubsidyDialogShow: Boolean = false
    var imgUrl: String? = null

    private fun initReView() {
        // 下拉刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            CustomClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            CustomClassicsFooter(context)
        }
    }

    fun initSDK(
        app: Application, agreementPrivacy: Boolean = false, channal: String, isSDK: Boolean = true
    ) {
        mContext = app
        // The UUID is read from preferences first and is only generated and stored when none is
        // saved, so it stays the same across launches. For example, a first launch writes a random
        // UUID under "uuid", and later launches read that same value back.
        if (TextUtils.isEmpty(UniqueKeyGenerator.uuid)) {
            mContext?.let {
                UniqueKeyGenerator.uuid = PreferencesUtil.getString("uuid", "")
                if (TextUtils.isEmpty(UniqueKeyGenerator.uuid)) {
                    val uuid = UUID.randomUUID().toString()
                    PreferencesUtil.putString("uuid", uuid)
                    UniqueKeyGenerator.uuid = uuid
                }
            }
            if (TextUtils.isEmpty(UniqueKeyGenerator.uuid)) {
                UniqueKeyGenerator.uuid = UUID.randomUUID().toString()
            }
        }
        Constant.APP_SESSION_ID = UniqueKeyGenerator.uuid
        // Server time and tracking start only when agreementPrivacy is true, while RequestHead
        // receives the flag either way.
        if (agreementPrivacy) {
            ServerTimeUtils.init()
        }
        RequestHead.initialize(app, agreementPrivacy)
        RequestHead.instance.getHeadAndUpdate().channel = channal

        // Lets event bus observers receive events even while their lifecycle owner is not active.
        LiveEventBus.config().lifecycleObserverAlwaysActive(true)
        initReView()
        initLogan(true)
        if (agreementPrivacy) TrackManager.getInstance(app).init4(channal, isSDK)
    }

    private fun initLogan(isResidentProcess: Boolean) {
    }

    fun addActivity(curentActivity: Activity) {
        searchActivitys.add(WeakReference(curentActivity))
    }

    fun isOPPOFold(): Boolean {
        var isFold = false
        try {
            val oplusFeatureConfigManagerClz =
                Class.forName("com.oplus.content.OplusFeatureConfigManager")
            val oplusFeatureConfigManagerInstance =
                oplusFeatureConfigManagerClz.getMethod("getInstance").invoke(null)
            val rst =
                oplusFeatureConfigManagerClz.getDeclaredMethod("hasFeature", String::class.java)
                    .invoke(
                        oplusFeatureConfigManagerInstance, "oplus.hardware.type.fold"
                    )
            // Only a Boolean result counts, and any of the four caught reflection failures leaves
            // the answer false.
            if (rst is Boolean) isFold = rst
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return isFold
    }

    fun isOPPOFoldOpen(context: Context): Boolean {
        var isFold = isOPPOFold()
        if (isFold) {
            // A missing setting defaults to open (1), so a fold-capable device counts as unfolded
            // unless the stored value differs from 1, for example 0. A device without the fold
            // feature returns false without reading the setting.
            if (Settings.Global.getInt(
                    context.contentResolver,
                    SYSTEM_FOLDING_MODE_KEYS,
                    SYSTEM_FOLDING_MODE_OPEN
                ) == SYSTEM_FOLDING_MODE_OPEN
            ) {
                isFold = true
            } else {
                isFold = false
            }
        }
        return isFold
    }
}
