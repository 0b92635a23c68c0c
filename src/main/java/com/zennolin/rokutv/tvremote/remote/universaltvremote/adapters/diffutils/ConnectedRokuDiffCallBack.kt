/*
 * Lets DiffUtil treat RokuScanModel entries with the same ipAddress as one device, redrawn only
 * when equals differs.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel

class ConnectedRokuDiffCallBack: DiffUtil.ItemCallback<RokuScanModel>() {
    override fun areItemsTheSame(oldItem: RokuScanModel, newItem: RokuScanModel): Boolean {
        // Compared with ==, so two entries with the same address are one item whatever their other
        // fields hold.
        return oldItem.ipAddress == newItem.ipAddress
    }

    override fun areContentsTheSame(oldItem: RokuScanModel, newItem: RokuScanModel): Boolean {
        return oldItem == newItem
    }
}
