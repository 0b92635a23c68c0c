/*
 * Stand-in for the maker's ads library: result of a rewarded-ad load that RewardedUtils starts
 * through AHandler.loadRewardedAd: true when an ad can be watched, false otherwise; the prompt
 * enables or disables its watch button by it.
 */
package engine.app;

public interface ConnectionClickListener {
    void onInternetAvailable(boolean b);
}
