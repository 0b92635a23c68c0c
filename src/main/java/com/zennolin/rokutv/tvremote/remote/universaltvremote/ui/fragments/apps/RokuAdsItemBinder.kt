/*
 * Like the TV ad binder, this empties the ad container and adds a new banner view from AHandler under
 * the same placement key.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAdsBinding
import engine.app.adshandler.AHandler

class RokuAdsItemBinder(
    private val fragment: AppsFragment
) : (ItemViewAdsBinding) -> Unit {
    override fun invoke(binder: ItemViewAdsBinding) {
        binder.adContainer.removeAllViews()
        binder.adContainer.addView(AHandler.getInstance().getBannerView(fragment.activity, "apps_page_tv"))
    }
}
