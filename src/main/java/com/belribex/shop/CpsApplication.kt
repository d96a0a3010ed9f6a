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
    private var updateManager: IncrementalUpdateManager? = null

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
            val manager = app.updateManager ?: IncrementalUpdateManager(app).also { app.updateManager = it }
            when (call.method) {
                "checkUpdate" -> manager.checkUpdate({ hasUpdate, remoteVersion, hasIncremental ->
                    result.success(mapOf("hasUpdate" to hasUpdate, "remoteVersion" to remoteVersion, "hasIncremental" to hasIncremental))
                }, { result.error(call.method, it, null) })
                "downloadUpdate" -> {
                    // Progress goes to Dart on the channel; the call is answered when the download completes or fails.
                    val channel = MethodChannel(messenger, HOT_UPDATE_CHANNEL)
                    manager.onProgressCallback = { progress, status ->
                        channel.invokeMethod("onProgress", mapOf("progress" to progress, "status" to status), null)
                    }
                    manager.onCompleteCallback = { result.success(it) }
                    manager.onErrorCallback = { result.error(call.method, it, null) }
                    manager.downloadUpdate()
                }
                "getCurrentVersion" -> result.success(manager.getCurrentVersion())
                "installUpdate" -> result.success(manager.installUpdate())
                "applyPendingVersion" -> {
                    manager.applyPendingVersion()
                    result.success(null)
                }
                "cleanup" -> {
                    // a cleaned-up manager's scope is cancelled: the next call makes a new one
                    manager.cleanup()
                    app.updateManager = null
                    result.success(null)
                }
                else -> result.notImplemented()
            }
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
        // A hot update downloaded in an earlier run becomes the current version before the engine starts.
        updateManager = IncrementalUpdateManager(this).apply { if (installUpdate()) applyPendingVersion() }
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
