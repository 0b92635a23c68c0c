/*
 * View binding of item_view_add_shortcuts (an empty shortcut slot of the remote pages), shaped like a generated one.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Holds one inflated item_view_add_shortcuts: a FrameLayout root with the addButton text view.
 * Instances come only from the companion's inflate or bind.
 */
class ItemViewAddShortcutsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val addButton: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemViewAddShortcutsBinding =
            inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemViewAddShortcutsBinding {
            // Passing parent with false lets the root take layout params from parent without being
            // added. The addView below does the attach when asked, and does nothing for a null
            // parent.
            val root = inflater.inflate(R.layout.item_view_add_shortcuts, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * addButton is looked up by id inside the cast FrameLayout root.
         */
        @JvmStatic
        fun bind(view: View): ItemViewAddShortcutsBinding = ItemViewAddShortcutsBinding(
            view as FrameLayout,
            view.findViewById(R.id.addButton),
        )
    }
}
