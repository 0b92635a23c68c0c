/*
 * Stand-in for the maker's ads library: the container a banner is put in. No ads exist here: a
 * plain LinearLayout; banner outcomes are reported by AHandler.getBannerView.
 */
package engine.util;

import android.content.Context;
import android.widget.LinearLayout;

import engine.app.listener.OnBannerAdsIdLoaded;

public class LinearLayoutBannerAdsContainer extends LinearLayout {
    public LinearLayoutBannerAdsContainer(Context context, OnBannerAdsIdLoaded listener) {
        super(context);
    }
}
