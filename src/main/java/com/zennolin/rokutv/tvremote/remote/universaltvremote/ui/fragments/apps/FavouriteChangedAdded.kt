/*
 * Reacts to a favourite being added at a position: it shows the shortcut-added toast when a
 * context exists, then refreshes that row of tvAdapter.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast

class FavouriteChangedAdded(
    private val fragment: AppsFragment,
    private val position: Int,
) {
    fun run() {
        // context is null when the fragment is detached; the toast is then skipped but the row
        // still refreshes.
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
