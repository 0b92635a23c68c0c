/*
 * Handles a tap on a favourite checkbox. typeId 0 treats item as an AppsModel and any other value
 * treats it as a RokuAppModel. After it logs an analytics event, the matching handler runs with
 * the item and its row position in a coroutine on the fragment's lifecycleScope.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import engine.app.analytics.logAnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavouriteClickListener(
    private val fragment: AppsFragment,
    private val item: Any,
    private val position: Int,
    private val typeId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(typeId) {
            // Android TV app
            0 -> {
                logAnalyticsEvent(fragment, "apps_tv_fav_change")
                item as AppsModel
                // Dispatchers.IO keeps the handler off the main thread, and lifecycleScope cancels
                // the job if the fragment's lifecycle ends first.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.onAndroidTVFavouriteChanged(item, position)
                }
            }

            // Roku app
            else -> {
                logAnalyticsEvent(fragment, "apps_roku_fav_change")
                item as RokuAppModel
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.onRokuFavouriteChanged(item, position)
                }
            }
        }
    }
}
