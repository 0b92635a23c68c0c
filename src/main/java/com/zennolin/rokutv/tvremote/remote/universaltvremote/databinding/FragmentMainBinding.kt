/*
 * View binding of the dashboard, whose fragment_main layout has a DrawerLayout root. bind collects
 * the title, the pro, power, home and drawer icons, the banner, the tab layout and the view pager.
 * It also wraps the included navigationItems view in its own LayoutNavigationItemsBinding, so one
 * bind call gives both levels.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * navigationItems is a nested binding, not a View, so its children are reached through it.
 */
class FragmentMainBinding private constructor(
    private val rootView: DrawerLayout,
    @JvmField val title: TextView,
    @JvmField val pro: ImageView,
    @JvmField val power: ImageView,
    @JvmField val home: ImageView,
    @JvmField val drawerIcon: ImageView,
    @JvmField val adsbanner: LinearLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val navigationItems: LayoutNavigationItemsBinding
) : ViewBinding {
    override fun getRoot(): DrawerLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainBinding {
            val root = inflater.inflate(R.layout.fragment_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The DrawerLayout cast fails with a ClassCastException for any other root.
         * navigationItems is bound from the view found under R.id.navigationItems, not from the
         * root.
         */
        @JvmStatic
        fun bind(view: View): FragmentMainBinding = FragmentMainBinding(
            view as DrawerLayout,
            view.findViewById(R.id.title),
            view.findViewById(R.id.pro),
            view.findViewById(R.id.power),
            view.findViewById(R.id.home),
            view.findViewById(R.id.drawerIcon),
            view.findViewById(R.id.adsbanner),
            view.findViewById(R.id.tabLayout),
            view.findViewById(R.id.viewPager),
            LayoutNavigationItemsBinding.bind(view.findViewById(R.id.navigationItems))
        )
    }
}
