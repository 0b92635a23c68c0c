/*
 * View binding of fragment_android_navigation (the Android TV remote page), shaped like a generated one.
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
 * Every key of the remote page, from okClick through volumePlus to exploreMore, is held as a
 * TextView, so labels and click handling go through that type. navigation is a plain View, and
 * recyclerView is the page's list.
 */
class FragmentAndroidNavigationBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val navigation: View,
    @JvmField val okClick: TextView,
    @JvmField val playPause: TextView,
    @JvmField val seekBackward: TextView,
    @JvmField val seekForward: TextView,
    @JvmField val back: TextView,
    @JvmField val mute: TextView,
    @JvmField val volumeMinus: TextView,
    @JvmField val volumePlus: TextView,
    @JvmField val exploreMore: TextView,
) : ViewBinding {
    /**
     * getRoot returns the LinearLayout the binding was built from, which is the view to place on
     * screen.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAndroidNavigationBinding =
            inflate(inflater, null, false)

        /**
         * Inflating with attachToParent false and then calling addView gives the same result as
         * letting the inflater attach, while bind still receives the layout's own root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAndroidNavigationBinding {
            val root = inflater.inflate(R.layout.fragment_android_navigation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments go in by position. If two TextView ids were swapped here, say back and mute,
         * the code would still compile but each field would be wired to the other key's view.
         */
        @JvmStatic
        fun bind(view: View): FragmentAndroidNavigationBinding = FragmentAndroidNavigationBinding(
            view as LinearLayout,
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.navigation),
            view.findViewById(R.id.okClick),
            view.findViewById(R.id.playPause),
            view.findViewById(R.id.seekBackward),
            view.findViewById(R.id.seekForward),
            view.findViewById(R.id.back),
            view.findViewById(R.id.mute),
            view.findViewById(R.id.volumeMinus),
            view.findViewById(R.id.volumePlus),
            view.findViewById(R.id.exploreMore),
        )
    }
}
