/*
 * View binding of fragment_scan_roku_t_v: the Roku scan list, its result section with the
 * "no TV found" message and the device list.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Holds one inflated fragment_scan_roku_t_v, with the same three children as the Android TV scan
 * binding: mainItem, noTvFound and recyclerView. It is built only through the companion.
 */
class FragmentScanRokuTVBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val mainItem: LinearLayout,
    @JvmField val noTvFound: TextView,
    @JvmField val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentScanRokuTVBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScanRokuTVBinding {
            // Always inflates unattached, then adds the root itself when attachToParent is true.
            // The returned binding's root is therefore the same view that went into parent.
            val root = inflater.inflate(R.layout.fragment_scan_roku_t_v, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Casts the root to LinearLayout, which throws for any other root type, then looks up the
         * children by id inside it.
         */
        @JvmStatic
        fun bind(view: View): FragmentScanRokuTVBinding = FragmentScanRokuTVBinding(
            view as LinearLayout,
            view.findViewById(R.id.mainItem),
            view.findViewById(R.id.noTvFound),
            view.findViewById(R.id.recyclerView)
        )
    }
}
