/*
 * Stand-in for the maker's ads library: the app-open ad handler. No app-open ad exists here; the
 * flag the app clears before leaving for another app is only kept.
 */
package engine.app.openads;

public class AppOpenAdsHandler {
    public static boolean canShowAppOpenAd = true;
}
