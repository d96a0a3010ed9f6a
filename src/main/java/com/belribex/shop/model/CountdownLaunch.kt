/*
 * Counts down in one-second steps on an IO coroutine, printing the seconds left. Starting again
 * cancels any running countdown, so a new start replaces the old one.
 */
package com.belribex.shop.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountdownLaunch {
    private val coroutineScope = CoroutineScope(Dispatchers.IO + Job())
    private var countdownJob: Job? = null

    fun startCountdown(seconds: Long) {
        countdownJob?.cancel()

        countdownJob = coroutineScope.launch {
            var timeLeft = seconds
            // A count of 0 or less prints only the finish line.
            while (timeLeft > 0) {
                delay(1000) // 每秒延迟
                println("$timeLeft seconds remaining")
                timeLeft--
            }
            println("Countdown finished!")
        }
    }

    fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }
}
