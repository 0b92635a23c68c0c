/*
 * Robolectric test that walks the tutorial starting from the routing activity. With
 * LARGE_BANNER_OCCURANCE at "1", routing opens page 1. Next and Back move between pages, and each
 * page finishes itself when it starts the next one. Going forward from page 2 always passes
 * through TransAdsLoading, which starts page 3 and closes. Next on page 3 finishes it, leaves the
 * remaining tutorial page at 1, and routing then starts LanguageActivity.
 */
package com.application.tutorial.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.application.appsrc.activity.LanguageActivity
import com.application.tutorial.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.engine.TransLaunchFullAdsActivity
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
class TutorialTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Checks that [from] started [cls] and closed itself, and brings the started page up. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next?.component?.className)
        assertTrue(from.isFinishing)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    private fun Activity.tap(id: Int) = findViewById<android.view.View>(id).performClick()

    @After
    fun tearDown() {
        // Slave fields are static and outlive a single test, so the value is put back for the
        // tests that run after this one.
        Slave.LARGE_BANNER_OCCURANCE = "0"
    }

    @Test
    fun threePagesForwardAndBack_thenHandsBackToRouting() {
        // A configured count of 1 against no recorded pages makes routing open the tutorial and
        // not the language page.
        Slave.LARGE_BANNER_OCCURANCE = "1"
        val routing = Robolectric.buildActivity(
            TransLaunchFullAdsActivity::class.java,
            Intent(app, TransLaunchFullAdsActivity::class.java).putExtra("full_ads_type", "Launch")
        ).setup().get()
        // Page 1 is built from the intent that routing actually started, so any extras that
        // routing put on it reach the page.
        val start = shadowOf(routing).nextStartedActivity
        var page1 = Robolectric.buildActivity(TutorialActivityTutorial::class.java, start).setup().get()

        page1.tap(R.id.tutorialNext)
        var page2 = follow(page1, TutorialActivityTutorial2::class.java)
        page2.tap(R.id.tutorialBack)
        page1 = follow(page2, TutorialActivityTutorial::class.java)
        page1.tap(R.id.tutorialNext)
        page2 = follow(page1, TutorialActivityTutorial2::class.java)
        page2.tap(R.id.tutorialNext)
        // The 2 to 3 step goes through the loading screen, and follow checks that it closed before
        // page 3 came up.
        val loading = follow(page2, TransAdsLoading::class.java)
        var page3 = follow(loading, TutorialActivityTutorial3::class.java)
        page3.tap(R.id.tutorialBack)
        page2 = follow(page3, TutorialActivityTutorial2::class.java)
        page2.tap(R.id.tutorialNext)
        // The same step repeated after a Back, to show that the loading screen is passed through
        // again on every forward move.
        page3 = follow(follow(page2, TransAdsLoading::class.java), TutorialActivityTutorial3::class.java)

        page3.tap(R.id.tutorialNext)
        // Runs any queued main-looper work from the last tap before the finish and the stored
        // count are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page3.isFinishing)
        assertEquals(1, GCMPreferences(app).getRemainingTutorialPage())
        assertEquals(LanguageActivity::class.java.name, shadowOf(routing).nextStartedActivity?.component?.className)
    }
}
