/*
 * Dashboard jobs through MainActivity: pages, tabs and title; drawer entries; back; restore of a
 * saved Android TV and Roku (stand-ins on loopback) with power/home; disconnect; no Wi-Fi; premium.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.test.core.app.ApplicationProvider
import com.application.appsrc.activity.LanguageActivity
import com.application.appsrc.utils.languages
import com.example.myapplication.kunal52.util.Prefs
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import engine.app.fcm.GCMPreferences
import engine.app.inapp.PremiumActivity
import engine.app.server.v2.AboutUsActivity
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.RokuStandIn
import standin.TvStandIn
import java.time.Duration

/**
 * Robolectric; each test builds its own MainActivity through launch.
 */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var activity: MainActivity
    private lateinit var fragment: MainFragment
    /**
     * The current dashboard's binding; valid only after launch.
     */
    private val b get() = fragment.binding!!
    /**
     * Saved as the Roku in the restore and disconnect tests and expected as the title on the Roku
     * page.
     */
    private val roku = RokuScanModel(RokuStandIn.HOST, RokuStandIn.NAME)

    @Before
    fun setUp() {
        // ConnectionPref keeps the first Context's preferences; each test has a new application.
        ConnectionPref::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Wi-Fi is on by default; only withoutWifiTheToastShows turns it off, before launching.
        wifi(true)
    }

    @After
    fun tearDown() {
        // testPurchased is static on Slave and outlives the test, and the application locales set
        // by the language test would carry on too, so both are reset.
        setPurchased(false)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    private fun wifi(on: Boolean) {
        // Gives the active network exactly one transport: Wi-Fi, or cellular for off.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (on) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun setPurchased(paid: Boolean) =
        Slave::class.java.getDeclaredField("testPurchased").apply { isAccessible = true }.setBoolean(null, paid)

    /**
     * Builds and starts MainActivity, drains the main Looper, then takes the nav host's first
     * child as the MainFragment under test.
     */
    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        fragment = host.childFragmentManager.fragments.first() as MainFragment
    }

    /**
     * Runs the main-thread work that is due; a positive ms also moves the clock forward that far.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The drawer slides in computeScroll, which runs when the views are drawn. */
    private fun settle() = repeat(10) {
        // Each of ten rounds moves the clock 100 ms and draws the decor view into an offscreen
        // bitmap so computeScroll runs, about one second of drawer motion in total.
        idle(100)
        val root = activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Up to 100 rounds of a 50 ms real sleep, for the servers' threads, plus 50 ms of Looper idle;
     * it returns as soon as what() holds, otherwise the final assert fails.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(100) { if (what()) return; Thread.sleep(50); idle(50) }
        assertTrue(what())
    }

    private fun pref() = ConnectionPref.getInstance(app)
    private fun title() = b.title.text.toString()
    private fun page(i: Int) { b.tabLayout.getTabAt(i)!!.select(); idle() }
    private fun click(v: View) { v.performClick(); idle() }
    /**
     * Clicks, then pops the next intent the application started, so each call sees only its own
     * start.
     */
    private fun started(v: View): Intent { click(v); return shadowOf(app).nextStartedActivity }
    private fun destination() = fragment.findNavController().currentDestination!!.id

    @Test
    fun dashboardShowsBothPagesTabsAndTitle() {
        // Language index 1 is set before launch, and the drawer must show that language's name.
        GCMPreferences(app).setLanguage(1)
        launch()
        assertEquals(app.languages()[1].name, b.navigationItems.currentLanguage.text.toString())
        assertEquals(listOf("Android TV", "Roku"), (0..1).map { b.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals("Not connected", title())
        assertEquals(View.VISIBLE, b.navigationItems.howItWorks.visibility)
        page(1)
        assertEquals(1, b.viewPager.currentItem)
        assertEquals(listOf("AndroidNavigationFragment", "RokuNavigationFragment"),
            fragment.childFragmentManager.fragments.map { it.javaClass.simpleName }.sorted())
        assertEquals("Not connected", title())
        click(b.power)
        // Power on the Roku page and home on the Android TV page toast the name of that page's
        // platform, so the buttons act on the page shown.
        assertEquals("Roku is not connected", ShadowToast.getTextOfLatestToast())
        page(0)
        click(b.home)
        assertEquals("Android TV is not connected", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawerEntriesDoTheirActions() {
        launch()
        val d = b.navigationItems
        assertEquals(AboutUsActivity::class.java.name, started(d.aboutUs).component!!.className)
        assertEquals(Slave.ABOUTDETAIL_TERM_AND_COND, started(d.termsCond).dataString)
        assertEquals(Slave.ABOUTDETAIL_PRIVACYPOLICY, started(d.privacyPolicy).dataString)
        // Share and email are wrapped in choosers; the inner intent in EXTRA_INTENT carries the
        // action.
        assertEquals(Intent.ACTION_SEND, started(d.shareApp).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        assertEquals(Intent.ACTION_SENDTO, started(d.emailUs).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        assertTrue(started(d.moreApps).dataString!!.contains("play.google.com"))
        assertEquals(PremiumActivity::class.java.name, started(d.getPremium).component!!.className)
        click(d.rateApp)
        // Rate opens a dialog rather than an activity.
        assertEquals("Rate us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // Change language: the chosen language comes back and becomes the app's locale.
        val language = started(d.changeLanguage)
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        // Feeds back a result as if the language screen returned "fr".
        shadowOf(activity).receiveResult(language, Activity.RESULT_OK, Intent().putExtra("lang_selected", "fr"))
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        click(d.howItWorks)
        // How it works navigates within the graph instead of starting an activity.
        assertEquals(R.id.androidInstructionFragment, destination())
    }

    @Test
    fun backClosesDrawerElseShowsExitPrompt() {
        launch()
        click(b.drawerIcon)
        // The drawer animates, so settle must run before isOpen can be true.
        settle()
        assertTrue(fragment.drawerLayout!!.isOpen)
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(fragment.drawerLayout!!.isOpen)
        // With the drawer open, the first back only closes it and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        // The negative button keeps the app running; the drawer's exit path is checked next.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The drawer's Exit entry closes the drawer and shows the same prompt; Exit leaves.
        click(b.drawerIcon)
        settle()
        click(b.navigationItems.exit)
        settle()
        assertFalse(fragment.drawerLayout!!.isOpen)
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        // The exit entry shows a new prompt, not the one dismissed before.
        assertNotEquals(prompt, exit)
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savedAndroidTvAndRokuAreRestoredAndGetPowerAndHome() {
        // Both servers are stopped in finally, even when an assertion fails.
        val tv = TvStandIn().apply { start() }
        val rokuDevice = RokuStandIn().apply { start() }
        try {
            // The pair flag plus a saved model at TvStandIn.HOST carrying the TV's own identity
            // fields let the dashboard reconnect on launch.
            Prefs(app).setPair(true)
            pref().setConnectedAndroidModel(arrayListOf(ConnectedTVModel(TvStandIn.HOST, tv.friendlyName,
                tv.deviceType, tv.manufacturer, tv.modelName, tv.udn)))
            pref().setAndroidTvConnected(true)
            pref().setIpAddressRoku(arrayListOf(roku))
            pref().setRokuConnected(true)
            launch()
            // Waits until the reconnection has set connectedDevice before reading the title.
            waitFor { fragment.androidViewModel.connectedDevice.value != null }
            assertEquals(tv.friendlyName, title())
            // The title follows the page: the reconnected TV on the first, the Roku on the second.
            page(1)
            assertEquals(RokuStandIn.NAME, title())
            page(0)
            assertEquals(tv.friendlyName, title())
            click(b.power)
            // The power click reaches the TV as KEYCODE_POWER.
            waitFor { tv.keys.contains("KEYCODE_POWER") }
            page(1)
            click(b.home)
            // On the Roku page, home reaches the Roku as a keypress/home request, matched without
            // regard to case.
            waitFor { rokuDevice.received.any { it.endsWith("keypress/home", true) } }
        } finally {
            tv.stop()
            rokuDevice.stop()
        }
    }

    @Test
    fun disconnectDialogClearsSavedDeviceAndTitle() {
        // Only a Roku is saved, so its name shows as the title on page 1.
        pref().setIpAddressRoku(arrayListOf(roku))
        pref().setRokuConnected(true)
        launch()
        page(1)
        assertEquals(RokuStandIn.NAME, title())
        click(b.title)
        val dialog = ShadowDialog.getLatestDialog()
        // Disconnect closes the dialog and clears both the connected flag and the saved Roku list.
        click(dialog.findViewById(R.id.disconnect))
        assertFalse(dialog.isShowing)
        assertFalse(pref().isRokuConnected)
        assertNull(pref().getIpAddressRoku())
        assertEquals("Not connected", title())
        // Not connected any more: the title leads to the Roku instructions.
        click(b.title)
        // With nothing connected, tapping the title opens the Roku instructions for this page.
        assertEquals(R.id.rokuInstructionFragment, destination())
    }

    @Test
    fun withoutWifiTheToastShows() {
        // Without Wi-Fi the toast shows as soon as the app launches.
        wifi(false)
        launch()
        assertEquals("Please check your Wi-Fi connection", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        click(b.title)
        assertEquals("Please check your Wi-Fi connection", ShadowToast.getTextOfLatestToast())
        // Tapping the title also just toasts and stays on the dashboard.
        assertEquals(R.id.mainFragment, destination())
    }

    @Test
    fun proOpensPremiumAndIsHiddenForBuyer() {
        launch()
        assertEquals(View.VISIBLE, b.pro.visibility)
        assertEquals(PremiumActivity::class.java.name, started(b.pro).component!!.className)
        setPurchased(true)
        // A second launch after the purchase is set hides both the toolbar button and the drawer
        // entry.
        launch()
        assertEquals(View.GONE, b.pro.visibility)
        assertEquals(View.GONE, b.navigationItems.getPremium.visibility)
    }
}
