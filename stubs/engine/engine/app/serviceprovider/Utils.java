/*
 * Stand-in for the maker's ads library: the engine's helpers. Network checks ask the real
 * ConnectivityManager; share, more apps and feedback are plain Intents (share and feedback through
 * a chooser); the terms view is left as laid out; the days since first use and the rewarded-ads
 * counter are kept in SharedPreferences ("engine_prefs").
 */
package engine.app.serviceprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The number in value, or 0 when it is not a number. */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    /** The terms text belongs to the caller's layout; the stand-in leaves it as it is. */
    public static void setTermsAndConditions(Activity activity, View view, boolean firstTime) {
        Log.d("Utils", "setTermsAndConditions firstTime " + firstTime);
    }

    public static void moreApps(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getApplicationInfo().loadLabel(context.getPackageManager()));
        Intent chooser = Intent.createChooser(intent, "Send feedback");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent chooser = Intent.createChooser(intent, "Share");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Whole days since the first call on this install. */
    public static int getDaysDiff(Activity activity) {
        SharedPreferences preferences = prefs(activity);
        long first = preferences.getLong("first_use_time", 0L);
        if (first == 0L) {
            first = System.currentTimeMillis();
            preferences.edit().putLong("first_use_time", first).apply();
        }
        return (int) ((System.currentTimeMillis() - first) / (24L * 60 * 60 * 1000));
    }

    /** -1 adds one to the rewarded-ads counter; any other value becomes the counter. */
    public static void updateAdsCount(Activity activity, int value) {
        int count = value == -1 ? getAdsCount(activity) + 1 : value;
        prefs(activity).edit().putInt("ads_count", count).apply();
    }

    public static int getAdsCount(Activity activity) {
        return prefs(activity).getInt("ads_count", 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("engine_prefs", Context.MODE_PRIVATE);
    }
}
