/*
 * Stand-in for the maker's ads library: events of a rewarded ad shown with AHandler.showRewardedAd.
 * No ads exist here, so only onRewardedFailed is ever called, at once.
 */
package engine.app.listener;

public interface OnRewardedEarnedItem {
    void onUserEarnedReward();
    void onRewardedDismiss();
    void onRewardedFailed(String message);
    void onRewardedLoaded();
}
