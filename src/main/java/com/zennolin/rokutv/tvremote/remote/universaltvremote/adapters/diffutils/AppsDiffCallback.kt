/*
 * Tells DiffUtil how to match AppsModel items: the same item by appName, the same content by full
 * equality.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel

class AppsDiffCallback: DiffUtil.ItemCallback<AppsModel>() {
    override fun areItemsTheSame(oldItem: AppsModel, newItem: AppsModel): Boolean {
        // A null appName on the old item never matches, even when the new one is also null.
        return oldItem.appName?.equals(newItem.appName) ?: false
    }

    override fun areContentsTheSame(oldItem: AppsModel, newItem: AppsModel): Boolean {
        return oldItem == newItem
    }
}
