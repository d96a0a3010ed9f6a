/*
 * Keeps an approximate server clock in whole seconds. init fetches the server time once on the
 * main thread, and a main-looper Handler then adds one to the cached value each second.
 * getServerTime uses the device clock until a positive value is cached. recycle stops the ticking
 * and clears the cache, so init can run again.
 */
package com.fendador.browse.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.fendador.browse.repository.TimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 获取服务器时间
 */
object ServerTimeUtils {

    private const val WHAT = 0x1111

    private var mHandler: Handler? = null

    private var mCoroutineScope: CoroutineScope? = null

    private var mServerTime: Long = -1

    private fun sendMessage(handler: Handler) {
        // Any pending tick is dropped first, so at most one tick is queued and the clock never
        // advances twice in one second.
        handler.removeMessages(WHAT)
        handler.sendMessageDelayed(Message.obtain(handler, WHAT), 1000)
    }

    /**
     * 获取服务器当前时间
     */
    fun getServerTime(): Long {
        // -1 means no server time has been cached yet, and after recycle the handler is also null;
        // both cases fall back to device seconds, e.g. 12,345 ms gives 12.
        if (mServerTime <= 0 || mHandler == null) {
            return System.currentTimeMillis() / 1000
        }
        return mServerTime
    }

    @Synchronized
    fun init() {
        // The scope doubles as the "already initialised" flag, and @Synchronized stops two racing
        // callers from each creating a handler.
        if (mCoroutineScope != null) {
            return
        }
        mCoroutineScope = CoroutineScope(Dispatchers.Main)
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Advance the cached server time by one second per tick
                mServerTime++
                sendMessage(this)
            }
        }

        mCoroutineScope?.launch {
            val sendTime = System.currentTimeMillis()
            val timeResponse = TimeRepository().getServerTime()
            // A missing data field maps to -1, which returns early and leaves the device-clock
            // fallback in place.
            val serverTime = timeResponse.data?.serverTime ?: -1
            if (serverTime < 0) {
                return@launch
            }
            val receiveTime = System.currentTimeMillis()
            // The whole round trip is added to the server value to account for network time.
            val delayTime = receiveTime - sendTime
            // Worked example: server 10,500 ms, round trip 300 ms, gives (10,500 + 300) / 1000 =
            // 10 s. The cached value is whole seconds.
            val serverRealTime = (serverTime + delayTime) / 1000
            updateServerTime(serverRealTime)
        }
    }

    fun recycle() {
        mCoroutineScope = null
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        mServerTime = -1
    }

    /**
     * 更新服务器时间
     */
    fun updateServerTime(serverTime: Long) {
        val handler = mHandler ?: return
        // Once a tick is queued, later updates are ignored, so only the first positive value after
        // init is taken.
        if (!handler.hasMessages(WHAT) && serverTime > 0) {
            mServerTime = serverTime
            sendMessage(handler)
        }
    }
}
