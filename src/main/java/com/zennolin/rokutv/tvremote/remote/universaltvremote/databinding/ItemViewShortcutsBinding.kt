/*
 * View binding of item_view_shortcuts (a shortcut of the remote pages), shaped like a generated one.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Holds one inflated item_view_shortcuts: the FrameLayout root, a FrameLayout found by the id
 * container, and the icon ImageView. It is built only through the companion.
 */
class ItemViewShortcutsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val container: FrameLayout,
    @JvmField val icon: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemViewShortcutsBinding =
            inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemViewShortcutsBinding {
            // The parent supplies layout params only. The root joins parent through addView when
            // attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.item_view_shortcuts, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Both children are searched by id inside the cast root. findViewById also matches the
         * root itself if the root's own id is container.
         */
        @JvmStatic
        fun bind(view: View): ItemViewShortcutsBinding = ItemViewShortcutsBinding(
            view as FrameLayout,
            view.findViewById(R.id.container),
            view.findViewById(R.id.icon),
        )
    }
}
