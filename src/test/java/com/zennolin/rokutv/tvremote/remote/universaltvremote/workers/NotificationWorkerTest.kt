/*
 * Runs NotificationWorker with task_type rich_media_2 and checks that it posts exactly one
 * notification whose tap intent opens SplashActivity with click_type deeplink. It then follows
 * that tap by hand: under Robolectric a started activity is only recorded, so each hop builds the
 * next activity from the intent the previous one started. The chain goes SplashActivity, then
 * TransLaunchFullAdsActivity, then MainActivity. The saved preferences and the granted permission
 * must be set before the splash is built, because they decide its routing. The test ends by
 * checking the page index of the dashboard's view pager.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.workers

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.NotificationManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.engine.TransLaunchFullAdsActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash.SplashActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragment
import engine.app.fcm.GCMPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun workerPostsReminderWhoseTapOpensDashboardWithDeeplink() {
        // The worker is built directly and `doWork()` runs synchronously on the test thread.
        val worker = TestListenableWorkerBuilder.from(app, NotificationWorker::class.java)
            .setInputData(workDataOf("task_type" to "rich_media_2")).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // `single()` fails if the worker posted no notification or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // `savedIntent` is the intent wrapped in the notification's PendingIntent, so it is
        // exactly what a tap would deliver.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertEquals("deeplink", tap.getStringExtra("click_type"))

        // The tap, for a returning user: splash -> launch routing -> MainActivity with the deeplink.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // These preferences, the permission and the test WorkManager are all set before the splash
        // is built, so it routes to TransLaunchFullAdsActivity.
        GCMPreferences(app).apply { setFirstTime(false); setLanguagePageShown(true) }
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        val routing = shadowOf(splash).nextStartedActivity
        assertEquals(TransLaunchFullAdsActivity::class.java.name, routing.component?.className)
        val trans = Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, routing).setup().get()
        val main = shadowOf(trans).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("deeplink", main.getStringExtra("click_type"))
        // The value is "notification_" followed by the task_type given to the worker.
        assertEquals("notification_rich_media_2", main.getStringExtra("click_value"))
        // ... which lands on the Roku page of the dashboard.
        val dashboard = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // Idles the main looper so navigation and page selection finish before the view pager is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = dashboard.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        // Page 1 of the view pager is the Roku page; the last child of the nav host must be the
        // MainFragment.
        assertEquals(1, (host.childFragmentManager.fragments.last() as MainFragment).binding?.viewPager?.currentItem)
    }
}
