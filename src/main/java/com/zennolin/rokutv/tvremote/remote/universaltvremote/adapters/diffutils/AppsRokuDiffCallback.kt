/*
 * Lets DiffUtil match RokuAppModel items by id and treat them as unchanged only when equals holds.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel

class AppsRokuDiffCallback: DiffUtil.ItemCallback<RokuAppModel>() {
    override fun areItemsTheSame(oldItem: RokuAppModel, newItem: RokuAppModel): Boolean {
        // Equal ids with unequal contents count as a change to one item, not a removal plus an
        // insert.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RokuAppModel, newItem: RokuAppModel): Boolean {
        return oldItem == newItem
    }
}
