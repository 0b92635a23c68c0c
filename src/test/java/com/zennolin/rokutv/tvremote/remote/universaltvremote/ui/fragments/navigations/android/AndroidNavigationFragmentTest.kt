/*
 * Job 8: with the TV stand-in paired and saved, every key of the Android TV page arrives at the TV,
 * a favourite's shortcut sends its app link and the row is padded to six.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.android

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.example.myapplication.kunal52.util.Prefs
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.launchDashboard
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.model
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.ShortcutsViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.TvStandIn

/**
 * Runs under Robolectric, so views, fragments and the main looper run on the JVM, and JUnit builds
 * a new instance per test, so each test gets its own `tv` and `page`.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidNavigationFragmentTest {
    /**
     * Started in setUp and stopped in tearDown; the assertions read its `keys` list (one entry per
     * key received, in arrival order) and its `appLinks` list.
     */
    private val tv = TvStandIn()
    /**
     * The favourite's app link; the last wait compares `tv.appLinks` to a list holding only this
     * value, so a second or different link fails the test.
     */
    private val link = "https://play.example/store/apps/details?id=com.example.movies"
    private lateinit var page: AndroidNavigationFragment

    @Before
    fun setUp() {
        // Order matters: the app is reset, the TV started and the prefs written before
        // launchDashboard, so all of it is in place when the dashboard first starts.
        freshApp()
        tv.start()
        Prefs(app).setPair(true)
        ConnectionPref.getInstance(app).apply {
            setAndroidTvConnected(true)
            setConnectedAndroidModel(arrayListOf(model(tv)))
            // One favourite of type ITEM_VIEW_SHORTCUT; the test later expects it at adapter
            // position 0, ahead of five add slots.
            setFavouriteAndroidApps(arrayListOf(AppsModel(link, "", "Movies", "0", shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT)))
        }
        val (activity, _) = launchDashboard()
        // The `!!` and the cast fail the test if the nav host's primary fragment is not the
        // dashboard.
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer)!!
            .childFragmentManager.primaryNavigationFragment as MainFragment
        // `single()` fails if the dashboard holds no AndroidNavigationFragment or more than one.
        page = dashboard.childFragmentManager.fragments.filterIsInstance<AndroidNavigationFragment>().single()
        // Keys are pressed only after `pairingState` holds the saved model, so every press goes
        // out after the reconnection.
        waitFor("the saved TV reconnected") { page.viewModel.pairingState.value == model(tv) }
    }

    @After
    fun tearDown() = tv.stop()

    /** Each press must arrive before the next, so the order at the TV is the order of the taps. */
    private fun press(view: View, key: String) {
        val before = tv.keys.size
        view.performClick()
        // Waits for the list to grow. For example, with 3 keys before the tap, it waits for a 4th,
        // and that last one must equal `key`.
        waitFor(key) { tv.keys.size > before }
        assertEquals(key, tv.keys.last())
    }

    /** A touch on the pad that goes down at one place and lifts at another. */
    private fun swipe(downX: Float, downY: Float, upX: Float, upY: Float, key: String) {
        // Coordinates are fractions of the pad's size. On a 400×400 pad, (0.1, 0.5) becomes (40,
        // 200).
        val pad = page.binding!!.navigation
        val before = tv.keys.size
        // Both events share this down time. The up event is stamped 50 ms later and lifts at the
        // given point, which here is always the same as the down point.
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, downX * pad.width, downY * pad.height, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, upX * pad.width, upY * pad.height, 0))
        waitFor(key) { tv.keys.size > before }
        assertEquals(key, tv.keys.last())
    }

    @Test
    fun everyKeyAndAFavouritesShortcutArriveAtTheTv() {
        val b = page.binding!!
        press(b.okClick, "KEYCODE_DPAD_CENTER")
        // A touch near the left edge at mid height must give DPAD_LEFT. The next three lines do
        // the same for the right edge, the top and the bottom.
        swipe(0.1f, 0.5f, 0.1f, 0.5f, "KEYCODE_DPAD_LEFT")
        swipe(0.9f, 0.5f, 0.9f, 0.5f, "KEYCODE_DPAD_RIGHT")
        swipe(0.5f, 0.1f, 0.5f, 0.1f, "KEYCODE_DPAD_UP")
        swipe(0.5f, 0.9f, 0.5f, 0.9f, "KEYCODE_DPAD_DOWN")
        press(b.playPause, "KEYCODE_MEDIA_PLAY_PAUSE")
        press(b.seekBackward, "KEYCODE_MEDIA_REWIND")
        press(b.seekForward, "KEYCODE_MEDIA_FAST_FORWARD")
        press(b.back, "KEYCODE_BACK")
        press(b.mute, "KEYCODE_VOLUME_MUTE")
        press(b.volumeMinus, "KEYCODE_VOLUME_DOWN")
        press(b.volumePlus, "KEYCODE_VOLUME_UP")
        // Each step above checked one arrival, so a total of 12 also proves that no step sent an
        // extra key.
        assertEquals(12, tv.keys.size)

        // The one favourite and five add-shortcut slots: the padded list is the one shown.
        waitFor("the shortcut row") { b.recyclerView.adapter?.itemCount == 6 && b.recyclerView.childCount == 6 }
        // The cast fails the test if position 0 is not the favourite's item holder.
        val shortcut = b.recyclerView.findViewHolderForAdapterPosition(0) as ShortcutsViewHolder.ItemViewShortcuts<*>
        (1..5).forEach { assertTrue(b.recyclerView.findViewHolderForAdapterPosition(it) is ShortcutsViewHolder.AddItemShortcuts<*>) }
        shortcut.binding.container.performClick()
        waitFor("the app link") { tv.appLinks == listOf(link) }
    }
}
