/*
 * Stand-in for the maker's ads library: the configuration the maker's server would send, as
 * static fields with plain defaults that tests and runs may set, and the purchase state
 * (billing stand-in: never paid; only test code sets testPurchased, by reflection).
 */
package engine.app.server.v2;

import android.content.Context;

import java.util.ArrayList;

public class Slave {
    /** Set only by tests; nothing in the app writes it. */
    static boolean testPurchased = false;

    /** "1" hides the pro button and the premium drawer entry. */
    public static String ETC_1 = "";
    public static String ABOUTDETAIL_TERM_AND_COND = "https://example.com/terms";
    public static String ABOUTDETAIL_PRIVACYPOLICY = "https://example.com/privacy";
    /** Launches that show the tutorial (compared with GCMPreferences' remaining tutorial page). */
    public static String LARGE_BANNER_OCCURANCE = "0";
    /** Launch numbers that show a full-screen ad once. */
    public static ArrayList<LaunchCount> LAUNCH_NON_REPEAT_COUNT = new ArrayList<>();
    /** Every n-th launch shows a full-screen ad; "" for never. */
    public static String LAUNCH_REPEAT_FULL_ADS = "";
    /** Per-feature prompt rules, '#'-separated for REWARDED_FEATURE_1..5; "" for no rule. */
    public static String REWARDED_VIDEO_freeusecount = "";
    public static String REWARDED_VIDEO_start_date = "0";
    public static String REWARDED_VIDEO_perdaylimit = "0";
    public static String REWARDED_VIDEO_status = "false";
    public static String REWARDED_VIDEO_nevigation = "0";

    public static boolean hasPurchased(Context context) {
        return testPurchased;
    }

    public static class LaunchCount {
        public String launch_full;
    }
}
