/*
 * Once registered on the Application, it receives every activity's lifecycle events. Only creation
 * and destruction produce output, under one log tag, so those two lines bracket each activity's
 * life.
 */
package tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * Logs each activity as it is created and destroyed.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only simpleName is logged, so same-named activities in different packages log alike.
        Log.d(TAG, "created: " + activity.javaClass.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(TAG, "destroyed: " + activity.javaClass.simpleName)
    }

    private companion object {
        const val TAG = "ActivityTracker"
    }
}
