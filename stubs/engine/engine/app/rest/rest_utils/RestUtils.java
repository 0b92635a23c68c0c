/*
 * Stand-in for the maker's ads library: values the engine sends with its requests: the device's
 * country code, the launch count (DataHubConstant.APP_LAUNCH_COUNT) and the app's version name
 * ("1.0" when the package has none).
 */
package engine.app.rest.rest_utils;

import android.content.Context;

import java.util.Locale;

import engine.app.server.v2.DataHubConstant;

public class RestUtils {
    public static String getCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }

    public static String getAppLaunchCount() {
        return String.valueOf(DataHubConstant.APP_LAUNCH_COUNT);
    }

    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "1.0";
        } catch (Exception e) {
            return "1.0";
        }
    }
}
