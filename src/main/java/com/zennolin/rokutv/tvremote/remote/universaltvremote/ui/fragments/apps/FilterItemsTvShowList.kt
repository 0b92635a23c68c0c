/*
 * Applies a filtered app list to the fragment: hides rvApps, shows noAppsView, then submits the
 * list to tvAdapter's differ, with every step skipped silently when binding or adapter is null.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.application.appsrc.utils.hideView
import com.application.appsrc.utils.showView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel

class FilterItemsTvShowList(
    private val fragment: AppsFragment,
    private val list: List<AppsModel>,
) {
    fun show() {
        fragment.binding?.rvApps?.hideView()
        fragment.binding?.noAppsView?.showView()
        fragment.tvAdapter?.differ?.submitList(list)
    }
}
