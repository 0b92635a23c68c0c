/*
 * Job 10: the apps screen opened by explore-more. With the TV stand-in paired it lists the catalogue
 * stand-in's apps (an ad row after the second), search filters them, a tap sends the app link, the
 * favourite toggle keeps at most six shortcuts with its toasts, and they show on the remote page;
 * with the Roku stand-in it lists the Roku's apps and a tap launches one there. Plus the catalogue's
 * error path.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.example.myapplication.kunal52.util.Prefs
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.app
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.freshApp
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.launchDashboard
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.model
import com.zennolin.rokutv.tvremote.remote.universaltvremote.AndroidTvTestSupport.waitFor
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.AdsViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.AppsViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.ShortcutsViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network.ApiClient
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network.NetworkHelper
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network.OnNetworkListener
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.response.ErrorResponse
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.android.AndroidNavigationFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku.RokuNavigationFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.CatalogueStandIn
import standin.RokuStandIn
import standin.TvStandIn
import java.time.Duration

/**
 * The tall screen lets the RecyclerView lay out all nine rows at once, which the childCount checks
 * and findViewHolderForAdapterPosition calls rely on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class AppsFragmentTest {
    /**
     * Each server is started only by the tests that need it; tearDown stops all three after every
     * test.
     */
    private val catalogue = CatalogueStandIn()
    private val tv = TvStandIn()
    private val roku = RokuStandIn()

    @Before
    fun setUp() {
        // The property is set before the singletons below are cleared, so the next ApiClient built
        // reads CatalogueStandIn.URL.
        System.setProperty("tvremote.catalogue.url", CatalogueStandIn.URL)
        freshApp()
        // The catalogue service is built once per process from the setting.
        ApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // NetworkHelper's instance is cleared too, so NetworkHelper.getInstance does not hand back
        // the object from an earlier test.
        NetworkHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        catalogue.stop(); tv.stop(); roku.stop()
    }


    /**
     * Returns the page shown in the nav host: MainFragment on the dashboard and AppsFragment after
     * openApps.
     */
    private fun current(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Finds the one ViewPager page of type P among MainFragment's children; single() throws while
     * that page does not exist yet, which the Roku test absorbs with runCatching.
     */
    private inline fun <reified P> page(activity: MainActivity): P =
        (current(activity) as MainFragment).childFragmentManager.fragments.filterIsInstance<P>().single()

    /**
     * Taps explore-more and waits for the NavController to reach appsFragment before casting,
     * since the cast would fail while the dashboard is still shown.
     */
    private fun openApps(activity: MainActivity, nav: NavController, explore: View): AppsFragment {
        explore.performClick()
        waitFor("the apps screen") { nav.currentDestination?.id == R.id.appsFragment }
        return current(activity) as AppsFragment
    }

    /**
     * Counts 0 while no adapter is set, so waits can poll from the moment the screen opens.
     */
    private fun AppsFragment.rows() = binding!!.recyclerView.adapter?.itemCount ?: 0
    /**
     * Only a bound app row has an AppsViewHolder; the cast fails for the ad row or a row not laid
     * out.
     */
    private fun AppsFragment.row(i: Int) =
        (binding!!.recyclerView.findViewHolderForAdapterPosition(i) as AppsViewHolder<*>).binding

    /**
     * Clicks row i's favourite, waits for the expected toast, then checks that the count of
     * favourites saved in ConnectionPref (0 when null) and the count of checked boxes both equal
     * saved. Example: after six adds, toggle(7, you_can_select_max, 6) shows the limit toast while
     * both counts stay 6.
     */
    private fun AppsFragment.toggle(i: Int, toast: Int, saved: Int) {
        // The reset keeps an earlier toast with the same text, such as a previous shortcut_added,
        // from satisfying the wait.
        ShadowToast.reset()
        row(i).favourite.performClick()
        waitFor("toast ${app.getString(toast)}") { ShadowToast.getTextOfLatestToast() == app.getString(toast) }
        assertEquals(saved, ConnectionPref.getInstance(app).getFavouriteAndroidApps()?.size ?: 0)
        assertEquals(saved, (0 until rows()).count { binding!!.recyclerView.findViewHolderForAdapterPosition(it).let { h ->
            h is AppsViewHolder<*> && h.binding.favourite.isChecked } })
    }

    @Test
    fun androidTvAppsFromTheCatalogue_searchOpenAndFavourites() {
        catalogue.start(); tv.start()
        // With the pair flag and a saved TV model, the dashboard reconnects to the running
        // TvStandIn on launch.
        Prefs(app).setPair(true)
        ConnectionPref.getInstance(app).apply { setAndroidTvConnected(true); setConnectedAndroidModel(arrayListOf(model(tv))) }
        val (activity, nav) = launchDashboard()
        val remote = page<AndroidNavigationFragment>(activity)
        // The reconnection must finish first so that the app-link tap later reaches a connected
        // TV.
        waitFor("the saved TV reconnected") { remote.viewModel.pairingState.value == model(tv) }
        val apps = openApps(activity, nav, remote.binding!!.exploreMore)
        val b = apps.binding!!

        // 8 apps, a non-buyer gets an ad row after the second
        waitFor("the catalogue's apps") { apps.rows() == 9 && b.recyclerView.childCount == 9 }
        // The screen asks the catalogue once for the whole list.
        assertEquals(1, catalogue.requests.size)
        assertTrue(b.recyclerView.findViewHolderForAdapterPosition(2) is AdsViewHolder<*>)
        assertEquals(listOf("Film Club", "Daily News"), (0..1).map { apps.row(it).appName.text.toString() })
        assertEquals(View.GONE, b.noItems.visibility)

        b.search.performClick()
        // Search swaps the title for the search bar.
        assertEquals(View.VISIBLE, b.searchBar.visibility)
        assertEquals(View.GONE, b.titleText.visibility)
        // "pl" keeps two apps, and the filtered list has no ad row, so the count drops from 9 to
        // 2.
        b.searchBar.setText("pl")
        waitFor("the filtered list") { apps.rows() == 2 && b.recyclerView.childCount == 2 }
        assertEquals(listOf("Play Hall", "Plaza TV"), (0..1).map { apps.row(it).appName.text.toString() })
        b.searchBar.setText("zz")
        // With no match the empty message replaces the list.
        waitFor("no match") { b.noItems.visibility == View.VISIBLE && b.recyclerView.visibility == View.GONE }
        b.cancelSearch.performClick()
        // Cancelling search restores all nine rows, the ad row included, and the title.
        waitFor("the whole list again") { apps.rows() == 9 && b.recyclerView.childCount == 9 && b.recyclerView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, b.titleText.visibility)

        apps.row(0).itemContainer.performClick()
        // Tapping the first app sends that app's link to the paired TV.
        waitFor("the app link at the TV") { tv.appLinks == listOf("https://films.example/watch") }

        // Rows 0, 1 and 3 to 6 skip the ad at position 2; the nth add brings the saved count to n
        // + 1, ending at six.
        listOf(0, 1, 3, 4, 5, 6).forEachIndexed { n, i -> apps.toggle(i, R.string.shortcut_added, n + 1) }
        // A seventh add is refused with the limit toast, leaving six saved.
        apps.toggle(7, R.string.you_can_select_max, 6)
        // Toggling a saved row removes it: five remain.
        apps.toggle(0, R.string.shortcut_removed, 5)

        (0 until b.toolbar.childCount).map { b.toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The toolbar's ImageButton clicked above leads back to the dashboard.
        waitFor("the dashboard") { nav.currentDestination?.id == R.id.mainFragment }
        waitFor("five shortcuts on the remote page") {
            val row = page<AndroidNavigationFragment>(activity).binding?.recyclerView
            // Of the first six positions on the remote page, exactly five hold shortcut items, one
            // per remaining favourite.
            row != null && (0 until 6).count { row.findViewHolderForAdapterPosition(it) is ShortcutsViewHolder.ItemViewShortcuts<*> } == 5
        }
    }

    @Test
    fun rokuAppsAreTheRokusInstalledApps_aTapLaunchesThere() {
        roku.start()
        // A saved and connected Roku makes the dashboard's Roku page use the running RokuStandIn.
        ConnectionPref.getInstance(app).apply {
            setRokuConnected(true)
            setIpAddressRoku(arrayListOf(RokuScanModel(RokuStandIn.HOST, RokuStandIn.NAME)))
        }
        val (activity, nav) = launchDashboard()
        (current(activity) as MainFragment).binding!!.tabLayout.getTabAt(1)!!.select()
        // The Roku page exists only after its tab is selected; until then page() throws, and
        // runCatching turns that into null so the wait retries.
        var remote: RokuNavigationFragment? = null
        waitFor("the Roku page") { remote = runCatching { page<RokuNavigationFragment>(activity) }.getOrNull(); remote?.binding != null }
        val apps = openApps(activity, nav, remote!!.binding!!.exploreMore)
        // The same nine rows as RokuRepositoryTest: eight installed apps plus the ad row.
        waitFor("the Roku's apps") { apps.rows() == 9 && apps.binding!!.recyclerView.childCount == 9 }
        assertEquals("Pinecrest Films", apps.row(0).appName.text.toString())
        apps.row(1).itemContainer.performClick()
        // Row 1 is app 1002, and the tap reaches the Roku as a launch request.
        waitFor("the launch at the Roku") { roku.received.contains("POST launch/1002") }
    }

    /**
     * Records whichever callback fires; code null means no answer yet, which fetch waits on, and
     * error is set only by onError.
     */
    private class Result : OnNetworkListener {
        var code: Int? = null
        var error: Any? = null
        override fun onSuccess(httpCode: Int, response: Any?) { code = httpCode }
        override fun onError(httpCode: Int, error: Any?) { code = httpCode; this.error = error }
    }

    /**
     * Calls the helper directly and blocks until either callback has fired.
     */
    private fun fetch(): Result = Result().also {
        runBlocking { NetworkHelper.getInstance()!!.fetchAllAndroidTVApps(app, it) }
        waitFor("the catalogue's answer") { it.code != null }
    }

    @Test
    fun catalogueDownOrBadAnswer_isAnErrorAndTheScreenShowsNoApps() {
        // With nothing listening, the failure arrives as code -1.
        assertEquals(-1, fetch().code) // server down

        catalogue.start()
        catalogue.body = "<html>not json</html>"
        // A body that is not JSON is also reported as -1, the same as a network failure.
        assertEquals(-1, fetch().code)
        catalogue.status = 503
        catalogue.body = """{"status":"0","message":"maintenance"}"""
        val answer = fetch()
        // A 503 with a JSON body keeps its HTTP code and is parsed into an ErrorResponse.
        assertEquals(503, answer.code)
        assertEquals("maintenance", (answer.error as ErrorResponse).message)

        // The screen's own request gets that error answer and lists no apps.
        val asked = catalogue.requests.size
        // The catalogue still answers 503, so the screen's own request gets the error.
        val (activity, nav) = launchDashboard()
        val apps = openApps(activity, nav, page<AndroidNavigationFragment>(activity).binding!!.exploreMore)
        // Waits until the screen's request is beyond those made by the fetch calls above.
        waitFor("the screen's request") { catalogue.requests.size > asked }
        // Nothing signals that the error was handled, so a real sleep gives the answer time to
        // arrive and the main Looper is then idled for its UI update before the assertions.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(0, apps.rows())
        assertEquals(View.VISIBLE, apps.binding!!.noItems.visibility)
        assertEquals(View.GONE, apps.binding!!.recyclerView.visibility)
    }
}
