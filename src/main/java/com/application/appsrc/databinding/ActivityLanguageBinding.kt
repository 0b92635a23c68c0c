/*
 * View binding of the language screen. The inflate methods turn activity_language into views and
 * hand the root to bind. bind looks up the toolbar, the language list, the selectLanguage view and
 * the banner by id once and keeps them in @JvmField fields, which Java and Kotlin callers read
 * directly.
 */
package com.application.appsrc.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.application.appsrc.R

/**
 * The constructor is private, so a binding comes only from inflate or bind, which always supply
 * every view.
 */
class ActivityLanguageBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val languageRecyclerView: RecyclerView,
    @JvmField val selectLanguage: View,
    @JvmField val adsbanner: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLanguageBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLanguageBinding {
            // The inflater never attaches the view itself. The parent is passed so that the root's
            // layout_ attributes are read against it, and attaching is done by hand on the next
            // line.
            val root = inflater.inflate(R.layout.activity_language, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * This cast fails with a ClassCastException when the given view is not a LinearLayout, for
         * example the root of another layout.
         */
        @JvmStatic
        fun bind(view: View): ActivityLanguageBinding = ActivityLanguageBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.languageRecyclerView),
            view.findViewById(R.id.selectLanguage),
            view.findViewById(R.id.adsbanner)
        )
    }
}
