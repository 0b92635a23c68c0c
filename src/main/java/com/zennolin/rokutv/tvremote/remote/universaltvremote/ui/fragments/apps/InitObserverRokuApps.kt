/*
 * Observes the Roku app list and, on each non-null, non-empty emission, builds a fresh AppsAdapter
 * with the Roku diff callback and Roku setup helpers, attaches it to rvApps and submits the list.
 * Null or empty emissions leave the view and rokuAdapter as they were.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.util.Log
import androidx.lifecycle.Observer
import com.application.appsrc.utils.hideView
import com.application.appsrc.utils.showView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.AppsAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils.AppsRokuDiffCallback
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel

class InitObserverRokuApps(val fragment: AppsFragment) : Observer<List<AppsModel>?> {
    override fun onChanged(allApps: List<AppsModel>?) {
        if (allApps != null) {
            Log.e("AppsFragment", "getRokuApps: >> " + allApps.size)
            val binding = fragment.binding
            // allApps is already non-null here, so this is only an emptiness check.
            if (allApps?.isNotEmpty() == true) {
                binding?.appsContainer?.hideView()
                binding?.loadingView?.showView()
                // Replaces fragment.rokuAdapter on every emission; tvAdapter is left as it was.
                fragment.rokuAdapter = AppsAdapter(
                    AppsRokuDiffCallback(),
                    SetupAppsAdapterForRoku1(),
                    SetupAppsAdapterForRoku2(fragment),
                    SetupAppsAdapterForRoku3(fragment)
                )
                binding?.rvApps?.adapter = fragment.rokuAdapter
                fragment.rokuAdapter?.differ?.submitList(allApps)
            }
        }
    }


}
