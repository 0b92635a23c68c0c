/*
 * Observes the Android TV app list and, on each non-null, non-empty emission, builds a fresh
 * AppsAdapter from the diff callback and three setup helpers, attaches it to recyclerView and submits
 * the list through its differ. Null or empty emissions change nothing and leave any earlier
 * adapter in place.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.util.Log
import androidx.lifecycle.Observer
import com.application.appsrc.utils.hideView
import com.application.appsrc.utils.showView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.AppsAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils.AppsDiffCallback
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel

class InitObserverTvApps(val fragment: AppsFragment) : Observer<ArrayList<AppsModel>?> {
    override fun onChanged(allAppsAndroidTV: ArrayList<AppsModel>?) {
        if (allAppsAndroidTV != null) {
            Log.e("AppsFragment", "allAppsAndroidTV: >> " + allAppsAndroidTV.size)
            val binding = fragment.binding
            if (allAppsAndroidTV.isNotEmpty()) {
                // Shows the list and hides the no-items placeholder.
                binding?.recyclerView?.showView()
                binding?.noItems?.hideView()
                // Each emission replaces fragment.tvAdapter, which the filter and favourite
                // classes read later.
                fragment.tvAdapter = AppsAdapter(
                    AppsDiffCallback(),
                    appItemViewType,
                    TvAppItemBinder(fragment),
                    TvAdsItemBinder(fragment)
                )
                binding?.recyclerView?.adapter = fragment.tvAdapter
                // submitList goes to the adapter just attached above, so the list shows in recyclerView.
                fragment.tvAdapter?.differ?.submitList(allAppsAndroidTV)
            }
        }
    }
}
