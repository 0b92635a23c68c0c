/*
 * Fills an ad row with a new view from the fragment's createAdView.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAdsBinding

class TvAdsItemBinder(
    private val fragment: AppsFragment
) : (ItemViewAdsBinding) -> Unit {
    override fun invoke(binder: ItemViewAdsBinding) {
        // Clearing first keeps a recycled row from holding two ad views.
        binder.adContainer.removeAllViews()
        binder.adContainer.addView(fragment.createAdView("apps_page_tv"))
    }
}
