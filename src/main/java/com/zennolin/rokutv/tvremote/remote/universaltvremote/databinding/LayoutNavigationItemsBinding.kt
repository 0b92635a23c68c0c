/*
 * Binds the settings list of layout_navigation_items: a ScrollView root with a toolbar and rows
 * for premium, how it works with its divider, language change with the current language, privacy
 * policy, rating, sharing, more apps, terms, email, about and exit. The companion's inflate builds
 * the layout unattached and adds the root to a parent only when asked. It then hands the root to
 * bind, which casts it to ScrollView and finds every row by id. Instances exist only through that
 * path, because the constructor is private.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

class LayoutNavigationItemsBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val settingsToolbar: Toolbar,
    @JvmField val getPremium: TextView,
    @JvmField val howItWorks: TextView,
    @JvmField val dividerHowWorks: View,
    @JvmField val changeLanguage: LinearLayout,
    @JvmField val currentLanguage: TextView,
    @JvmField val privacyPolicy: TextView,
    @JvmField val rateApp: TextView,
    @JvmField val shareApp: TextView,
    @JvmField val moreApps: TextView,
    @JvmField val termsCond: TextView,
    @JvmField val emailUs: TextView,
    @JvmField val aboutUs: TextView,
    @JvmField val exit: TextView
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutNavigationItemsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutNavigationItemsBinding {
            val root = inflater.inflate(R.layout.layout_navigation_items, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * dividerHowWorks is typed as a plain View and changeLanguage as a LinearLayout, while the
         * other rows are TextViews. A root that is not a ScrollView throws at the cast.
         */
        @JvmStatic
        fun bind(view: View): LayoutNavigationItemsBinding = LayoutNavigationItemsBinding(
            view as ScrollView,
            view.findViewById(R.id.settingsToolbar),
            view.findViewById(R.id.getPremium),
            view.findViewById(R.id.howItWorks),
            view.findViewById(R.id.dividerHowWorks),
            view.findViewById(R.id.changeLanguage),
            view.findViewById(R.id.currentLanguage),
            view.findViewById(R.id.privacyPolicy),
            view.findViewById(R.id.rateApp),
            view.findViewById(R.id.shareApp),
            view.findViewById(R.id.moreApps),
            view.findViewById(R.id.termsCond),
            view.findViewById(R.id.emailUs),
            view.findViewById(R.id.aboutUs),
            view.findViewById(R.id.exit)
        )
    }
}
