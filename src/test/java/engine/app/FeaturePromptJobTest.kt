package engine.app

import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import engine.app.fcm.GCMPreferences
import engine.app.inapp.PremiumActivity
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.RokuStandIn

/** Job 16: a gated key (dashboard power on the Roku page) goes through the feature prompt. */
@RunWith(RobolectricTestRunner::class)
class FeaturePromptJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val roku = RokuStandIn()

    @Before
    fun setUp() {
        // Clears ConnectionPref's static instance through reflection, so the getInstance call
        // below builds a fresh one for this test's application instead of reusing one an earlier
        // test filled.
        ConnectionPref::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network a Wi-Fi transport, so any check the app makes for Wi-Fi finds
        // one under Robolectric.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        ConnectionPref.getInstance(app)!!.apply {
            setIpAddressRoku(arrayListOf(RokuScanModel(RokuStandIn.HOST, RokuStandIn.NAME)))
            setRokuConnected(true)
        }
        roku.start()
    }

    @After
    fun tearDown() {
        roku.stop()
        Slave.REWARDED_VIDEO_freeusecount = ""
    }

    private fun keyPresses() = roku.received.count { it == "POST keypress/power" }

    private fun waitForPresses(n: Int) {
        val end = System.currentTimeMillis() + 8000
        while (keyPresses() < n) {
            if (System.currentTimeMillis() > end) fail("key not received")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun promptCountsUsesAndLetsTheKeyThrough() {
        // The second '#'-separated token, 3, is the limit read back below as "x/3" and stored in
        // remainingInAppCountFeature2.
        Slave.REWARDED_VIDEO_freeusecount = "3#3#3#3#3"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem = 1
        val power = activity.findViewById<View>(R.id.power)

        power.performClick()
        var dialog = ShadowDialog.getLatestDialog()
        // The label shows uses so far over the limit: nothing used yet gives "0/3".
        assertEquals("0/3", dialog.text(R.id.tvButtonLimit))
        assertEquals(app.getString(R.string.you_are_using_count_limit, 3), dialog.text(R.id.tv_subtext))
        dialog.findViewById<View>(R.id.rlContinue).performClick()
        waitForPresses(1)
        assertEquals(1, GCMPreferences(app).remainingInAppCountFeature2)

        power.performClick() // the cross cancels: nothing sent, nothing counted
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("1/3", dialog.text(R.id.tvButtonLimit))
        dialog.findViewById<View>(R.id.cross_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, GCMPreferences(app).remainingInAppCountFeature2)
        assertEquals(1, keyPresses())

        // Sets the stored count to the limit of 3 directly, so this click opens the prompt with
        // its limit reached.
        GCMPreferences(app).remainingInAppCountFeature2 = 3 // limit reached: no Continue
        power.performClick()
        dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.rlContinue).visibility)
        dialog.findViewById<View>(R.id.rlPremium).performClick()
        // The Premium button starts PremiumActivity, which is read back from the shadow's queue of
        // started activities.
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        dialog.findViewById<View>(R.id.cross_icon).performClick()

        Slave.REWARDED_VIDEO_freeusecount = "" // no rule: straight through, no prompt
        power.performClick()
        // With an empty rule no new dialog is made, so the latest one is still the one closed
        // above.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        waitForPresses(2)
    }

    /**
     * Reads a dialog TextView's text as a plain String for the assertions.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
}
