/*
 * Stand-in for the maker's ads library: listener of a full-screen ad shown with
 * AHandler.showFullAds(Activity, AppFullAdsListener). No ads exist here, so only onFullAdFailed
 * is ever called, at once.
 */
package engine.app.listener;

public interface AppFullAdsListener {
    void onFullAdLoaded();
    void onFullAdFailed();
}
