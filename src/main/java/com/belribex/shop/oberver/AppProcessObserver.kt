/*
 * Watches a lifecycle owner and rotates a session key after the app has stayed stopped for a set
 * time. onStop starts a countdown coroutine on the main dispatcher and onStart cancels it. So only
 * a stop that no start follows within BACKGROUND_TIME seconds gives UniqueKeyGenerator a fresh
 * UUID key and clears ObusListHelper's map. Both callbacks also report a page-out for each
 * MainActivity still held in the shared weak activity list.
 */
package com.belribex.shop.oberver

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belribex.shop.MainActivity
import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.UniqueKeyGenerator
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppProcessObserver(
    private val applicationScope: CoroutineScope,
    private val activitys: MutableList<WeakReference<Activity>>
) : DefaultLifecycleObserver {

    private val TAG: String = AppProcessObserver::class.java.simpleName
    /**
     * Counted in seconds: startCountdown turns this into 30 one-second delays.
     */
    private val BACKGROUND_TIME = 30L

    private var countdownJob: Job? = null


    private fun reportPageOut() {

        // Activities that have already been collected return null from get and fail the type
        // check, so they are skipped.
        for (reference in activitys) {
            val activity = reference.get()
            if (activity is MainActivity) {
                ReportManager.reportPageOut(tabId = activity.tabIdBottom)
            }


        }
    }

    private fun startCountdown(seconds: Long) {
        countdownJob?.cancel() // 取消先前的倒计时任务
        countdownJob = applicationScope.launch(Dispatchers.Main) {
            var remainingTime = seconds
            while (remainingTime > 0) {
                delay(1000) // 延迟1秒
                remainingTime--
            }
            // Countdown finished: start a new session key and drop cached report data
            UniqueKeyGenerator.getInstance().key = UUID.randomUUID().toString()
            ObusListHelper.clearMap()
        }
    }

    private fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun onStart(owner: LifecycleOwner) {
        stopCountdown()
        UniqueKeyGenerator.getInstance().reset()
        reportPageOut()
    }

    override fun onStop(owner: LifecycleOwner) {
        startCountdown(BACKGROUND_TIME)
        reportPageOut()
    }
}
