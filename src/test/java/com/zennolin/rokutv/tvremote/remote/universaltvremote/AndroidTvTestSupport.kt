/*
 * Shared steps of the Android TV tests: a fresh app state, Wi-Fi reported by the host, the TV
 * stand-in's device, and waiting for work that runs on the IO dispatcher and the main looper.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.example.myapplication.kunal52.AndroidRemoteTv
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import standin.TvStandIn

object AndroidTvTestSupport {
    val app: Context get() = ApplicationProvider.getApplicationContext()

    /** Singletons outlive the per-test application; Wi-Fi is reported connected. */
    fun freshApp() {
        for (type in listOf(ConnectionPref::class.java, AndroidRemoteTv::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun model(tv: TvStandIn) =
        ConnectedTVModel(TvStandIn.HOST, tv.friendlyName, tv.deviceType, tv.manufacturer, tv.modelName, tv.udn)

    fun launchDashboard(): Pair<MainActivity, NavController> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        return activity to host.navController
    }

    /** Runs the main looper, its clock moving too, until condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }
}
