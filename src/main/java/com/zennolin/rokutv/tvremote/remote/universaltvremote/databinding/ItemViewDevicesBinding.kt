/*
 * View binding of item_view_devices: one scanned device, its name.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Holds one inflated item_view_devices whose root is a single TextView. deviceName is that same
 * TextView, not a separate child.
 */
class ItemViewDevicesBinding private constructor(
    private val rootView: TextView,
    @JvmField val deviceName: TextView
) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemViewDevicesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemViewDevicesBinding {
            // Inflates unattached; attaching happens in the next line only for a non-null parent.
            val root = inflater.inflate(R.layout.item_view_devices, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ItemViewDevicesBinding = ItemViewDevicesBinding(view as TextView, view)
    }
}
