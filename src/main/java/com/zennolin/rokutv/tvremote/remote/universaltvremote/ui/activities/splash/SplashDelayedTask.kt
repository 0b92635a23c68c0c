/*
 * Runs one of three splash steps chosen by taskId. Id 0 launches the next screen, id 1 is the
 * timeout that shows the start button, and any other id marks the banner finished and applies the
 * same ads-ready check as the ad callbacks.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash

class SplashDelayedTask(private val splashActivity: SplashActivity, private val taskId: Int) :
    Runnable {

    override fun run() {
        when(taskId){

            LAUNCH_TASK -> {
                splashActivity.launchNextScreen()

            }
             1->{
                 println("SplashActivity.openDashboardThroughBannerLoaded 0099")
                 // The button appears if the user is first-time or either ad attempt is
                 // unfinished; only a returning user with both attempts done skips it.
                 if (splashActivity.preferences?.isFirsttime == true ||splashActivity.fullAdsLoaded ==false || splashActivity.bannerLoaded ==false) {
                     splashActivity.showStartButton()
                 }
            }
            else ->{

                // Example: with id 2, fullAdsLoaded true and first-time true, the button shows and
                // the timeout is cancelled.
                splashActivity.bannerLoaded = true
                if (splashActivity.preferences?.isFirsttime == true && splashActivity.fullAdsLoaded) {
                    splashActivity.showStartButton()
                    try {
                        splashActivity.fallbackHandler?.removeCallbacks(splashActivity.timeoutRunnable)
                    } catch (e: Exception) {
                        println("exception splash 1 $e")
                    }
                }
                if (splashActivity.preferences?.isFirsttime == false && splashActivity.fullAdsLoaded) {
                    splashActivity.launchNextScreen()
                    try {
                        splashActivity.dashboardHandler?.removeCallbacks(splashActivity.launchRunnable)
                    } catch (e: Exception) {
                        println("exception splash 1 $e")
                    }

                }

            }
        }
    }

    companion object{
        const val LAUNCH_TASK = 0
    }
}
