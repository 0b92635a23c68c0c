/*
 * Handles the notification permission result and the consent outcome for the splash. A grant
 * schedules the workers. A denial shows a rationale dialog whose allow button requests the
 * permission again through PermissionRequestAction. Consent starts full-ad caching with a
 * SplashAdCacheListener, puts a banner into the splash layout, and for returning users posts the
 * 6-second launch fallback.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup

import androidx.activity.result.ActivityResultCallback

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.base.RationaleDialogClickListener

import engine.app.adshandler.AHandler
import engine.app.gdpr.ConsentAppListener
import engine.util.LinearLayoutBannerAdsContainer

/**
 * Responsible for scheduling notification workers once notification permission is granted
 * and starting ad caching once consent is given.
 */
class SplashPermissionAndConsentCallback(private val splashActivity: SplashActivity) :
    ActivityResultCallback<Boolean>,
    ConsentAppListener {

    override fun onActivityResult(result: Boolean) {
        val isGranted = result
        if (isGranted) {
            splashActivity.scheduleNotificationWorkers()
        } else {
            val rationale = splashActivity.getString(R.string.rational_notification_permission)
            val positiveAction = PermissionRequestAction(splashActivity)
            val allowText = splashActivity.resources.getString(R.string.allow)
            val denyText = splashActivity.resources.getString(R.string.deny)
            // Rationale dialog: asking again for the permission on "allow"
            val builder = AlertDialog.Builder(splashActivity)
            builder.setIcon(android.R.drawable.ic_dialog_alert)
            builder.setMessage(rationale)
            builder.setCancelable(true)
            // Allow launches the same permission request while a rationale is still allowed (else it
            // opens the app's settings), so a second denial brings this dialog back.
            val clickListener = RationaleDialogClickListener(splashActivity, positiveAction)
            builder.setPositiveButton(allowText) { dialog, _ -> clickListener.onPositiveClicked(dialog) }
            builder.setNegativeButton(denyText) { dialog, _ -> clickListener.onNegativeClicked(dialog) }
            builder.setOnCancelListener { it.dismiss() }
            val dialog = builder.create()
            try {
                // Touching outside does not dismiss the dialog, but the back key still cancels it
                // because cancelable is true.
                dialog.setCanceledOnTouchOutside(false)
                // Showing is skipped while the activity is finishing, and any exception from show
                // is caught and printed.
                if (!splashActivity.isFinishing) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onConsentGiven() {
        // Start ad caching
        Log.d("ConsentRequestHandler", "Splash goForCaching ")
        // The listener sets fullAdsLoaded and may show the button or launch.
        AHandler.getInstance().cacheFullAd(splashActivity, SplashAdCacheListener(splashActivity))

        // Load a banner ad for splash activity
        val loadedBannerAdsContainer: ViewGroup =
            LinearLayoutBannerAdsContainer(splashActivity, splashActivity)
        // The activity, which implements OnBannerAdsIdLoaded, is passed in so its banner callbacks
        // can report the outcome.
        val bannerView =
            AHandler.getInstance().getBannerView(splashActivity, "SPLASH_ACTI_", splashActivity)
        loadedBannerAdsContainer.addView(bannerView)
        // Clearing the container first keeps a repeated consent callback from stacking banners.
        splashActivity.binding?.adsbanner?.removeAllViews()
        splashActivity.binding?.adsbanner?.addView(loadedBannerAdsContainer)

        // Null preferences count as not first-time here, so the fallback is posted. For example, a
        // returning user whose ads never finish is still launched after 6 seconds.
        if (splashActivity.preferences?.isFirsttime != true) {
            splashActivity.dashboardHandler = Handler(Looper.getMainLooper())
            splashActivity.dashboardHandler?.postDelayed(splashActivity.launchRunnable, 6000)
        }
    }

}
