/*
 * View binding of the splash screen. inflate builds activity_splash, and bind finds the loader
 * animation, the start and terms layouts and the banner container by id and keeps them in fields.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * loaderAnimation, layoutStart and layoutTnc are typed as plain View, so callers reach only View
 * members without a cast. adsbanner is kept as a LinearLayout.
 */
class ActivitySplashBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val loaderAnimation: View,
    @JvmField val layoutStart: View,
    @JvmField val layoutTnc: View,
    @JvmField val adsbanner: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding = inflate(inflater, null, false)

        /**
         * The parent is given to the inflater only so it can read the root's layout params.
         * Attaching happens afterwards, and only if asked.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySplashBinding {
            val root = inflater.inflate(R.layout.activity_splash, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivitySplashBinding = ActivitySplashBinding(
            view as LinearLayout,
            view.findViewById(R.id.loaderAnimation),
            view.findViewById(R.id.layoutStart),
            view.findViewById(R.id.layoutTnc),
            view.findViewById(R.id.adsbanner)
        )
    }
}
