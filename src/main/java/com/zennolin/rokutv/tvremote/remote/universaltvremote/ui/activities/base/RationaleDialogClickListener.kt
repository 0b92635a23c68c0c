/*
 * Handles the two buttons of the notification-permission rationale dialog shown from
 * SplashActivity. The positive button dismisses the dialog and then either runs rationaleCallback,
 * when the system still allows a rationale, or opens this app's system settings page. The negative
 * button only dismisses.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.base

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash.SplashActivity
import engine.app.openads.AppOpenAdsHandler

class RationaleDialogClickListener(
    private val activity: SplashActivity,
    private val rationaleCallback: () -> Unit
) : BaseActivity.ADialogClicked {

    private val permission = Manifest.permission.POST_NOTIFICATIONS

    override fun onPositiveClicked(positiveDialog: DialogInterface?) {
        // When the dialog is null, a positive click does nothing at all.
        if (positiveDialog != null) {
            positiveDialog.dismiss()

            when {
                // Android returns false here both before the first request and after the user has
                // permanently denied the permission. In those cases the user is sent to settings.
                activity.shouldShowRequestPermissionRationale(permission) -> rationaleCallback()
                else -> {
                    AppOpenAdsHandler.canShowAppOpenAd = false
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", activity.packageName, null)
                        activity.startActivity(this)
                    }
                }
            }
        }

    }

    override fun onNegativeClicked(negativeDialog: DialogInterface?) {
        negativeDialog?.dismiss()
    }

}
