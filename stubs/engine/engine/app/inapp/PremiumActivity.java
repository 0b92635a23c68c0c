/*
 * Stand-in for the maker's ads library: the premium (billing) page that AHandler.getPremiumIntent
 * and launchPremiumPage open. Billing is not part of this build: the page only says so and the
 * user stays unpaid (Slave.hasPurchased is false). The extras the caller sends are logged.
 */
package engine.app.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PremiumActivity extends Activity {
    public static final String EXTRA_FROM = "premium_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PremiumActivity", "opened from " + getIntent().getStringExtra(EXTRA_FROM));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Premium");
        title.setTextSize(24);
        TextView text = new TextView(this);
        text.setText("Purchases are not available in this build.");
        page.addView(title);
        page.addView(text);
        setContentView(page);
    }
}
