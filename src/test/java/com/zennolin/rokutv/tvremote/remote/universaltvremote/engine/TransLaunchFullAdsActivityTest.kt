/*
 * Robolectric tests of TransLaunchFullAdsActivity routing on a "Launch" intent. It opens the
 * tutorial while LARGE_BANNER_OCCURANCE is above the tutorial count stored in prefs. It opens
 * LanguageActivity until the language page is marked as shown, and after that MainActivity,
 * whether or not LAUNCH_REPEAT_FULL_ADS is set. Without the type it only finishes.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.engine

import android.app.Activity
import android.content.Intent
import com.application.appsrc.activity.LanguageActivity
import com.application.tutorial.activity.TutorialActivityTutorial
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.Slave
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransLaunchFullAdsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = GCMPreferences(app)

    /**
     * setup runs the lifecycle through to resume, and routing has already started its next
     * activity by the time it returns.
     */
    private fun route(type: String? = "Launch") = Robolectric.buildActivity(
        TransLaunchFullAdsActivity::class.java,
        Intent(app, TransLaunchFullAdsActivity::class.java).putExtra("full_ads_type", type)
    ).setup().get()

    private fun assertOpened(activity: Activity, target: Class<*>): Intent {
        // nextStartedActivity removes the intent it returns, so each call sees the next start in
        // order.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(target.name, next?.component?.className)
        return next
    }

    @After
    fun tearDown() {
        Slave.LARGE_BANNER_OCCURANCE = "0"
        Slave.LAUNCH_REPEAT_FULL_ADS = ""
    }

    @Test
    fun tutorialWhileConfiguredCountIsAboveTimesShown() {
        Slave.LARGE_BANNER_OCCURANCE = "1"
        assertOpened(route(), TutorialActivityTutorial::class.java)
        // With a stored count of 1, the configured "1" is no longer above it, so the same launch
        // skips the tutorial.
        prefs.setRemainingTutorialPage(1)
        assertOpened(route(), LanguageActivity::class.java)
    }

    @Test
    fun languageOnFirstUse_thenDashboard() {
        val routing = route()
        val language = assertOpened(routing, LanguageActivity::class.java)
        assertTrue(language.getBooleanExtra("come_from", false))
        // Marked as shown before the result is delivered, because the result handler is what moves
        // routing on to the dashboard.
        prefs.setLanguagePageShown(true)
        shadowOf(routing).receiveResult(language, Activity.RESULT_OK, Intent().putExtra("lang_selected", "fr"))
        assertOpened(routing, MainActivity::class.java)
        assertTrue(routing.isFinishing)
    }

    @Test
    fun adPathEndsInDashboard_withOrWithoutFullAd() {
        prefs.setLanguagePageShown(true)
        val plain = route()
        assertOpened(plain, MainActivity::class.java)
        assertTrue(plain.isFinishing)
        // A value of "1" still ends at MainActivity here, which is the case with the full ad.
        Slave.LAUNCH_REPEAT_FULL_ADS = "1"
        assertOpened(route(), MainActivity::class.java)
    }

    @Test
    fun withoutLaunchTypeItOnlyCloses() {
        // A null type starts nothing and only finishes the activity.
        val routing = route(null)
        assertTrue(routing.isFinishing)
        assertNull(shadowOf(routing).nextStartedActivity)
    }
}
