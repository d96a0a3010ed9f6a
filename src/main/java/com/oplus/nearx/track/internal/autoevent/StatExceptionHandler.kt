/*
 * Sets up crash reporting for the track SDK in three steps that init runs in order. First it
 * registers an exception adapter that turns each ExceptionEntity into a $preset_event/$app_crash
 * event on that entity's module TrackApi. Next it gives the app-level TrackApi a default
 * ModuleConfig if it has none. Finally it hands the UncaughtExceptionReporter singleton an
 * ExceptionTracker for module 30388.
 */
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.BaseTracker
import com.oplus.nearx.track.ExceptionTracker
import com.oplus.nearx.track.ModuleConfig
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.ModuleEvent
import com.oplus.nearx.track.internal.UncaughtExceptionReporter
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.db.ExceptionEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import com.oplus.nearx.visulization_assist.KvProperties
import org.json.JSONObject

internal object StatExceptionHandler{
    internal fun init(){

        BaseTracker.setExceptionAdapter(object:BaseTracker(){
            override fun recordException(entity: ExceptionEntity): Boolean {
                // The entity's fields are copied into a fresh JSONObject by TrackParseUtil before
                // tracking; the adapter returns true once tracking and logging are done.
                TrackApi.getInstance(entity.moduleId).track("\$preset_event", "\$app_crash",JSONObject().also {
                    TrackParseUtil.convertToJsonByTrackField(entity,it)
                })
                logger.d("TrackCrash", "recordException----->${entity.exception}")
                return true
            }
        })

        // Skipped when instanceForApp is null. An existing exceptionProcess is kept; the default
        // accepts every thread and throwable, has no KV properties and reports the app version
        // code as the module version.
        TrackApi.instanceForApp?.apply {

            // 设置默认异常处理器
            if (exceptionProcess == null) {
                exceptionProcess = object :ModuleConfig{
                    override fun filter(t: Thread?, e: Throwable?): Boolean {
                        return true
                    }

                    override fun getKvProperties(): KvProperties? {
                        return null
                    }

                    override fun getModuleVersion(): String {
                        return PhoneMsgUtil.getVersionCode().toString()

                    }

                }
            }
        }

        // The same module id goes to the tracker and to its ModuleEvent, which reports a fixed
        // version string instead of the app's version code.
        val exceptionTracker = ExceptionTracker(GlobalConfigHelper.getContext(), 30388L)
        exceptionTracker.moduleEvent = ModuleEvent(30388L, object : ModuleConfig {
            // only crashes whose stack passes through the track SDK are reported
            override fun filter(t: Thread, e: Throwable): Boolean {
                return getStackMsg(e).contains("com.oplus.nearx.track")
            }

            override fun getKvProperties(): KvProperties? {
                return null
            }

            override fun getModuleVersion(): String {
                return "3.4.30.0"
            }
        })

        UncaughtExceptionReporter.getInstance().setExceptionTracker(exceptionTracker)

    }
}
