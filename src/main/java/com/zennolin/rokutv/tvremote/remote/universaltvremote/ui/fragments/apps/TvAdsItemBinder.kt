/*
 * Fills an ad row with a new banner view from AHandler.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAdsBinding
import engine.app.adshandler.AHandler

class TvAdsItemBinder(
    private val fragment: AppsFragment
) : (ItemViewAdsBinding) -> Unit {
    override fun invoke(binder: ItemViewAdsBinding) {
        // Clearing first keeps a recycled row from holding two ad views.
        binder.adContainer.removeAllViews()
        binder.adContainer.addView(AHandler.getInstance().getBannerView(fragment.activity, "apps_page_tv"))
    }
}
