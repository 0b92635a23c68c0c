/*
 * Job 13, Android TV side: the TV chosen on the scan opens the connection screen; a wrong code
 * shows the invalid-code state, the code the TV stand-in shows pairs it (success state, device
 * saved), and continue returns to the dashboard. A pairing result is read once: neither a later
 * visit nor the dashboard replays it. A TV that stops is shown as not connected.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.connect

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.launchDashboard
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.model
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.ShortcutsViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentConnectionBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.android.AndroidNavigationFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.TvStandIn
import java.time.Duration

/**
 * Each test talks to a live TvStandIn started in setUp; activity and nav are assigned by launch,
 * which each test calls after writing any preferences it needs.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionFragmentTest {
    private val tv = TvStandIn()
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        freshApp()
        tv.start()
    }

    @After
    fun tearDown() = tv.stop()

    private fun launch() {
        launchDashboard().let { (a, n) -> activity = a; nav = n }
    }

    /**
     * Returns the nav host's shown page, or null while none is primary.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer)!!
        .childFragmentManager.primaryNavigationFragment

    /** What the scan's device tap does on continue; the screen once the TV shows a new code. */
    private fun openConnectionScreen(): FragmentConnectionBinding {
        // The code is recorded before navigating; waiting for a different one proves the screen
        // asked the TV for a fresh pairing, so the code entered next is the current one.
        val codeBefore = tv.pairingCode
        // Puts the device on the activity-scoped AndroidViewModel.
        ViewModelProvider(activity)[AndroidViewModel::class.java].setCurrentViewedDevice(model(tv))
        // resultType 0 selects the Android TV path; RokuConnectionTest passes 1 for a Roku.
        nav.navigate(R.id.connectionFragment, bundleOf("resultType" to 0))
        waitFor("a new code on the TV") { tv.pairingCode != codeBefore }
        return (shown() as ConnectionFragment).binding!!
    }

    private fun FragmentConnectionBinding.enter(code: String) {
        codeEditText.binding.editText.setText(code)
        pair.performClick()
    }

    /**
     * This always differs from the TV's code: "000000" unless that is the code, then "111111".
     */
    private fun wrongCode() = if (tv.pairingCode == "000000") "111111" else "000000"

    /**
     * Checks that the screen is fresh: the enter-code title shows and the final-state layout is
     * hidden.
     */
    private fun FragmentConnectionBinding.assertAsksForCode() {
        assertEquals(app.getString(R.string.enter_code_shown_on_tv), title.text.toString())
        assertEquals(View.GONE, llConnectionFinal.visibility)
    }

    private fun FragmentConnectionBinding.pairWithTheShownCode() {
        // On success the state text shows the TV's friendlyName and the title switches to pairing
        // complete.
        enter(tv.pairingCode)
        waitFor("the success state") { descConnectingState.text.toString() == tv.friendlyName }
        assertEquals(app.getString(R.string.awesome_pairing_complete), title.text.toString())
        assertEquals(app.getString(R.string.connected_with), titleConnectingState.text.toString())
        assertEquals(View.VISIBLE, llConnected.visibility)
        // The library thread saves the device right after posting the paired TV.
        waitFor("the device saved") {
            // The saved list must be exactly the one paired model.
            ConnectionPref.getInstance(app).run { isAndroidTvConnected() && getConnectedAndroidModel() == listOf(model(tv)) }
        }
        // After success the same pair button returns to the dashboard.
        pair.performClick()
        waitFor("the dashboard") { nav.currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun theCodeTheTvShowsPairsIt_aWrongCodeShowsInvalidCode() {
        // This favourite is saved before launch; after a failed code and a successful pairing it
        // must still lead the dashboard's shortcut row.
        ConnectionPref.getInstance(app).setFavouriteAndroidApps(arrayListOf(
            AppsModel("https://play.example/app", "", "Movies", "0", shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT)))
        launch()
        val b = openConnectionScreen()
        b.enter(wrongCode())
        waitFor("the invalid-code state") { b.titleConnectingState.text.toString() == app.getString(R.string.invalid_code) }
        assertEquals(app.getString(R.string.enter_the_correct_code_and_try_again), b.title.text.toString())
        assertEquals(View.VISIBLE, b.llConnectionFinal.visibility)
        // A wrong code saves nothing.
        assertFalse(ConnectionPref.getInstance(app).isAndroidTvConnected())
        b.pairWithTheShownCode()

        // The wrong code's error ended with the pairing: the dashboard keeps the favourite.
        val dashboard = shown() as MainFragment
        // The Android TV page's shortcut row on the dashboard reached after pairing.
        val row = dashboard.childFragmentManager.fragments.filterIsInstance<AndroidNavigationFragment>().single().binding!!.recyclerView
        waitFor("the shortcut row") { row.childCount == 6 }
        // The sleep and idle let late work land, so the check on position 0 sees the row's settled
        // state.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(row.findViewHolderForAdapterPosition(0) is ShortcutsViewHolder.ItemViewShortcuts<*>)
        assertEquals(tv.friendlyName, dashboard.binding!!.title.text.toString())

        // Stopping the TV must reset the title to not connected and clear the saved connection.
        tv.stop()
        waitFor("the lost TV shown") { dashboard.binding!!.title.text.toString() == app.getString(R.string.not_connected) }
        assertFalse(ConnectionPref.getInstance(app).isAndroidTvConnected())
    }

    @Test
    fun aLaterVisitAsksForTheNewCodeInsteadOfTheLastResult() {
        launch()
        var b = openConnectionScreen()
        b.enter(wrongCode())
        waitFor("the invalid-code state") { b.titleConnectingState.text.toString() == app.getString(R.string.invalid_code) }
        // Leaving with back while the invalid-code state shows.
        activity.onBackPressedDispatcher.onBackPressed()

        b = openConnectionScreen()
        // The second visit asks for the code again instead of showing the earlier invalid result.
        b.assertAsksForCode()
        b.pairWithTheShownCode()

        val dashboard = shown() as MainFragment
        // Tapping the title opens the dialog whose disconnect entry forgets the TV; the third
        // visit again starts fresh.
        dashboard.binding!!.title.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.disconnect).performClick()
        b = openConnectionScreen()
        b.assertAsksForCode()
        b.pairWithTheShownCode()
    }
}
