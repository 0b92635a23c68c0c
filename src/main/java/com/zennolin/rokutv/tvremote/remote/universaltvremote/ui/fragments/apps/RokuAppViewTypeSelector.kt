/*
 * Chooses the list view type of a Roku item from the ordinal of its viewType enum, ignoring
 * position.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel

object RokuAppViewTypeSelector : (Int, RokuAppModel) -> Int {
    override fun invoke(position: Int, item: RokuAppModel): Int {
        return item.viewType.ordinal
    }
}
