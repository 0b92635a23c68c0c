/*
 * Stand-in for the maker's ads library: the rate-app prompt, a plain dialog whose Rate button
 * opens the app's store page.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class PromptHander {
    public static void showRateAppPrompt(boolean fromMenu, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Do you like " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + "? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }
}
