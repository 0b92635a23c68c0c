/*
 * Moves the single selection to this row. It clears the flag on the previously selected item, sets
 * it on the tapped one, and notifies the adapter for both positions so only those two rows rebind.
 */
package com.application.appsrc.activity

import android.view.View

class LanguageItemClickListener(val activity: LanguageActivity, val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.adapter?.items?.get(activity.selectedIndex)?.selected = false
        activity.adapter?.notifyItemChanged(activity.selectedIndex)
        activity.selectedIndex = position
        activity.adapter?.items?.get(activity.selectedIndex)?.selected = true
        activity.adapter?.notifyItemChanged(activity.selectedIndex)
    }
}
