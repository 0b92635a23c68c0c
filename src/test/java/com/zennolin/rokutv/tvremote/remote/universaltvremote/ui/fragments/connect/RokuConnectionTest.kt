/*
 * Job 13, Roku side: the Roku chosen on the scan opens the connection screen, which shows it
 * connected and saves it (roku_connected, ipAddress_roku); continue returns to the dashboard on
 * the Roku page with its name in the title.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.connect

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.launchDashboard
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.RokuStandIn

@RunWith(RobolectricTestRunner::class)
class RokuConnectionTest {
    @Test
    fun theChosenRokuIsConnectedAndSaved_continueReturnsToItsPage() {
        // freshApp runs first; there is no setUp in this class.
        freshApp()
        val (activity, nav) = launchDashboard()
        // The nav host's child manager; its primary navigation fragment is the page shown.
        val fragments = (activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment).childFragmentManager
        val main = fragments.primaryNavigationFragment as MainFragment
        // The same host and name a scan would produce for this Roku.
        val roku = RokuScanModel(RokuStandIn.HOST, RokuStandIn.NAME)
        // What the scan's Roku tap does on continue (DeviceItemClickCallback).
        main.rokuViewModel.setConnectedModel(roku)
        // resultType 1 selects the Roku path of the connection screen.
        nav.navigate(R.id.connectionFragment, bundleOf("resultType" to 1))
        // The navigation may not have settled yet, so the test waits before reading the binding.
        waitFor("the connection screen") { fragments.primaryNavigationFragment is ConnectionFragment }
        val b = (fragments.primaryNavigationFragment as ConnectionFragment).binding!!

        // A Roku needs no code: the screen goes straight to the connected state with the Roku's
        // name.
        waitFor("the connected state") { b.descConnectingState.text.toString() == RokuStandIn.NAME }
        assertEquals(app.getString(R.string.awesome_pairing_complete), b.title.text.toString())
        assertEquals(app.getString(R.string.continue_text), b.pair.text.toString())
        assertTrue(ConnectionPref.getInstance(app).isRokuConnected)
        // The Roku is saved before continue is pressed: the connected flag is set and the saved
        // list holds exactly this model.
        assertEquals(listOf(roku), ConnectionPref.getInstance(app).getIpAddressRoku())

        b.pair.performClick()
        // main is the MainFragment captured before navigating; after returning, its binding must
        // show the dashboard with the Roku page (item 1) selected.
        waitFor("the dashboard's Roku page") {
            nav.currentDestination?.id == R.id.mainFragment && main.binding?.viewPager?.currentItem == 1
        }
        waitFor("the Roku in the title") { main.binding!!.title.text.toString() == RokuStandIn.NAME }
    }
}
