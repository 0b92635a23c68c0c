/*
 * Decides whether a gated feature may run at once or must first go through a full-screen prompt,
 * and builds that prompt. Per-feature rules come from the '#'-separated
 * Slave.REWARDED_VIDEO_freeusecount string through getFeatureValue. isShowIapPrompt and
 * canShowRewardedAd combine those rules with the purchase state, the rewarded-video settings and
 * the ads counter to give a yes or no. showRewardedAndContinuePrompt then either calls the
 * caller's callback directly or shows a dialog whose buttons route through the click-listener
 * classes back into an InAppDialog implementation. Per-feature use counts and the per-day rewarded
 * count are kept in GCMPreferences between prompts.
 */
package engine.app;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.pnd.adshandler.R;

import engine.app.adshandler.AHandler;
import engine.app.enginev4.LoadAdData;
import engine.app.fcm.GCMPreferences;
import engine.app.listener.OnRewardedEarnedItem;
import engine.app.server.v2.Slave;
import engine.app.serviceprovider.AdMobRewardedAds;
import engine.app.serviceprovider.Utils;

public class RewardedUtils {

    /**
     * Holds the per-feature use counts and the per-day rewarded-ad count that the dialog shows and
     * updates.
     */
    public final GCMPreferences gcmPreferences;
    /**
     * Used for every dialog, resource and ad call; the listener classes also read it through their
     * owner reference for their network checks.
     */
    public final Activity activity;

    public RewardedUtils(FragmentActivity activity) {
        this.activity = activity;
        gcmPreferences = new GCMPreferences(activity);
    }


    /**
     * Outcome of a prompt: onContinue when the feature may proceed (no prompt needed, Continue
     * pressed, or a rewarded ad dismissed); onCancel only when the cross icon closes the dialog.
     */
    public interface RewardedContinueCallback {
        void onContinue();
        void onCancel();
    }

    /**
     * Returns the rule token for one of the five feature names by its position in the
     * '#'-separated config, from FEATURE_1 at segment 0 to FEATURE_5 at segment 4. A null config,
     * a config without '#', an unknown name or too few segments all yield the empty string; in the
     * last case the index exception is caught. For example, 'R#3#F' gives 'R', '3' and 'F', then
     * '' for FEATURE_4 and FEATURE_5.
     */
    public static String getFeatureValue(String feature){
        String featureValue = "";
        try {
            String rewardedConfig = Slave.REWARDED_VIDEO_freeusecount;
            if (rewardedConfig != null && rewardedConfig.contains("#")) {
                String[] parts = rewardedConfig.split("#");
                if (parts.length > 0) {
                    switch (feature) {
                        case "REWARDED_FEATURE_1":
                            featureValue = parts[0];
                            break;
                        case "REWARDED_FEATURE_2":
                            featureValue = parts[1];
                            break;
                        case "REWARDED_FEATURE_3":
                            featureValue = parts[2];
                            break;
                        case "REWARDED_FEATURE_4":
                            featureValue = parts[3];
                            break;
                        case "REWARDED_FEATURE_5":
                            featureValue = parts[4];
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return featureValue;
    }

    /**
     * Buyers never see the prompt. A token of 'R' means yes only while canShowRewardedAd agrees,
     * and that call changes the ads counter. Any integer token, including '0', means yes. 'F', an
     * 'R' that is not currently allowed, any other text, and any exception all mean no.
     */
    public static boolean isShowIapPrompt(Activity activity,String feature) {
        try {
            String featureValue = getFeatureValue(feature);
            System.out.println("Dana RewardedUtils.isShowIAPPrompt "+featureValue);

            if (Slave.hasPurchased(activity)) {
                return false;
            }
            if(featureValue.equals("R") && canShowRewardedAd(activity))
                return true;

            int count = -1;
            try{
                count = Integer.parseInt(featureValue);
            }catch(Exception e){

            }
            // -1 doubles as the not-a-number marker, so a configured '-1' is treated like
            // non-numeric text and ends in false.
            if(count!=-1){
                return true;
            }
            if(featureValue.equals("F")){
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only for non-buyers when the status string is 'true', the day difference has
     * reached the configured start day, and the per-day limit is not the string '0'. Even then,
     * updateAdsCount(-1) runs before the count is read. Once the count reaches
     * REWARDED_VIDEO_nevigation it is set to 0 and true is returned. Every call that passes the
     * first checks changes the stored counter, including calls made inside log statements.
     */
    public static boolean canShowRewardedAd(Activity activity){
        if (Slave.hasPurchased(activity)) {
            return false;
        }
        try {
            Log.d("TAG", "myCheck : >> daysDiff > " + Utils.getDaysDiff(activity) + " start_date " + Utils.toInt(Slave.REWARDED_VIDEO_start_date) + " perDayLimit " + Slave.REWARDED_VIDEO_perdaylimit);
            // A null config field throws here, and the catch turns that into false.
            if (Slave.REWARDED_VIDEO_status.equals("true")) {
                if (Utils.getDaysDiff(activity) >= Utils.toInt(Slave.REWARDED_VIDEO_start_date)) {
                    if(!Slave.REWARDED_VIDEO_perdaylimit.equals("0")){
                        Utils.updateAdsCount(activity, -1);
                        if(Utils.getAdsCount(activity) >= Utils.toInt(Slave.REWARDED_VIDEO_nevigation)){
                            Utils.updateAdsCount(activity, 0);
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reusable method to show a rewarded ad (or skip if not eligible)
     * and notify caller when done via a callback.
     */
    public void showRewardedAndContinuePrompt(String featureName, String featureText, int featureIcon, boolean isTextAppName, RewardedContinueCallback callback) {
        // The count stays -1 only for an unknown name, and getFeatureValue maps such a name to '',
        // so no dialog is ever built with -1.
        int count = -1;
        switch (featureName) {
            case "REWARDED_FEATURE_1":
                count = gcmPreferences.getRemainingInAppCountFeature1();
                break;
            case "REWARDED_FEATURE_2":
                count = gcmPreferences.getRemainingInAppCountFeature2();
                break;
            case "REWARDED_FEATURE_3":
                count = gcmPreferences.getRemainingInAppCountFeature3();
                break;
            case "REWARDED_FEATURE_4":
                count = gcmPreferences.getRemainingInAppCountFeature4();
                break;
            case "REWARDED_FEATURE_5":
                count = gcmPreferences.getRemainingInAppCountFeature5();
                break;
        }

        // This log line calls both checks, and canShowRewardedAd updates the ads counter, so it
        // changes the state that the following checks read.
        System.out.println("Dana RewardedUtils.showRewardedAndContinuePrompt "+isShowIapPrompt(activity,featureName)+" "+RewardedUtils.canShowRewardedAd(activity));

        if (isShowIapPrompt( 
                activity,featureName)) {
            Dialog dialog = new Dialog(activity);
            final int finalCount = count;
            InAppDialog inAppDialog = new InAppDialog() {
                @Override
                public void onWatchAdClicked(Dialog dialog) {
                    AHandler handler = AHandler.getInstance();
                    if (!Slave.hasPurchased(activity)) {
                        LoadAdData data = new LoadAdData();
                        data.position = 0;
                        Log.d("AHandler", " NewEngine showRewardedVideo getAdsCount " + Utils.getAdsCount(activity) + " REWARDED_VIDEO_nevigation " + Utils.toInt(Slave.REWARDED_VIDEO_nevigation));
                        // Repeats the status, start-day and counter steps from canShowRewardedAd,
                        // without the per-day limit string check. If the counter has not reached
                        // the threshold, nothing happens and the dialog stays open. REWARDED_FAIL
                        // is logged only when the status or start-day check fails.
                        if (Slave.REWARDED_VIDEO_status.equals("true") && Utils.getDaysDiff(activity) >= Utils.toInt(Slave.REWARDED_VIDEO_start_date)) {
                            Utils.updateAdsCount(activity, -1);
                            if (Utils.getAdsCount(activity) >= Utils.toInt(Slave.REWARDED_VIDEO_nevigation)) {
                                Utils.updateAdsCount(activity, 0);
                                // The reward callback itself only logs; the feature is unlocked on
                                // dismiss.
                                handler.showRewardedAd(activity, data, new OnRewardedEarnedItem() {
                                    @Override
                                    public void onUserEarnedReward() {
                                        Log.d("RewardedUtils", "onUserEarnedReward: ");
                                    }

                                    @Override
                                    public void onRewardedDismiss() {
                                        Log.d("RewardedUtils", "onRewardedDismiss: ");
                                        // Closes the prompt, then adds one to the per-day rewarded
                                        // count before the caller continues. The next prompt
                                        // compares this count with REWARDED_VIDEO_perdaylimit.
                                        dialog.dismiss();
                                        gcmPreferences.setLastPerDayCount(gcmPreferences.getLastPerDayCount()+1);
                                        callback.onContinue();
                                    }

                                    @Override
                                    public void onRewardedFailed(String message) {
                                        Log.d("RewardedUtils", "onRewardedFailed: " + message);
                                    }

                                    @Override
                                    public void onRewardedLoaded() {
                                        Log.d("RewardedUtils", "onRewardedLoaded: ");
                                    }
                                });
                            }
                        } else {
                            handler.logAdEvent(activity, "REWARDED_PROMPT", "REWARDED_FAIL");
                        }
                    }
                }

                @Override
                public void onContinueClicked() {
                    // Adds one use to this feature's stored count, which the next prompt compares
                    // with the numeric limit. For example, a stored 2 with token '5' becomes 3,
                    // and the next prompt shows 3/5. DialogActionClickListener has already
                    // dismissed the dialog.
                    switch (featureName) {
                        case "REWARDED_FEATURE_1":
                            gcmPreferences.setRemainingInAppCountFeature1(gcmPreferences.getRemainingInAppCountFeature1() + 1);
                            break;
                        case "REWARDED_FEATURE_2":
                            gcmPreferences.setRemainingInAppCountFeature2(gcmPreferences.getRemainingInAppCountFeature2() + 1);
                            break;
                        case "REWARDED_FEATURE_3":
                            gcmPreferences.setRemainingInAppCountFeature3(gcmPreferences.getRemainingInAppCountFeature3() + 1);
                            break;
                        case "REWARDED_FEATURE_4":
                            gcmPreferences.setRemainingInAppCountFeature4(gcmPreferences.getRemainingInAppCountFeature4() + 1);
                            break;
                        case "REWARDED_FEATURE_5":
                            gcmPreferences.setRemainingInAppCountFeature5(gcmPreferences.getRemainingInAppCountFeature5() + 1);
                            break;
                    }
                    callback.onContinue(); // call continue callback
                }

                // Opens the premium page without dismissing the dialog or firing the caller's
                // callback.
                @Override
                public void onPremiumClicked() {
                    // Handle Premium click
                    AHandler.getInstance().launchPremiumPage(activity, "REWARDED_PROMPT");
                }
                // The only path to onCancel; the click listener dismisses the dialog before this
                // runs.
                @Override
                public void onCloseClicked() {
                    callback.onCancel(); // call cancel callback
                }
            };

            dialog.setContentView(R.layout.inapp_binding_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Back presses and outside touches cannot close the dialog, so it closes only through
            // Continue, the cross icon or a dismissed rewarded ad.
            dialog.setCancelable(false);
            RelativeLayout btnWatchAds = dialog.findViewById(R.id.rlWatchAds);
            View disableView = dialog.findViewById(R.id.disableView);
            RelativeLayout btnContinue = dialog.findViewById(R.id.rlContinue);
            LinearLayout rlPremium  = dialog.findViewById(R.id.rlPremium);
            LinearLayout llOr = dialog.findViewById(R.id.llOr);
            ImageView crossIcon = dialog.findViewById(R.id.cross_icon);


            ImageView ivFeatureIcon = dialog.findViewById(R.id.iv);
            TextView featureTitle = dialog.findViewById(R.id.title);
            TextView tvFeatureDesc = dialog.findViewById(R.id.tv_subtext);
            TextView tvButton = dialog.findViewById(R.id.tvButton);
            TextView tvButtonPremium = dialog.findViewById(R.id.tvBtnPremium);
            TextView tvButtonLimit = dialog.findViewById(R.id.tvButtonLimit);

            ProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
            ProgressBar progressBarLimit = dialog.findViewById(R.id.progress_bar_limit);



            // Only the title depends on isTextAppName; the premium button text is the same in both
            // branches.
            if (isTextAppName) {
                featureTitle.setText(activity.getResources().getString(R.string.app_name));
                tvButtonPremium.setText(activity.getResources().getString(R.string.get_premium));
            } else {
                featureTitle.setText(featureText);
                tvButtonPremium.setText(activity.getResources().getString(R.string.get_premium));
            }

            ivFeatureIcon.setImageDrawable(ContextCompat.getDrawable(activity, featureIcon));
            LinearLayout adsLayout = dialog.findViewById(R.id.adsLayout);
            // Inserts whatever view AHandler returns for the 'INAPP_PROMPT_' slot.
            adsLayout.addView(AHandler.getInstance().getAdView(activity, "INAPP_PROMPT_"));

            System.out.println("Dana AHandler.showRemoveAdsDialog "+canShowRewardedAd(activity));
            // Rewarded mode is decided again here with fresh calls instead of reusing the earlier
            // answer; if either part is false, the count-limit branch runs instead.
            if (getFeatureValue(featureName).equals("R") && canShowRewardedAd(activity)) {
                btnContinue.setVisibility(View.GONE);
                btnWatchAds.setVisibility(View.VISIBLE);
                Log.d("RewardedUtils", "showRemoveAdsDialog: " + Utils.toInt(Slave.REWARDED_VIDEO_perdaylimit));
                AdMobRewardedAds aDmobRewardedAds = AdMobRewardedAds.getInstance(activity);
                // dd is true only when a rewarded ad object exists and is flagged as loaded. In
                // that case disableView is hidden at once; otherwise a load starts and the
                // connectivity result hides or shows disableView.
                boolean dd = !(aDmobRewardedAds.rewardedAd == null || !aDmobRewardedAds.isAdLoaded);
                if(dd){
                    disableView.setVisibility(View.GONE);
                }else {
                    AHandler.getInstance().loadRewardedAd(activity, new ConnectionClickListener() {
                        @Override
                        public void onInternetAvailable(boolean b) {
                            if (b)
                                disableView.setVisibility(View.GONE);
                            else
                                disableView.setVisibility(View.VISIBLE);
                        }
                    });
                }
                Log.d("TAG", "myCheck : >> LastPerDay > " + gcmPreferences.getLastPerDayCount() + " perDayLimit " + Utils.toInt(Slave.REWARDED_VIDEO_perdaylimit));
                // Once the stored per-day count reaches REWARDED_VIDEO_perdaylimit, the watch
                // button and the 'or' separator are hidden. Otherwise progress is shown; for
                // example, limit '3' and count 1 give 1 of 3 and the label '1/3'.
                if (gcmPreferences.getLastPerDayCount() >= Utils.toInt(Slave.REWARDED_VIDEO_perdaylimit)) {
                    llOr.setVisibility(View.GONE);
                    btnWatchAds.setVisibility(View.GONE);
                    tvFeatureDesc.setText(activity.getResources().getString(R.string.you_are_using_the_free));
                } else {
                    tvFeatureDesc.setText(activity.getResources().getString(R.string.you_are_using_per_day_limit, Utils.toInt(Slave.REWARDED_VIDEO_perdaylimit)));
                    progressBar.setMax(Utils.toInt(Slave.REWARDED_VIDEO_perdaylimit));
                    progressBar.setProgress(gcmPreferences.getLastPerDayCount());
                    tvButton.setText(gcmPreferences.getLastPerDayCount() + "/" + Slave.REWARDED_VIDEO_perdaylimit);
                }
            } else {
                // Count-limit mode reads the token as a number. A limit of 0 locks the feature,
                // leaving only premium and close. A used count at or above the limit hides
                // Continue. Otherwise Continue shows progress; for example, token '5' and count 2
                // give '2/5'.
                btnWatchAds.setVisibility(View.GONE);
                int featureLimit = Utils.toInt(getFeatureValue(featureName));
                if (featureLimit == 0) {
                    tvFeatureDesc.setText(activity.getResources().getString(R.string.direct_lock_text));
                    btnContinue.setVisibility(View.GONE);
                } else if (finalCount >= featureLimit) {
                    llOr.setVisibility(View.GONE);
                    btnContinue.setVisibility(View.GONE);
                    tvFeatureDesc.setText(activity.getResources().getString(R.string.you_are_using_the_free));
                } else {
                    btnContinue.setVisibility(View.VISIBLE);
                    tvFeatureDesc.setText(activity.getResources().getString(R.string.you_are_using_count_limit, featureLimit));
                    progressBarLimit.setMax(featureLimit);
                    progressBarLimit.setProgress(finalCount);
                    tvButtonLimit.setText(finalCount + "/" + featureLimit);
                }
            }



            // 1. Watch Ad
            btnWatchAds.setOnClickListener(new WatchAdClickListener(this, inAppDialog, dialog, activity));
            // A tap on disableView only shows a toast whose message depends on connectivity.
            disableView.setOnClickListener(new DialogActionClickListener(2,this,activity));

            // 2. Continue
            btnContinue.setOnClickListener(new DialogActionClickListener(0,dialog,inAppDialog));

            // 3. Cross/Close
            crossIcon.setOnClickListener(new DialogActionClickListener(1,dialog,inAppDialog));

            // 4. Premium
            rlPremium.setOnClickListener(new PremiumClickListener(inAppDialog));

            dialog.show();

        } else {
            callback.onContinue(); // directly continue if expired or not using free limits
        }
    }
    /**
     * Actions that the dialog's click listeners forward to; showRewardedAndContinuePrompt supplies
     * the implementation.
     */
    public interface InAppDialog{
        void onWatchAdClicked(Dialog dialog);
        void onContinueClicked();
        void onPremiumClicked();
        void onCloseClicked();
    }
}
