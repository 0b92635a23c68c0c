/*
 * View binding of item_view_apps: one app row (icon, name, favourite toggle).
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Holds one inflated item_view_apps: the icon, name and favourite CheckBox found by id, plus
 * itemContainer. itemContainer is the LinearLayout root itself, not a child.
 */
class ItemViewAppsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val appIcon: ImageView,
    @JvmField val appName: TextView,
    @JvmField val favourite: CheckBox,
    @JvmField val itemContainer: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Delegates with a null parent and attachToParent false, so the caller places the returned
         * root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemViewAppsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemViewAppsBinding {
            val root = inflater.inflate(R.layout.item_view_apps, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast root fills both rootView and itemContainer. A root that is not a LinearLayout
         * throws at the cast.
         */
        @JvmStatic
        fun bind(view: View): ItemViewAppsBinding = ItemViewAppsBinding(
            view as LinearLayout,
            view.findViewById(R.id.appIcon),
            view.findViewById(R.id.appName),
            view.findViewById(R.id.favourite),
            view
        )
    }
}
