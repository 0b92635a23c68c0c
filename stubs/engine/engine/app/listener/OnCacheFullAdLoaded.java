/*
 * Stand-in for the maker's ads library: outcome of AHandler.cacheFullAd. No ads exist here, so
 * only onCacheFullAdFailed is ever called, at once.
 */
package engine.app.listener;

public interface OnCacheFullAdLoaded {
    void onCacheFullAd();
    void onCacheFullAdFailed();
}
