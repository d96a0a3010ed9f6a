/*
 * Gives every Application.ActivityLifecycleCallbacks method a default body. An implementing class,
 * registered with an Application, then overrides only the callbacks it needs and inherits the
 * rest. The defaults keep no state in the listener.
 */
package com.fendador.browse.listener

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface DefaultActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null on a fresh start and non-null when the activity is recreated; the
     * default ignores it either way.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        val mClassName: String = DefaultActivityLifecycleListener::class.java.name
        if (DefaultActivityLifecycleListener::class.java.isAnonymousClass) {
            val lastDotIndex: Int = mClassName.lastIndexOf(46.toChar())
            if (lastDotIndex != -1) {
            }
        }
        activity.toString()
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        val mClassName: String = DefaultActivityLifecycleListener::class.java.name
        if (DefaultActivityLifecycleListener::class.java.isAnonymousClass) {
            val lastDotIndex: Int = mClassName.lastIndexOf(46.toChar())
            if (lastDotIndex != -1) {
            }
        }
        val localClassName: String = activity.localClassName
    }
}
