package com.telmelio.duanjuapp.utils

import android.app.Activity

/**
 * The open activities, in start order. BaseActivity adds each one in onCreate and removes it in
 * onDestroy.
 */
object ActivityManager {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAllActivities() {
        for (activity in activities.toList()) {
            if (!activity.isFinishing) activity.finish()
        }
        activities.clear()
    }
}
