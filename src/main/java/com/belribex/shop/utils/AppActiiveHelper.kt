/*
 * Reports an app activation event to the server through AppRepository, either once on first launch
 * or once per calendar day after that, and stores in preferences when each report was sent.
 * firstActivatingApp is the entry point. While "app_first_active" is false it sends the
 * first-launch event. Otherwise it hands off to firstDayActive, which goes on only when
 * "show_privacy_dialog" is true and then compares the stored day stamp with today. Both paths end
 * in launch, which runs the network call in the given lifecycle scope. It writes the flags only
 * after appFirstActivating returns, so if that call throws or the scope is cancelled first,
 * nothing is recorded and the event is sent again on a later call.
 */
package com.belribex.shop.utils

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.belribex.shop.repository.AppRepository
import com.fendador.browse.utils.DeviceInfoUtils
import com.fendador.browse.utils.PreferencesUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

object AppActiiveHelper {

    val TAG = "AppActiiveHelper"

    /**
     * Each event id is sent to the server as the eventId and also tells launch which preference
     * keys to update.
     */
    val EVENT_APP_FIRST = "1"//首次启动

    val EVENT_APP_FIRST_DAY = "2"//当日首次激活

    /**
     * The first-launch branch never also checks the daily event, and a successful first report
     * writes the day stamp too, so a second launch on the same day sends nothing.
     */
    fun firstActivatingApp(context: Context,lifecycleCoroutineScope: LifecycleCoroutineScope){
        val boole = PreferencesUtil.getBoole("app_first_active")
        if (!boole){
            launch(lifecycleCoroutineScope, context, EVENT_APP_FIRST)
        }else{
            //判断点击了隐私政策同意
            firstDayActive(context, lifecycleCoroutineScope)
        }
    }

    fun firstDayActive(context: Context, lifecycleCoroutineScope: LifecycleCoroutineScope){
        val boole = PreferencesUtil.getBoole("show_privacy_dialog")
        if (boole == true) {
            val lastLaunchTime = PreferencesUtil.getLong("app_day_first_active", 0L)
            printDay(lastLaunchTime)
            // A stamp of 0 means no daily report was ever recorded, so the event is sent at once.
            if (lastLaunchTime > 0) {//有记录时间
                if (isFirstLaunchToday(lastLaunchTime)) {//和当前时间不是同一天
                    launch(lifecycleCoroutineScope, context, EVENT_APP_FIRST_DAY)
                }
            } else {//没有记录时间
                launch(lifecycleCoroutineScope, context, EVENT_APP_FIRST_DAY)
            }
        }
    }

    private fun printDay(lastLaunchTime: Long){
        val dateFormat = SimpleDateFormat("yyyyMMdd",Locale.getDefault())
        dateFormat.format(lastLaunchTime)
    }

    /**
     * Both events refresh "app_day_first_active" with the current time; only the first-launch
     * event sets "app_first_active". The second element of the network info pair is what gets
     * reported.
     */
    private fun launch(lifecycleCoroutineScope: LifecycleCoroutineScope,context: Context,eventId: String){
        lifecycleCoroutineScope.launch {
            val info = DeviceInfoUtils.getNetworkInfo(context)
            val ouid = DeviceInfoUtils.getOuid(context)
            AppRepository().appFirstActivating(ouid, context.packageName, info.second, eventId)
            if (eventId == EVENT_APP_FIRST){
                PreferencesUtil.putBoole("app_first_active", true)
                PreferencesUtil.putLong("app_day_first_active",System.currentTimeMillis())
            }else if (eventId == EVENT_APP_FIRST_DAY){
                PreferencesUtil.putLong("app_day_first_active",System.currentTimeMillis())
            }
        }
    }

    /**
     * Both timestamps are formatted as yyyyMMdd in the device's default time zone, and their
     * strings are compared. Any different calendar day gives true, including an earlier day after
     * the clock is moved back.
     */
    fun isFirstLaunchToday(lastLaunchTime: Long): Boolean {//返回true不是同一天
        val dateFormat = SimpleDateFormat("yyyyMMdd",Locale.getDefault())
        val currentTimestamp = System.currentTimeMillis()
        return dateFormat.format(lastLaunchTime) != dateFormat.format(currentTimestamp)
    }

}
