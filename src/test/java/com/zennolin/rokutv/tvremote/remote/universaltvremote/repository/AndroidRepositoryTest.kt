/*
 * Failure paths of the Android TV remote library as the repository meets them: a TV that cannot
 * be reached, and a paired TV that goes away, both reach the error listeners and forget the TV.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.repository

import com.example.myapplication.kunal52.remote.Remotemessage.RemoteDirection
import com.example.myapplication.kunal52.remote.Remotemessage.RemoteKeyCode
import com.example.myapplication.kunal52.util.Prefs
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.model
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.TvStandIn

@RunWith(RobolectricTestRunner::class)
class AndroidRepositoryTest {
    private val tv = TvStandIn()
    private val pref get() = ConnectionPref.getInstance(app)

    @Before
    fun setUp() {
        freshApp()
        pref.setAndroidTvConnected(true)
        pref.setConnectedAndroidModel(arrayListOf(model(tv)))
    }

    @Test
    fun aTvThatCannotBeReachedIsReportedAndForgotten() = runBlocking {
        val repository = AndroidRepository(app)
        repository.connectWithTv(model(tv)) // nothing listens on the TV's address
        assertFalse(pref.isAndroidTvConnected())
        assertNull(pref.getConnectedAndroidModel())

        repository.androidRemoteTv!!.sendSecret(app, "123456", repository, repository)
        waitFor("the pairing error") { repository.errorAlias.value == "No pairing session with a TV" }
        repository.sendAppLinkToTV("https://play.example/app")
        waitFor("the app link error") { repository.errorAlias.value == "Not connected to a TV" }
        assertFalse(Prefs(app).isPaired())
    }

    @Test
    fun aPairedTvThatGoesAwayIsReportedAndForgotten() = runBlocking {
        tv.start()
        val repository = AndroidRepository(app)
        try {
            repository.connectWithTv(model(tv))
            repository.androidRemoteTv!!.sendSecret(app, tv.pairingCode, repository, repository)
            waitFor("the connected TV") { repository.connectedTvAlias.value == model(tv) }
            assertTrue(Prefs(app).isPaired())
        } finally {
            tv.stop()
        }
        repository.androidRemoteTv!!.sendCommand(RemoteKeyCode.KEYCODE_HOME, RemoteDirection.SHORT, repository)
        waitFor("the lost connection") { repository.errorAlias.value?.startsWith("Connection to the TV lost") == true }
        assertFalse(pref.isAndroidTvConnected())
        assertEquals(null, pref.getConnectedAndroidModel())
    }
}
