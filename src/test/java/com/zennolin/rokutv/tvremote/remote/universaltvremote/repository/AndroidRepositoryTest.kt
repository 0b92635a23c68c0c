/*
 * Failure paths of the Android TV connection as the repository meets them: a saved TV that cannot
 * be reached is forgotten, and a paired TV that goes away is reported as disconnected and
 * forgotten, after which a key press is refused with an error.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.repository

import com.example.myapplication.kunal52.remote.Remotemessage.RemoteKeyCode
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.model
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.TvStandIn

@RunWith(RobolectricTestRunner::class)
class AndroidRepositoryTest {
    private val tv = TvStandIn()
    private val pref get() = ConnectionPref.getInstance(app)
    private lateinit var viewModel: AndroidViewModel

    @Before
    fun setUp() {
        freshApp()
        viewModel = AndroidViewModel(AndroidRepository(app))
    }

    @Test
    fun aSavedTvThatCannotBeReachedIsForgotten() {
        pref.setAndroidTvConnected(true)
        pref.setConnectedAndroidModel(arrayListOf(model(tv)))
        viewModel.sendConnectionRequest(model(tv)) // nothing listens on the TV's address
        waitFor("the TV forgotten") { !pref.isAndroidTvConnected() }
        assertNull(pref.getConnectedAndroidModel())
    }

    @Test
    fun aPairedTvThatGoesAwayIsReportedAndForgotten() {
        tv.start()
        try {
            viewModel.sendConnectionRequest(model(tv))
            waitFor("the code on the TV") { tv.pairingCode != null }
            viewModel.sendPairingRequest(tv.pairingCode)
            waitFor("the paired TV saved") { pref.isAndroidTvConnected() }
        } finally {
            tv.stop()
        }
        waitFor("the lost connection") { viewModel.disconnected.value == true }
        assertFalse(pref.isAndroidTvConnected())
        assertNull(pref.getConnectedAndroidModel())
        viewModel.sendKeyEventForAndroidTV(RemoteKeyCode.KEYCODE_HOME)
        waitFor("the refused key") { viewModel.connectionError.value != null }
    }
}
