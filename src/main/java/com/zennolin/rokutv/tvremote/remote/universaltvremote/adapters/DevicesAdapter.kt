/*
 * List adapter of the scan screens: one row per scanned device, filled by the screen's onBind.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.DevicesViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewDevicesBinding

/**
 * The list and its diffing come from ListAdapter: submitList compares items with diffCallback, and
 * getItem reads the current list. T is non-null, so every row has an item.
 */
class DevicesAdapter<T : Any>(
    private val onBind: (T, ItemViewDevicesBinding) -> Unit,
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, DevicesViewHolder<T>>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicesViewHolder<T> =
        DevicesViewHolder(ItemViewDevicesBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
            // Each holder's callback closes over that holder's own binding, so onBind always fills
            // the row the item is bound to.
            onBind(it, binding)
        }

    override fun onBindViewHolder(holder: DevicesViewHolder<T>, position: Int) {
        // The holder is passed to its own callback together with the item at this position.
        holder.onBindCallback(holder, getItem(position))
    }
}
