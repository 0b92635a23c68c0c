/*
 * Parsing of the Roku's answers through RokuRepository against the Roku stand-in: query/apps into
 * app models with their icon paths (saved shortcuts marked, an ad row for a non-buyer) and
 * query/device-info into the scanned Roku's name.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.repository

import android.os.Looper
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ViewType
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.RokuStandIn

/**
 * Robolectric gives RokuRepository a real Application and a main Looper that the tests drain by
 * hand.
 */
@RunWith(RobolectricTestRunner::class)
class RokuRepositoryTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to a live server at
     * RokuStandIn.HOST.
     */
    private val roku = RokuStandIn()

    @Before
    fun setUp() {
        freshApp()
        roku.start()
    }

    @After
    fun tearDown() = roku.stop()

    @Test
    fun installedAppsBecomeModelsWithTheirIcons_savedShortcutsMarked() {
        val repository = RokuRepository(app)
        // The parsed row for app 1003 must equal this model field for field (see apps[3] below),
        // so its id, type, version, name and icon URL match what the Roku reports, and only
        // isFavourite and the shortcut enum come from the saved set.
        val saved = RokuAppModel("1003", "appl", "2.4.7", "Tin Drum Tunes", "http://127.0.0.3:8060/query/icon/1003",
            true, shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT)
        runBlocking { repository.updateFavouritesApps(hashSetOf(saved)) }
        // Idling the main Looper between the save and the fetch lets any main-thread work the save
        // queued finish before fetchAllRokuApps runs.
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { repository.fetchAllRokuApps(RokuStandIn.HOST) }
        waitFor("the installed apps") { repository.installedApps.value != null }

        val apps = repository.installedApps.value!!
        // Nine rows for eight apps: the empty name at index 2 is the ad row, placed after the
        // second app.
        assertEquals(listOf("Pinecrest Films", "Ledgerly News", "", "Tin Drum Tunes", "Pebbleton Kids", "Scoreyard", "Cloud Almanac",
            "Skilletry", "Framewell Photos"), apps.map { it.name })
        // An app that is not saved equals a model built from only the five parsed fields, so every
        // other constructor argument keeps its default.
        assertEquals(RokuAppModel("1001", "appl", "1.2.0", "Pinecrest Films", "http://127.0.0.3:8060/query/icon/1001"), apps[0])
        assertEquals(ViewType.ADS_VIEW, apps[2].viewType)
        assertEquals(saved, apps[3])
        // Exactly one row is marked favourite, and it is the saved id.
        assertEquals(listOf("1003"), apps.filter { it.isFavourite }.map { it.id })
    }

    @Test
    fun deviceInfoNamesTheScannedRoku_aHostWithoutRokuAddsNothing() {
        val repository = RokuRepository(app)
        runBlocking {
            repository.fetchDeviceDetails("127.0.0.9")
            repository.fetchDeviceDetails(RokuStandIn.HOST)
        }
        waitFor("the Roku's details") { repository.scannedDevices.value != null }
        // Only the reachable host appears, paired with the name the Roku reports.
        assertEquals(setOf(RokuScanModel(RokuStandIn.HOST, RokuStandIn.NAME)), repository.scannedDevices.value)
        // The unreachable host produced no request at the Roku, and the real one produced exactly
        // one.
        assertEquals(listOf("GET query/device-info"), roku.received)
        // A device-info document holding only model-name gives no name.
        assertNull(RokuRepository.parseDeviceName("<device-info><model-name>X</model-name></device-info>"))
    }
}
