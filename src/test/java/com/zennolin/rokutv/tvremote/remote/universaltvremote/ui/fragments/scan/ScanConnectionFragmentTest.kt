/*
 * How it works (job 11) and the network scan (job 12) through MainActivity, with the TV and Roku
 * stand-ins on loopback and the scan setting at 127.0.0.1; then the parsing of the TV's device
 * description.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.launchDashboard
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.model
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentInstructionBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.AndroidRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.services.IPDetectService
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.android.ScanAndroidTVFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.roku.ScanRokuTVFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import standin.RokuStandIn
import standin.TvStandIn
import java.time.Duration

/**
 * Drives MainActivity under Robolectric for the how-it-works and scan tests; the last test uses
 * AndroidViewModel directly, without any screen.
 */
@RunWith(RobolectricTestRunner::class)
class ScanConnectionFragmentTest {
    private val tv = TvStandIn()
    private val roku = RokuStandIn()
    /**
     * The class-level field is saved before any test changes it and restored in tearDown, so a
     * value set by one test does not carry into later tests.
     */
    private val rule = Slave.REWARDED_VIDEO_freeusecount
    /**
     * Stays null until openScan builds the service; tearDown destroys it only when it was built.
     */
    private var service: ServiceController<IPDetectService>? = null

    @Before
    fun setUp() {
        // Set before the app is reset and launched, so the scan setting is in place for every test
        // in this class.
        System.setProperty("tvremote.scan.ip", "127.0.0.1")
        freshApp()
    }

    @After
    fun tearDown() {
        service?.destroy()
        tv.stop()
        roku.stop()
        Slave.REWARDED_VIDEO_freeusecount = rule
    }


    private fun current(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Reads each visible row as a TextView, in child order; a row of any other view type makes the
     * cast fail.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    private fun tap(row: View, nav: NavController) {
        row.performClick()
        // A row tap opens a dialog, and its continue button must be pressed before navigation
        // happens. Idling the looper lets that navigation finish before the destination is
        // checked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rlContinue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.connectionFragment, nav.currentDestination?.id)
    }

    /** Opens the scan; the host's part: Android runs the service the screen started. */
    private fun openScan(activity: MainActivity, nav: NavController): Pair<ScanAndroidTVFragment, ScanRokuTVFragment> {
        // Goes from the dashboard through the instructions to the scan, which are the same two
        // steps as the how-it-works path.
        nav.navigate(R.id.action_mainFragment_to_androidInstructionFragment)
        nav.navigate(R.id.action_androidInstructionFragment_to_scanConnectionFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val lists = (current(activity) as ScanConnectionFragment).childFragmentManager
        // Robolectric records startService instead of running it. So the recorded intent is taken
        // from the queue, and the service is created and given onStartCommand with flags 0 and
        // startId 1.
        val started = shadowOf(app as android.app.Application).nextStartedService
        service = Robolectric.buildService(IPDetectService::class.java, started).create().startCommand(0, 1)
        return lists.findFragmentById(R.id.androidContainer) as ScanAndroidTVFragment to
            lists.findFragmentById(R.id.rokuContainer) as ScanRokuTVFragment
    }

    @Test
    fun howItWorksOnEachPageOpensItsInstructionsThenTheScan() {
        val (activity, nav) = launchDashboard()
        // Page 0 is Android TV and page 1 is Roku, each paired with the instruction title its
        // screen must show.
        for ((page, title) in listOf(0 to R.string.android_instruction_title, 1 to R.string.roku_instruction_title)) {
            val main = current(activity) as MainFragment
            main.binding!!.viewPager.currentItem = page
            main.binding!!.navigationItems.howItWorks.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            @Suppress("UNCHECKED_CAST")
            val instructions = (current(activity) as BaseFragment<FragmentInstructionBinding>).binding!!
            assertEquals(app.getString(title), instructions.title.text.toString())
            instructions.scan.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.scanConnectionFragment, nav.currentDestination?.id)
            // `nextStartedService` also removes the intent from the queue, so each round checks
            // only the service its own scan tap started.
            assertEquals(IPDetectService::class.java.name,
                shadowOf(app as android.app.Application).nextStartedService.component?.className)
            // `inclusive = false` keeps the dashboard on the stack for the next round.
            nav.popBackStack(R.id.mainFragment, false)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun scanListsTheStandInsByName_aTapPassesThePromptIntoTheConnectionScreen() {
        tv.start()
        roku.start()
        // Sets the class-level field to a fixed value for this test only; tearDown puts the saved
        // value back.
        Slave.REWARDED_VIDEO_freeusecount = "3#3#3#3#3"
        val (activity, nav) = launchDashboard()
        val (tvList, rokuList) = openScan(activity, nav)
        // Passes only when each list holds exactly one row, named as expected.
        waitFor("both stand-ins listed") {
            names(tvList.binding!!.recyclerView) == listOf(tv.friendlyName) &&
                names(rokuList.binding!!.recyclerView) == listOf(RokuStandIn.NAME)
        }

        tap(tvList.binding!!.recyclerView.getChildAt(0), nav)
        assertEquals(0, nav.currentBackStackEntry?.arguments?.getInt("resultType"))
        assertEquals(model(tv), tvList.androidViewModel.currentViewedDevice.value)

        nav.popBackStack()
        // After going back, waits for the Roku list to show its row again before tapping it.
        waitFor("the Roku listed again") { names(rokuList.binding!!.recyclerView) == listOf(RokuStandIn.NAME) }
        tap(rokuList.binding!!.recyclerView.getChildAt(0), nav)
        assertEquals(1, nav.currentBackStackEntry?.arguments?.getInt("resultType"))
        assertEquals(RokuScanModel(RokuStandIn.HOST, RokuStandIn.NAME), rokuList.rokuViewModel.connectedModel.value)
    }

    @Test
    fun withNoStandInRunningTheScanShowsNoTvFound() {
        val (activity, nav) = launchDashboard()
        val (tvList, rokuList) = openScan(activity, nav)
        waitFor("no TV found on both lists") {
            tvList.binding!!.noTvFound.isShown && rokuList.binding!!.noTvFound.isShown
        }
        // The lists must be GONE, not merely empty.
        assertEquals(View.GONE, tvList.binding!!.recyclerView.visibility)
        assertEquals(View.GONE, rokuList.binding!!.recyclerView.visibility)
    }

    @Test
    fun addressesFoundTogetherAreAllKept_theDeviceDescriptionBecomesTheModel_aHostWithoutOneAddsNothing() {
        tv.start()
        val viewModel = AndroidViewModel(AndroidRepository(app))
        val hosts = (1..5).map { "127.0.0.1$it" }
        hosts.forEach(viewModel::addIpAddress)
        waitFor("every address kept") { viewModel.foundDevices.value == hosts.toSet() }
        // The result must still be only the TV's model, so this address adds nothing to
        // `fetchedDevices`.
        viewModel.fetchDeviceDetails("127.0.0.9")
        viewModel.fetchDeviceDetails(TvStandIn.HOST)
        // Waits until the alias is set, then checks that `fetchedDevices` holds only the parsed TV
        // model.
        waitFor("the TV parsed") { viewModel.repository.fetchedDevicesAlias.value != null }
        assertEquals(setOf(model(tv)), viewModel.repository.fetchedDevices)
    }
}
