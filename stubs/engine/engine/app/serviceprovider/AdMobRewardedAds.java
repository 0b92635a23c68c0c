/*
 * Stand-in for the maker's ads library: holder of the loaded rewarded ad. No ads exist here:
 * rewardedAd stays null and isAdLoaded false.
 */
package engine.app.serviceprovider;

import android.app.Activity;

public class AdMobRewardedAds {
    private static AdMobRewardedAds instance;
    public Object rewardedAd = null;
    public boolean isAdLoaded = false;

    public static AdMobRewardedAds getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdMobRewardedAds();
        }
        return instance;
    }
}
