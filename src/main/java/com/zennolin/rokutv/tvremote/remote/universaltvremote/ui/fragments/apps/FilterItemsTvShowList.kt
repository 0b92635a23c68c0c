/*
 * Applies a filtered app list to the fragment: shows recyclerView, hides noItems, then submits the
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
        fragment.binding?.recyclerView?.showView()
        fragment.binding?.noItems?.hideView()
        fragment.tvAdapter?.differ?.submitList(list)
    }
}
