/*
 * Computes the filtered TV app list from the view model's current allApps value, matching app names
 * by case-insensitive prefix.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel

class FilterItemsTvFilterList(
    private val query: String?,
    private val fragment: AppsFragment,
) {
    fun load(): List<AppsModel>? {
        // A null or empty query returns the whole list unfiltered, and a null allApps value yields
        // null; a null appName never matches, e.g. query "mo" keeps "Movies" and drops "Home".
        if (query.isNullOrEmpty()) {
            return fragment.androidViewModel().allApps.value
        } else {
            return fragment.androidViewModel().allApps.value?.filter {
                it.appName?.startsWith(query, ignoreCase = true) == true
            }
        }
    }
}
