/*
 * Stand-in for the maker's ads library: the ads handler. No ads exist here: banner and ad views
 * are plain empty LinearLayouts; full-screen, cached and rewarded ads report at once that none
 * loaded (their failure callbacks), so every flow goes on (a full ad without a listener ends with the
 * Exit_Mapper_For_App local broadcast that a closed ad sends); there is no transition ad. The exit
 * prompt is a plain dialog whose Exit button finishes the activity; the premium page is the
 * stand-in engine.app.inapp.PremiumActivity; ad events are only logged.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import engine.app.ConnectionClickListener;
import engine.app.enginev4.LoadAdData;
import engine.app.inapp.PremiumActivity;
import engine.app.listener.AppFullAdsListener;
import engine.app.listener.OnBannerAdsIdLoaded;
import engine.app.listener.OnCacheFullAdLoaded;
import engine.app.listener.OnRewardedEarnedItem;

public class AHandler {
    private static AHandler instance;

    public static AHandler getInstance() {
        if (instance == null) {
            instance = new AHandler();
        }
        return instance;
    }

    public View getBannerView(Activity activity, String key) {
        return new LinearLayout(activity);
    }

    public View getBannerView(Activity activity, String key, OnBannerAdsIdLoaded listener) {
        LinearLayout view = new LinearLayout(activity);
        listener.onBannerFailed();
        return view;
    }

    public View getAdView(Activity activity, String key) {
        return new LinearLayout(activity);
    }

    public void cacheFullAd(Activity activity, OnCacheFullAdLoaded listener) {
        listener.onCacheFullAdFailed();
    }

    /** No ad: as after a closed ad, the app is told through its Exit_Mapper_For_App broadcast, once its screen is up. */
    public void showFullAds(Activity activity) {
        Log.d("AHandler", "showFullAds: no ad");
        new Handler(Looper.getMainLooper()).post(() -> LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent("Exit_Mapper_For_App")));
    }

    public void showFullAds(Activity activity, AppFullAdsListener listener) {
        listener.onFullAdFailed();
    }

    public boolean shouldShowTransActivity(Activity activity) {
        return false;
    }

    /** Never launched, as shouldShowTransActivity is false: an Intent without a target. */
    public Intent getTransActivityIntent(Activity activity, String isFromLaunch, String key) {
        return new Intent();
    }

    public void showExitPrompt(Activity activity, View view) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("Do you want to exit?")
                .setPositiveButton("Exit", (dialog, which) -> activity.finish())
                .setNegativeButton("Cancel", null)
                .show();
    }

    public Intent getPremiumIntent(Context context, String isFromInApp, String from) {
        return new Intent(context, PremiumActivity.class).putExtra(PremiumActivity.EXTRA_FROM, from);
    }

    public void launchPremiumPage(Activity activity, String from) {
        activity.startActivity(getPremiumIntent(activity, "false", from));
    }

    public void loadRewardedAd(Activity activity, ConnectionClickListener listener) {
        listener.onInternetAvailable(false);
    }

    public void showRewardedAd(Activity activity, LoadAdData data, OnRewardedEarnedItem listener) {
        listener.onRewardedFailed("no rewarded ad");
    }

    public void logAdEvent(Activity activity, String key, String event) {
        Log.d("AHandler", key + " " + event);
    }
}
