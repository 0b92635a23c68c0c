/*
 * Stand-in for the maker's ads library: an in-house (own) ad banner's data. openTarget opens the
 * target value as a link.
 */
package engine.app.serviceprovider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InHouseAds {
    public String targetType;
    public String targetValue;
    public String redirectUrl;

    public static void openTarget(Context context, String targetType, String targetValue) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetValue));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
