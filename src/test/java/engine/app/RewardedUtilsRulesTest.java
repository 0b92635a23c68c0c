/*
 * Tests three static rules of RewardedUtils. All three read their settings from Slave's static
 * REWARDED_VIDEO_* strings and from its private testPurchased flag. getFeatureValue picks the
 * '#'-separated token for REWARDED_FEATURE_n. isShowIapPrompt decides from that token and the
 * purchase flag. canShowRewardedAd counts its own calls against the navigation and daily settings.
 * Each test writes the statics directly, and reset puts the defaults back after each test, because
 * the fields outlive a single test.
 */
package engine.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import engine.app.server.v2.Slave;

/** The feature prompt's rules: the per-feature token, when the prompt shows, when a rewarded ad may. */
@RunWith(RobolectricTestRunner.class)
public class RewardedUtilsRulesTest {
    /**
     * A bare Activity is enough here: the rules only need a Context, not an app screen.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Writes Slave's private static testPurchased through reflection, so a test can act as a
     * buyer.
     */
    static void setPurchased(boolean paid) throws Exception {
        java.lang.reflect.Field f = Slave.class.getDeclaredField("testPurchased");
        f.setAccessible(true);
        f.setBoolean(null, paid);
    }

    @After
    public void reset() throws Exception {
        // These statics carry over between tests, so each test starts from not purchased, no rule,
        // ads off and zero limits.
        setPurchased(false);
        Slave.REWARDED_VIDEO_freeusecount = "";
        Slave.REWARDED_VIDEO_status = "false";
        Slave.REWARDED_VIDEO_start_date = "0";
        Slave.REWARDED_VIDEO_perdaylimit = "0";
        Slave.REWARDED_VIDEO_nevigation = "0";
    }

    @Test
    public void featureValueIsTheTokenAtTheFeaturePosition() {
        // Token n answers REWARDED_FEATURE_n. Feature 4 is past the three tokens and an unknown
        // name matches no position, so both give "".
        Slave.REWARDED_VIDEO_freeusecount = "R#3#F";
        assertEquals("R", RewardedUtils.getFeatureValue("REWARDED_FEATURE_1"));
        assertEquals("3", RewardedUtils.getFeatureValue("REWARDED_FEATURE_2"));
        assertEquals("F", RewardedUtils.getFeatureValue("REWARDED_FEATURE_3"));
        assertEquals("", RewardedUtils.getFeatureValue("REWARDED_FEATURE_4"));
        assertEquals("", RewardedUtils.getFeatureValue("OTHER"));
        // A string with no '#' gives "" even for feature 1, and so does null.
        Slave.REWARDED_VIDEO_freeusecount = "3";
        assertEquals("", RewardedUtils.getFeatureValue("REWARDED_FEATURE_1"));
        Slave.REWARDED_VIDEO_freeusecount = null;
        assertEquals("", RewardedUtils.getFeatureValue("REWARDED_FEATURE_1"));
    }

    @Test
    public void promptShowsForCountsOnlyForNonBuyers() throws Exception {
        // The counts 3 and 0 both show the prompt, while "F" and "x" do not; "R" does not either,
        // because reset left REWARDED_VIDEO_status at "false".
        Slave.REWARDED_VIDEO_freeusecount = "3#0#F#x#R";
        assertTrue(RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1"));
        assertTrue(RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_2"));
        assertFalse(RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_3"));
        assertFalse(RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_4"));
        // 'R' while rewarded videos are off
        assertFalse(RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_5"));
        Slave.REWARDED_VIDEO_freeusecount = "";
        // With no rule, no feature is prompted.
        assertFalse(RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1"));
        Slave.REWARDED_VIDEO_freeusecount = "3#3#3#3#3";
        setPurchased(true);
        // A buyer is never prompted, even with a count set for every feature.
        assertFalse(RewardedUtils.isShowIapPrompt(activity, "REWARDED_FEATURE_1"));
    }

    @Test
    public void rewardedAdEveryNthCallWhileEnabled() throws Exception {
        Slave.REWARDED_VIDEO_status = "true";
        Slave.REWARDED_VIDEO_perdaylimit = "2";
        Slave.REWARDED_VIDEO_nevigation = "2";
        // With navigation 2, calls alternate false, true, false, true, so the method keeps a call
        // counter between calls and allows an ad on every second one.
        assertFalse(RewardedUtils.canShowRewardedAd(activity));
        assertTrue(RewardedUtils.canShowRewardedAd(activity));
        assertFalse(RewardedUtils.canShowRewardedAd(activity));
        assertTrue(RewardedUtils.canShowRewardedAd(activity));

        Slave.REWARDED_VIDEO_start_date = "5"; // first use was today
        assertFalse(RewardedUtils.canShowRewardedAd(activity));
        Slave.REWARDED_VIDEO_start_date = "0";
        Slave.REWARDED_VIDEO_perdaylimit = "0";
        // A daily limit of 0 allows no ad.
        assertFalse(RewardedUtils.canShowRewardedAd(activity));
        Slave.REWARDED_VIDEO_perdaylimit = "2";
        Slave.REWARDED_VIDEO_status = null;
        // A null status counts as off instead of throwing.
        assertFalse(RewardedUtils.canShowRewardedAd(activity));
        Slave.REWARDED_VIDEO_status = "true";
        setPurchased(true);
        // A buyer gets no rewarded ad even with every other setting enabled.
        assertFalse(RewardedUtils.canShowRewardedAd(activity));
    }
}
