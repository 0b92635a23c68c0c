/*
 * View binding of fragment_scan_connection: the containers of the Android TV and Roku scan lists.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Holds one inflated fragment_scan_connection: the LinearLayout root and two FrameLayout
 * containers, androidContainer and rokuContainer. Instances come only from inflate or bind.
 */
class FragmentScanConnectionBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val androidContainer: FrameLayout,
    @JvmField val rokuContainer: FrameLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentScanConnectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScanConnectionBinding {
            val root = inflater.inflate(R.layout.fragment_scan_connection, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Needs a LinearLayout root and both container ids under it. The root cast throws on any
         * other root type.
         */
        @JvmStatic
        fun bind(view: View): FragmentScanConnectionBinding = FragmentScanConnectionBinding(
            view as LinearLayout,
            view.findViewById(R.id.androidContainer),
            view.findViewById(R.id.rokuContainer)
        )
    }
}
