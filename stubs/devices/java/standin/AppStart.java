/*
 * The host's part of a start (not a test; the README's start command runs it by name): starts the
 * TV, Roku and catalogue stand-ins, points the app at them, reports Wi-Fi connected, launches the
 * launcher activity under Robolectric and follows the activities it starts until the app waits for
 * the user. Then it prints that activity with its visible texts and saves its screen as a PNG.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    @Test
    public void start() throws Exception {
        TvStandIn tv = new TvStandIn();
        RokuStandIn roku = new RokuStandIn();
        CatalogueStandIn catalogue = new CatalogueStandIn();
        tv.start();
        roku.start();
        catalogue.start();
        System.setProperty("tvremote.catalogue.url", CatalogueStandIn.URL);
        System.setProperty("tvremote.scan.ip", "127.0.0.1");
        Activity first = Robolectric.setupActivity(Activity.class);
        ConnectivityManager cm = first.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

        Intent launch = first.getPackageManager().getLaunchIntentForPackage(first.getPackageName());
        Activity shown = null;
        while (launch != null) {
            shown = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            launch = null;
            // Up to 15 s of the app's time: the splash falls back after 10 s when no ad answers.
            for (int i = 0; i < 150 && launch == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                launch = Shadows.shadowOf(shown).getNextStartedActivity();
                if (launch != null && launch.getComponent() == null) {
                    System.out.println("The app asks Android for: " + launch);
                    launch = null;
                }
            }
        }
        System.out.println("Shown: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/app-start.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
        tv.stop();
        roku.stop();
        catalogue.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
