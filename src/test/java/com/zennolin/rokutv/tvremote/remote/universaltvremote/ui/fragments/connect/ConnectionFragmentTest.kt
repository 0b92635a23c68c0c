/*
 * Job 13, Android TV side: the TV chosen on the scan opens the connection screen; a wrong code
 * shows the invalid-code state, the code the TV stand-in shows pairs it (success state, device
 * saved), and continue returns to the dashboard.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.connect

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.launchDashboard
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.model
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.TvStandIn

@RunWith(RobolectricTestRunner::class)
class ConnectionFragmentTest {
    private val tv = TvStandIn()

    @Before
    fun setUp() {
        freshApp()
        tv.start()
    }

    @After
    fun tearDown() = tv.stop()

    @Test
    fun theCodeTheTvShowsPairsIt_aWrongCodeShowsInvalidCode() {
        val (activity, nav) = launchDashboard()
        // What the scan's device tap does on continue.
        ViewModelProvider(activity)[AndroidViewModel::class.java].setCurrentViewedDevice(model(tv))
        nav.navigate(R.id.connectionFragment, bundleOf("resultType" to 0))
        waitFor("the code on the TV") { tv.pairingCode != null }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer)!!
            .childFragmentManager.primaryNavigationFragment as ConnectionFragment
        val b = screen.binding!!

        b.codeEditText.binding.editText.setText(if (tv.pairingCode == "000000") "111111" else "000000")
        b.pair.performClick()
        waitFor("the invalid-code state") { b.titleConnectingState.text.toString() == app.getString(R.string.invalid_code) }
        assertEquals(app.getString(R.string.enter_the_correct_code_and_try_again), b.title.text.toString())
        assertEquals(View.VISIBLE, b.llConnectionFinal.visibility)
        assertFalse(ConnectionPref.getInstance(app).isAndroidTvConnected())

        b.codeEditText.binding.editText.setText(tv.pairingCode)
        b.pair.performClick()
        waitFor("the success state") { b.descConnectingState.text.toString() == tv.friendlyName }
        assertEquals(app.getString(R.string.awesome_pairing_complete), b.title.text.toString())
        assertEquals(app.getString(R.string.connected_with), b.titleConnectingState.text.toString())
        assertEquals(View.VISIBLE, b.llConnected.visibility)
        // The library thread saves the device right after posting the paired TV.
        waitFor("the device saved") {
            ConnectionPref.getInstance(app).run { isAndroidTvConnected() && getConnectedAndroidModel() == listOf(model(tv)) }
        }

        b.pair.performClick()
        waitFor("the dashboard") { nav.currentDestination?.id == R.id.mainFragment }
    }
}
