/*
 * Lets DiffUtil match ConnectedTVModel rows by ipAddress and redraw them only when equals differs.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel

class ConnectedTVDiffCallBack: DiffUtil.ItemCallback<ConnectedTVModel>() {
    override fun areItemsTheSame(oldItem: ConnectedTVModel, newItem: ConnectedTVModel): Boolean {
        // The safe call gives false when the old ipAddress is null, so such a row never matches
        // any row.
        return oldItem.ipAddress?.equals(newItem.ipAddress) ?: false
    }

    override fun areContentsTheSame(oldItem: ConnectedTVModel, newItem: ConnectedTVModel): Boolean {
        return oldItem == newItem
    }
}
