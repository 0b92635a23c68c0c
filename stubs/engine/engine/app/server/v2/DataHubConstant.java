/*
 * Stand-in for the maker's ads library: the engine's app constants. APP_ID is the id the catalogue
 * request sends; APP_LAUNCH_COUNT is the launch number the full-ad rules compare with (the real
 * engine counts launches; here a plain value that tests and runs may set). showAboutUsPage names
 * the about-us page.
 */
package engine.app.server.v2;

import android.app.Activity;

public class DataHubConstant {
    public static String APP_ID = "tvremote";
    public static int APP_LAUNCH_COUNT = 1;

    public DataHubConstant(Activity activity) {
    }

    public Class<?> showAboutUsPage() {
        return AboutUsActivity.class;
    }
}
