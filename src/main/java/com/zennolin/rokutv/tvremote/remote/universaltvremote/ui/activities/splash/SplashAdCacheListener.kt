/*
 * Receives the result of the full-ad caching that starts after consent and records it in
 * fullAdsLoaded, whether caching succeeded or failed. If the banner attempt has also finished, it
 * shows the start button for first-time users or launches the next screen for returning ones. On
 * success it also cancels the pending timeout or launch runnable, so that runnable does not fire
 * after the decision is made.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash

import android.util.Log

import engine.app.listener.OnCacheFullAdLoaded

import java.sql.DriverManager

class SplashAdCacheListener(private val activity: SplashActivity) : OnCacheFullAdLoaded {

    override fun onCacheFullAd() {
        activity.fullAdsLoaded = true
        // First-time path: removing timeoutRunnable keeps the 10-second fallback from calling
        // showStartButton again.
        if (activity.preferences?.isFirsttime == true && activity.bannerLoaded) {
            activity.showStartButton()
            try {
                activity.fallbackHandler?.removeCallbacks(activity.timeoutRunnable)
            } catch (e: Exception) {
                println("exception splash 1 $e")
            }
        }
        // A null preferences object matches neither branch, so nothing happens.
        if (activity.preferences?.isFirsttime == false && activity.bannerLoaded) {
            try {
                println("SplashActivity.openDashboardThroughBannerLoaded 002")
                activity.launchNextScreen()
                try {
                    // After launching, the 6-second launchRunnable is dropped; the launched guard
                    // would ignore it anyway.
                    activity.dashboardHandler?.removeCallbacks(activity.launchRunnable)
                } catch (e: Exception) {
                    println("exception splash 1 $e")
                }
            } catch (e: Exception) {
                println("exception splash 1 $e")
            }
        }

    }


    /**
     * Failure gates the same way as success, because the caching attempt is over; no handler
     * callbacks are removed here.
     */
    override fun onCacheFullAdFailed() {
        Log.d("SplashActivity", "openDashboardThroughFullAdsCacheFailed \$isBannerLoaded")
        activity.fullAdsLoaded = true
        if (activity.preferences?.isFirsttime == true && activity.bannerLoaded) {
            activity.showStartButton()
        }
        if (activity.preferences?.isFirsttime == false && activity.bannerLoaded) {
            try {
                activity.launchNextScreen()
            } catch (e: Exception) {
                e.printStackTrace()
                DriverManager.println("SplashActivity exception splash 1 \$e")
            }
        }
    }


}
