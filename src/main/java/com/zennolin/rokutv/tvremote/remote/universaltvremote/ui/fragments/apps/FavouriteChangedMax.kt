/*
 * Reacts to hitting the favourite limit: it shows the max-selection toast when a context exists,
 * then refreshes the row at position so it redraws from current data.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast

class FavouriteChangedMax(
    private val fragment: AppsFragment,
    private val position: Int,
) {
    fun run() {
        // A detached fragment has a null context, so only the toast is skipped.
        fragment.context?.let {
            it.showToast(
                fragment.getString(
                    R.string.you_can_select_max
                )
            )
        }
        fragment.tvAdapter?.notifyItemChanged(position)
    }
}
