/*
 * Sealed pair of shortcut holders, so a when over them can be exhaustive: an add-shortcut slot
 * bound by position, and a shortcut item of type T.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders

import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAddShortcutsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewShortcutsBinding

sealed class ShortcutsViewHolder<T>(binding: ViewBinding): BaseViewHolder<T>(binding.root) {
    /**
     * Its callback's receiver is AddItemShortcuts<Any>, with non-null Any, unlike the Any? used by
     * the other holders.
     */
    class AddItemShortcuts<T>(val binding: ItemViewAddShortcutsBinding, val bindAddShortcutCallback: AddItemShortcuts<Any>.(position: Int) -> Unit): ShortcutsViewHolder<T>(binding)
    class ItemViewShortcuts<T> (
        val binding: ItemViewShortcutsBinding,
        val bindShortcutCallback: (ItemViewShortcuts<Any?>.(shortcut: T) -> Unit),
    ): ShortcutsViewHolder<T>(binding)
}
