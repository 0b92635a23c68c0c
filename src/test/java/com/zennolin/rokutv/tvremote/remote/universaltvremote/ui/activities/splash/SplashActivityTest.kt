/*
 * Drives SplashActivity through Robolectric and checks where it sends the user next. `launch`
 * builds an activity taken through its full start-up, and `assertMovedOn` checks that it started
 * TransLaunchFullAdsActivity with full_ads_type "Launch" and is finishing. The tests cover three
 * paths: a first run that waits for the start button versus a returning user, the
 * notification-permission rationale dialog with its allow and deny buttons, and the two unique
 * WorkManager jobs scheduled once the permission is granted. The test WorkManager is installed
 * before each test, so scheduled work can be read back with
 * `getWorkInfosForUniqueWork(...).get()`.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.view.View
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.engine.TransLaunchFullAdsActivity
import engine.app.fcm.GCMPreferences
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * This must run before any launch, because the granted-permission path schedules work through
     * WorkManager.getInstance.
     */
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    /**
     * setup() takes the activity through create, start and resume, so its launch-time work, such
     * as the permission request and the start button, has already happened when the instance is
     * returned.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun assertMovedOn(splash: SplashActivity) {
        // nextStartedActivity removes the intent it returns, so each launch's start is checked
        // once.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(TransLaunchFullAdsActivity::class.java.name, next.component?.className)
        assertEquals("Launch", next.getStringExtra("full_ads_type"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstRunShowsStartWhichMovesOn_returningUserMovesOnAlone() {
        // Granting before launch keeps the permission request out of this test, leaving only the
        // first-run versus returning-user split.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val first = launch()
        val start = first.binding!!.layoutStart
        assertEquals(View.VISIBLE, start.visibility)
        // peekNextStartedActivity leaves the queue untouched; on a first run nothing starts until
        // Start is pressed.
        assertNull(shadowOf(first).peekNextStartedActivity())
        start.performClick()
        // The click clears the first-time flag in GCMPreferences, which is what makes the second
        // launch a returning user.
        assertFalse(GCMPreferences(app).isFirsttime)
        assertMovedOn(first)

        val returning = launch()
        // On the same application the cleared flag hides Start, and the activity moves on without
        // a click.
        assertEquals(View.GONE, returning.binding!!.layoutStart.visibility)
        assertMovedOn(returning)
    }

    @Test
    fun deniedPermissionShowsRationale_allowAsksAgain_denyCloses() {
        val splash = launch()
        // With nothing granted, launch asks for POST_NOTIFICATIONS, and the request is kept for
        // the result calls below.
        val request = shadowOf(splash).lastRequestedPermission
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), request.requestedPermissions)
        // Telling the package manager to show a rationale is what makes the denied result below
        // open the dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.rational_notification_permission), shadowOf(dialog).message)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        // Idling the main Looper lets the click's work finish before the last request is read.
        shadowOf(Looper.getMainLooper()).idle()
        val again = shadowOf(splash).lastRequestedPermission
        // A different request object proves that a second request was made, rather than the first
        // being read again.
        assertNotSame(request, again)

        splash.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        val second = ShadowAlertDialog.getLatestAlertDialog()
        // The negative button only closes the dialog: after idling, the last request is still the
        // second one, so no third request was made.
        second.getButton(BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(second.isShowing)
        assertSame(again, shadowOf(splash).lastRequestedPermission)
    }

    @Test
    fun grantedPermissionSchedulesBothReminders() {
        val splash = launch()
        val request = shadowOf(splash).lastRequestedPermission
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        // Each unique name must hold exactly one WorkInfo: scheduled once, neither missing nor
        // duplicated.
        for (name in listOf("rich_media_1", "rich_media_2")) {
            assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().size)
        }
    }
}
