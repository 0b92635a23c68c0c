/*
 * Observes the Roku app list and, on each non-null, non-empty emission, builds a fresh AppsAdapter
 * with the Roku diff callback and Roku setup helpers, attaches it to recyclerView and submits the list.
 * Null or empty emissions leave the view and rokuAdapter as they were.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.util.Log
import androidx.lifecycle.Observer
import com.application.appsrc.utils.hideView
import com.application.appsrc.utils.showView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.AppsAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils.AppsRokuDiffCallback
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel

class InitObserverRokuApps(val fragment: AppsFragment) : Observer<List<RokuAppModel>?> {
    override fun onChanged(allApps: List<RokuAppModel>?) {
        if (allApps != null) {
            Log.e("AppsFragment", "getRokuApps: >> " + allApps.size)
            val binding = fragment.binding
            if (allApps.isNotEmpty()) {
                binding?.recyclerView?.showView()
                binding?.noItems?.hideView()
                // Replaces fragment.rokuAdapter on every emission; tvAdapter is left as it was.
                fragment.rokuAdapter = AppsAdapter(
                    AppsRokuDiffCallback(),
                    RokuAppViewTypeSelector,
                    RokuAppItemBinder(fragment),
                    RokuAdsItemBinder(fragment)
                )
                binding?.recyclerView?.adapter = fragment.rokuAdapter
                fragment.rokuAdapter?.differ?.submitList(allApps)
            }
        }
    }


}
