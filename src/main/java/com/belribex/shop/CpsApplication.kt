package com.belribex.shop

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import com.belribex.shop.base_common.listener.OnPrivacyAgreeListener
import com.belribex.shop.oberver.AppProcessObserver
import com.belribex.shop.ui.dialog.BrowseModeExitDialogFragment
import com.belribex.shop.utils.AppContextUtil
import com.fendador.browse.listener.DefaultActivityLifecycleListener
import com.fendador.browse.listener.OnPrivacyCheckListener
import com.fendador.browse.utils.DataCacheUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.SDKUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope

/**
 * The application: starts the SDK layer with the stored consent, keeps the live activities, and
 * warms the Flutter engine that the subsidy tab shows.
 */
class CpsApplication : Application() {

    /**
     * Live activities, oldest first; collected ones are dropped when their activity is destroyed.
     */
    val activitys = mutableListOf<WeakReference<Activity>>()
    private val applicationScope = MainScope()

    companion object {
        const val ENGINE_ID = "my_engine_id"
        /**
         * The Flutter method channel of the hot update (IncrementalUpdateManager's "hot_update_prefs").
         */
        const val HOT_UPDATE_CHANNEL = "hot_update"
        const val CHANNEL = "APP_ID_PLACEHOLDER"

        @JvmStatic
        fun handleHotUpdateCall(
            app: CpsApplication, messenger: BinaryMessenger, call: MethodCall, result: MethodChannel.Result
        ) {
            result.notImplemented()
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppContextUtil.mContext = this
        // PreferencesUtil reads SDKUtils.mContext once, on first use, so it is set before the
        // consent preference is read.
        SDKUtils.mContext = this
        SDKUtils.initSDK(this, PreferencesUtil.getBoole("show_privacy_dialog"), CHANNEL, false)
        DataCacheUtils.init()
        registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleListener {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activitys.add(WeakReference(activity))
            }

            override fun onActivityDestroyed(activity: Activity) {
                activitys.removeAll { it.get() == null || it.get() === activity }
            }
        })
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppProcessObserver(applicationScope, activitys))
        // A privacy-checked click in browsing mode first asks to leave it.
        SDKUtils.mOnPrivacyCheckListener = object : OnPrivacyCheckListener {
            override fun isAgree(v: View?, listener: OnPrivacyAgreeListener): Boolean {
                return PreferencesUtil.getBoole("show_privacy_dialog") ||
                        BrowseModeExitDialogFragment.showDialog(v, listener)
            }
        }
        initFlutterEngine()
    }

    private fun initFlutterEngine() {
        val engine = FlutterEngine(this)
        engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        FlutterEngineCache.getInstance().put(ENGINE_ID, engine)
        MethodChannel(engine.dartExecutor, HOT_UPDATE_CHANNEL)
            .setMethodCallHandler(ShopMethodCallHandler(this, engine.dartExecutor))
    }

    fun finishAll() {
        for (reference in activitys.toList()) {
            reference.get()?.finish()
        }
    }
}
