/*
 * Stand-in for the maker's ads library: the engine's stored settings, kept in SharedPreferences
 * ("engine_prefs"): first-run flag (default true) and first-run string (default ""), language
 * index (0), language page shown (false), from-language flag (false), remaining tutorial page (0),
 * trans-launch name, a unique id made once, the five feature use counts (0) and the rewarded count
 * of the current day (0 on a new day).
 */
package engine.app.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class GCMPreferences {
    private final SharedPreferences preferences;

    public GCMPreferences(Context context) {
        preferences = context.getSharedPreferences("engine_prefs", Context.MODE_PRIVATE);
    }

    public boolean isFirsttime() {
        return preferences.getBoolean("first_time", true);
    }

    public void setFirstTime(boolean value) {
        preferences.edit().putBoolean("first_time", value).apply();
    }

    public String getFirsttimeString() {
        return preferences.getString("first_time_string", "");
    }

    public void setFirsttimeString(String value) {
        preferences.edit().putString("first_time_string", value).apply();
    }

    public int getLanguage() {
        return preferences.getInt("language", 0);
    }

    public void setLanguage(int value) {
        preferences.edit().putInt("language", value).apply();
    }

    public boolean isLanguagePageShown() {
        return preferences.getBoolean("language_page_shown", false);
    }

    public void setLanguagePageShown(boolean value) {
        preferences.edit().putBoolean("language_page_shown", value).apply();
    }

    public boolean getIsFromLanguage() {
        return preferences.getBoolean("is_from_language", false);
    }

    public void setIsFromLanguage(boolean value) {
        preferences.edit().putBoolean("is_from_language", value).apply();
    }

    public int getRemainingTutorialPage() {
        return preferences.getInt("remaining_tutorial_page", 0);
    }

    public void setRemainingTutorialPage(int value) {
        preferences.edit().putInt("remaining_tutorial_page", value).apply();
    }

    public void setTransLaunchName(String value) {
        preferences.edit().putString("trans_launch_name", value).apply();
    }

    public String getUniqueId() {
        String id = preferences.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public int getRemainingInAppCountFeature1() {
        return preferences.getInt("feature_count_1", 0);
    }

    public void setRemainingInAppCountFeature1(int value) {
        preferences.edit().putInt("feature_count_1", value).apply();
    }

    public int getRemainingInAppCountFeature2() {
        return preferences.getInt("feature_count_2", 0);
    }

    public void setRemainingInAppCountFeature2(int value) {
        preferences.edit().putInt("feature_count_2", value).apply();
    }

    public int getRemainingInAppCountFeature3() {
        return preferences.getInt("feature_count_3", 0);
    }

    public void setRemainingInAppCountFeature3(int value) {
        preferences.edit().putInt("feature_count_3", value).apply();
    }

    public int getRemainingInAppCountFeature4() {
        return preferences.getInt("feature_count_4", 0);
    }

    public void setRemainingInAppCountFeature4(int value) {
        preferences.edit().putInt("feature_count_4", value).apply();
    }

    public int getRemainingInAppCountFeature5() {
        return preferences.getInt("feature_count_5", 0);
    }

    public void setRemainingInAppCountFeature5(int value) {
        preferences.edit().putInt("feature_count_5", value).apply();
    }

    /** The rewarded ads watched today; a count stored on an earlier day reads as 0. */
    public int getLastPerDayCount() {
        if (!today().equals(preferences.getString("per_day_date", ""))) {
            return 0;
        }
        return preferences.getInt("per_day_count", 0);
    }

    public void setLastPerDayCount(int value) {
        preferences.edit().putInt("per_day_count", value).putString("per_day_date", today()).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
