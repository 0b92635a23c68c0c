/*
 * Stand-in for the maker's ads library: the "about us" page that DataHubConstant.showAboutUsPage
 * names. It shows the app's name and version.
 */
package engine.app.server.v2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import engine.app.rest.rest_utils.RestUtils;

public class AboutUsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\nVersion " + RestUtils.getVersion(this));
        setContentView(text);
    }
}
