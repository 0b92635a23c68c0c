/*
 * View binding of activity_main, whose root is itself a FragmentContainerView. It exposes no child
 * views, only that root through getRoot.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

class ActivityMainBinding private constructor(
    private val rootView: FragmentContainerView
) : ViewBinding {
    override fun getRoot(): FragmentContainerView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The whole layout is the container, so binding is a single cast. The cast fails with a
         * ClassCastException when the view is anything else.
         */
        @JvmStatic
        fun bind(view: View): ActivityMainBinding =
            ActivityMainBinding(view as FragmentContainerView)
    }
}
