/*
 * View binding of one language row. inflate turns language_item_layout into views, and bind looks
 * up the container, the icon, the name text and the selection button by id and keeps them as
 * fields.
 */
package com.application.appsrc.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.application.appsrc.R

/**
 * The constructor arguments go in by position, so bind must list the ids in the same order as
 * these parameters.
 */
class LanguageItemLayoutBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val llContainer: LinearLayout,
    @JvmField val isLangIcon: View,
    @JvmField val countyName: TextView,
    @JvmField val isLanguageSelected: CompoundButton
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With no parent, the row root's own layout_ attributes have no parent to be read against.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageItemLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LanguageItemLayoutBinding {
            val root = inflater.inflate(R.layout.language_item_layout, parent, false)
            // The root is added by hand after inflating with attachToParent false, so bind always
            // receives the row's own root and not the parent. A null parent skips the add.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): LanguageItemLayoutBinding = LanguageItemLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.llContainer),
            view.findViewById(R.id.isLangIcon),
            view.findViewById(R.id.countyName),
            view.findViewById(R.id.isLanguageSelected)
        )
    }
}
