/*
 * Stand-in for the maker's ads library: outcome of a banner request made with
 * AHandler.getBannerView(Activity, String, OnBannerAdsIdLoaded). No ads exist here, so only
 * onBannerFailed is ever called, at once.
 */
package engine.app.listener;

public interface OnBannerAdsIdLoaded {
    void onBannerLoaded();
    void onBannerFailed();
}
