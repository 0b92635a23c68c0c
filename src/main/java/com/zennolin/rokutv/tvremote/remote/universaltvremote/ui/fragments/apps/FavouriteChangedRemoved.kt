/*
 * Reacts to a favourite being removed at a position: it shows the shortcut-removed toast when a
 * context exists, then refreshes that row of tvAdapter.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast

class FavouriteChangedRemoved(
    private val fragment: AppsFragment,
    private val position: Int,
) {
    fun run() {
        // A detached fragment has a null context, so only the toast is skipped.
        fragment.context?.let {
            it.showToast(
                fragment.getString(
                    R.string.shortcut_removed
                )
            )
        }
        fragment.tvAdapter?.notifyItemChanged(position)
    }
}
