/*
 * View binding of item_view_ads: one ad row, a container the ad view is added to.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Holds one inflated item_view_ads. root and adContainer are the same FrameLayout, so a view added
 * to adContainer is a child of the root.
 */
class ItemViewAdsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val adContainer: FrameLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemViewAdsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemViewAdsBinding {
            // Inflates unattached; it attaches through addView only when attachToParent is true
            // and parent is not null.
            val root = inflater.inflate(R.layout.item_view_ads, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemViewAdsBinding = ItemViewAdsBinding(view as FrameLayout, view)
    }
}
