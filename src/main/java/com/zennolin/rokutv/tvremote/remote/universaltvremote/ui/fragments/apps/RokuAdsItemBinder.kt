/*
 * Like the TV ad binder, this empties the ad container and adds a new view from createAdView under
 * the same placement key.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAdsBinding

class RokuAdsItemBinder(
    private val fragment: AppsFragment
) : (ItemViewAdsBinding) -> Unit {
    override fun invoke(binder: ItemViewAdsBinding) {
        binder.adContainer.removeAllViews()
        binder.adContainer.addView(fragment.createAdView("apps_page_tv"))
    }
}
