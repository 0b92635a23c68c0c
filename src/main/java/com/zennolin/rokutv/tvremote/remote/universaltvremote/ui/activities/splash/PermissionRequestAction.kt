/*
 * Requests the notification permission again when invoked; it serves as the rationale dialog's
 * allow action.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash

import android.Manifest

class PermissionRequestAction(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

}
