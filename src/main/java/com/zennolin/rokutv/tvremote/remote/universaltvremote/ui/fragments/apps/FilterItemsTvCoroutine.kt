/*
 * Runs one filter pass as a suspend call: it loads the filtered list in a child coroutine, then
 * switches to the main dispatcher to update the view. A null or empty result takes the empty
 * branch and anything else takes the list branch.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class FilterItemsTvCoroutine(
    private val query: String?,
    private val fragment: AppsFragment,
) {
    suspend fun run() {
        // coroutineScope waits for the async child; no dispatcher is given, so the load runs on
        // the caller's dispatcher.
        val filteredList: List<AppsModel>? = coroutineScope {
            async {
                FilterItemsTvFilterList(
                    query,
                    fragment
                ).load()
            }.await()
        }

        if (filteredList.isNullOrEmpty()) {
            // View changes belong on the main thread, hence the switch to Dispatchers.Main in both
            // branches.
            withContext(Dispatchers.Main) {
                FilterItemsTvShowEmpty(fragment).show()
            }
        } else {
            withContext(Dispatchers.Main) {
                FilterItemsTvShowList(
                    fragment, filteredList
                ).show()
            }
        }
    }
}
