/*
 * View binding of fragment_apps: toolbar with title, search toggle and search bar, banner, the app
 * list and its no-items placeholder.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Besides the root, the binding holds eight views of fragment_apps: the toolbar and its title, the
 * search icon, the search field and the cancel icon, the banner container, the app list and the
 * no-items text.
 */
class FragmentAppsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val titleText: TextView,
    @JvmField val search: ImageView,
    @JvmField val searchBar: EditText,
    @JvmField val cancelSearch: ImageView,
    @JvmField val adsBanner: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val noItems: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAppsBinding = inflate(inflater, null, false)

        /**
         * A null parent with attachToParent true inflates without a parent and adds nothing. The
         * returned binding then holds a detached root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAppsBinding {
            val root = inflater.inflate(R.layout.fragment_apps, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each findViewById takes its view type from the constructor parameter in the same place,
         * for example searchBar as EditText and adsBanner as FrameLayout.
         */
        @JvmStatic
        fun bind(view: View): FragmentAppsBinding = FragmentAppsBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.titleText),
            view.findViewById(R.id.search),
            view.findViewById(R.id.searchBar),
            view.findViewById(R.id.cancelSearch),
            view.findViewById(R.id.adsBanner),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.noItems)
        )
    }
}
