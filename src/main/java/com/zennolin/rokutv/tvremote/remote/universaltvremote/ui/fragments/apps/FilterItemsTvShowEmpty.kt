/*
 * Handles a null or empty filter result by hiding recyclerView and showing noItems, leaving
 * tvAdapter's current list untouched.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.application.appsrc.utils.hideView
import com.application.appsrc.utils.showView

class FilterItemsTvShowEmpty(private val fragment: AppsFragment) {
    fun show() {
        fragment.binding?.recyclerView?.hideView()
        fragment.binding?.noItems?.showView()
    }
}
