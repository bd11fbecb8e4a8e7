package com.telmelio.duanjuapp.homepage

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the started activities. When the last one stops the app is in the background
 * (MyApplication.appInBackground = true); the next start brings it back to the foreground.
 * onActivityStopped runs inside Activity.onStop, so an activity that reads the flag after
 * super.onStop() already sees the new value.
 */
class AppLifecycleCallback : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        MyApplication.appInBackground = false
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            startedCount--
        }
        if (startedCount == 0) {
            MyApplication.appInBackground = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
