/*
 * Stand-in for the maker's ads library: the engine's analytics calls. Nothing is sent anywhere:
 * each event is only written to android.util.Log.
 */
package engine.app.analytics

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment

fun logAnalyticsEvent(context: Context?, event: String) {
    Log.d("AppAnalytics", event)
}

fun logAnalyticsEvent(fragment: Fragment?, event: String) {
    logAnalyticsEvent(fragment?.context, event)
}

fun Fragment.logFragmentEvent(event: String) {
    logAnalyticsEvent(this, event)
}

fun logEvent(activity: Activity?, event: String) {
    logAnalyticsEvent(activity, event)
}
