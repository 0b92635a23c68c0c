/*
 * Reacts to a favourite being added again at a position, showing the same shortcut-added toast as
 * a first add, then refreshing that tvAdapter row.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast

class FavouriteChangedAddedAgain(
    private val fragment: AppsFragment,
    private val position: Int,
) {
    fun run() {
        // A detached fragment has a null context, so only the toast is skipped.
        fragment.context?.let {
            it.showToast(
                fragment.getString(
                    R.string.shortcut_added
                )
            )
        }
        fragment.tvAdapter?.notifyItemChanged(position)
    }
}
