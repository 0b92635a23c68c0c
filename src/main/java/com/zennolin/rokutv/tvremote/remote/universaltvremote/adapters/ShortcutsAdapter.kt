/*
 * List adapter of the shortcut row on the remote pages: shortcut items and add-shortcut slots, told
 * apart by the view type that viewTypeSelector gives (the ShortcutsEnum ordinal of the item).
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders.ShortcutsViewHolder
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAddShortcutsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewShortcutsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum

/**
 * viewTypeSelector decides for each position. ShortcutsEnum.ADD_SHORTCUT.ordinal makes an
 * add-shortcut slot, and any other value makes a shortcut row.
 */
class ShortcutsAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val viewTypeSelector: (Int, T) -> Int,
    private val shortcutBinder: (ItemViewShortcutsBinding, T) -> Unit,
    private val addShortcutBinder: (ItemViewAddShortcutsBinding, Int) -> Unit
) : ListAdapter<T, ShortcutsViewHolder<T>>(diffCallback) {

    /**
     * getItem reads the list last submitted through ListAdapter.submitList, which is diffed with
     * diffCallback.
     */
    override fun getItemViewType(position: Int): Int = viewTypeSelector(position, getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutsViewHolder<T> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ShortcutsEnum.ADD_SHORTCUT.ordinal) {
            // An add slot's callback receives only the position, so addShortcutBinder never sees
            // the item at that slot.
            ShortcutsViewHolder.AddItemShortcuts(ItemViewAddShortcutsBinding.inflate(inflater, parent, false)) { position ->
                addShortcutBinder(binding, position)
            }
        } else {
            // A shortcut row's callback receives the item but not its position.
            ShortcutsViewHolder.ItemViewShortcuts(ItemViewShortcutsBinding.inflate(inflater, parent, false)) { shortcut ->
                shortcutBinder(binding, shortcut)
            }
        }
    }

    /**
     * The unchecked casts only widen T so that the holder can be passed to its own bind method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ShortcutsViewHolder<T>, position: Int) {
        // Example: with three items where the selector gives ADD_SHORTCUT.ordinal for index 2,
        // positions 0 and 1 call shortcutBinder with their items, and position 2 calls
        // addShortcutBinder with 2.
        when (holder) {
            is ShortcutsViewHolder.AddItemShortcuts -> holder.bindAddShortcutCallback(
                holder as ShortcutsViewHolder.AddItemShortcuts<Any>, position
            )
            is ShortcutsViewHolder.ItemViewShortcuts -> holder.bindShortcutCallback(
                holder as ShortcutsViewHolder.ItemViewShortcuts<Any?>, getItem(position)
            )
        }
    }
}
