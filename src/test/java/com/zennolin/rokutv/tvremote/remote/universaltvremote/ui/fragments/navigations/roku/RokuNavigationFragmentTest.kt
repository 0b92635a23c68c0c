/*
 * Job 9: the Roku remote page in MainActivity with a saved Roku (the stand-in) and one saved
 * shortcut: every key, the pad's thirds, OK, typed letters and backspace arrive at the stand-in, the
 * shortcut launches its app there, add-shortcut and explore more open the apps screen for the Roku.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.launchDashboard
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.RokuStandIn
import java.time.Duration

/**
 * Each test starts `roku` and saves it as the connected Roku, together with one favourite, before
 * launchDashboard is called.
 */
@RunWith(RobolectricTestRunner::class)
class RokuNavigationFragmentTest {
    private val roku = RokuStandIn()

    @Before
    fun setUp() {
        freshApp()
        roku.start()
        ConnectionPref.getInstance(app).apply {
            setRokuConnected(true)
            setIpAddressRoku(arrayListOf(RokuScanModel(RokuStandIn.HOST, RokuStandIn.NAME)))
            setFavouriteRokuApps(arrayListOf(RokuAppModel("1001", "appl", "1.2.0", "Pinecrest Films",
                "http://127.0.0.3:8060/query/icon/1001", true, shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT)))
        }
    }

    @After
    fun tearDown() = roku.stop()


    /**
     * The fragment the nav host is showing; the `!!` fails the test when there is none.
     */
    private fun current(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    // Taps the Roku tab and waits for the page with its six shortcut slots
    private fun rokuPage(activity: MainActivity): RokuNavigationFragment {
        waitFor("the dashboard") { current(activity) is MainFragment }
        val main = current(activity) as MainFragment
        // Tab index 1 selects the Roku page.
        main.binding!!.tabLayout.getTabAt(1)!!.select()
        // Assigned inside the wait's lambda so that the instance found on the last check is the
        // one returned.
        var page: RokuNavigationFragment? = null
        waitFor("the Roku page") {
            page = main.childFragmentManager.fragments.filterIsInstance<RokuNavigationFragment>().firstOrNull()
            page?.binding?.recyclerView?.childCount == 6
        }
        return page!!
    }

    /**
     * Prefixes each path with "POST " and ignores order. For example, arrived("launch/1001")
     * passes once "POST launch/1001" is anywhere in `received`.
     */
    private fun arrived(vararg requests: String) =
        waitFor("${requests.toList()} at the Roku") { roku.received.containsAll(requests.map { "POST $it" }) }

    @Test
    fun keysPadKeyboardAndShortcutReachTheRoku_addAndExploreOpenTheApps() {
        val (activity, nav) = launchDashboard()
        var b = rokuPage(activity).binding!!

        // The eight buttons are clicked with no wait between them, so only their arrival is
        // checked, not their order.
        for (key in listOf(b.okButton, b.playPause, b.seekBackward, b.seekForward, b.back, b.mute, b.volumeMinus, b.volumePlus)) {
            key.performClick()
        }
        val w = b.navigation.width.toFloat()
        val h = b.navigation.height.toFloat()
        // lifted in the left, right, upper and lower third (the centre holds OK)
        for ((x, y) in listOf(w / 6 to h / 2, w * 5 / 6 to h / 2, w / 2 to h / 6, w / 2 to h * 5 / 6)) {
            // Down and up at the same point with times of 0, so each touch is a tap in one third.
            // On a 300×600 pad, the four points are (50, 300), (250, 300), (150, 100) and (150,
            // 500).
            b.navigation.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            b.navigation.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        }
        arrived("keypress/select", "keypress/play", "keypress/rev", "keypress/fwd", "keypress/back", "keypress/VolumeMute",
            "keypress/VolumeDown", "keypress/VolumeUP", "keypress/left", "keypress/right", "keypress/up", "keypress/down")
        // containsAll ignores repeats, so this count of exactly 12 catches a key sent twice or an
        // extra key.
        assertEquals(12, roku.received.count { it.startsWith("POST keypress/") })

        b.keyboard.performClick()
        // The field is taken as the first child of the dialog's content; a different dialog layout
        // makes the cast fail.
        val field = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as EditText
        field.append("h")
        arrived("keypress/lit_h")
        field.append("i")
        arrived("keypress/lit_i")
        // Deleting index 1 to 2 turns "hi" back into "h", which must send one backspace. Each edit
        // waits for its key before the next edit.
        field.text.delete(1, 2)
        arrived("keypress/backspace")
        ShadowDialog.getLatestDialog().dismiss()

        b.recyclerView.getChildAt(0).findViewById<View>(R.id.container).performClick()
        arrived("launch/1001")

        for (opener in listOf<(RokuNavigationFragment) -> View>({ it.binding!!.recyclerView.getChildAt(1) }, { it.binding!!.exploreMore })) {
            // The add slot's addButton is clicked when it has one; exploreMore has none, so the
            // view itself is clicked. rokuPage is fetched again on each round because the page was
            // left for the apps screen.
            opener(rokuPage(activity)).let { it.findViewById<View>(R.id.addButton) ?: it }.performClick()
            waitFor("the apps screen") { nav.currentDestination?.id == R.id.appsFragment }
            // A type argument of 1 means the apps screen was opened for the Roku.
            assertEquals(1, nav.currentBackStackEntry?.arguments?.getInt("type"))
            nav.popBackStack()
        }
    }
}
