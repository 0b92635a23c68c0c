/*
 * Toggles a Roku app in the saved favourites list in the same way as the Android TV variant, but
 * shows a toast for each outcome. Each branch updates the model's favourite flag and shortcut and
 * saves the copied list to preferences and the view model. It then shows a toast and refreshes the
 * adapter row on the main thread.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppsFragment.onRokuFavouriteChanged(model: RokuAppModel, position: Int) {
    val existingApps: ArrayList<RokuAppModel> = (connectionPref?.getFavouriteRokuApps()?.let {
        ArrayList(it)
    }) ?: arrayListOf()
    // An empty or missing saved list starts a new one that holds only this model.
    if (existingApps.isEmpty()) {
        model.isFavourite = true
        model.shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT
        connectionPref?.setFavouriteRokuApps(arrayListOf(model))
        rokuViewModel().updateFavouritesApps(arrayListOf(model))
        withContext(Dispatchers.Main) {
            // The toast is skipped when the fragment has no context, but the row is still
            // refreshed.
            context?.let {
                it.showToast(getString(R.string.shortcut_added))
            }
            rokuAdapter?.notifyItemChanged(position)
        }
    } else {
        if (existingApps.contains(model)) {
            existingApps.remove(model)
            model.isFavourite = false
            model.shortcutEnum = ShortcutsEnum.ADD_SHORTCUT
            connectionPref?.setFavouriteRokuApps(existingApps)
            rokuViewModel().updateFavouritesApps(existingApps)
            withContext(Dispatchers.Main) {
                context?.let {
                    it.showToast(getString(R.string.shortcut_removed))
                }
                rokuAdapter?.notifyItemChanged(position)
            }
        } else if (existingApps.size == 6) {
            withContext(Dispatchers.Main) {
                context?.let {
                    it.showToast(getString(R.string.you_can_select_max))
                }
                rokuAdapter?.notifyItemChanged(position)
            }
        } else {
            model.shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT
            model.isFavourite = true

            existingApps.add(model)
            connectionPref?.setFavouriteRokuApps(existingApps)
            rokuViewModel().updateFavouritesApps(existingApps)
            withContext(Dispatchers.Main) {
                context?.let {
                    it.showToast(getString(R.string.shortcut_added))
                }
                rokuAdapter?.notifyItemChanged(position)
            }
        }
    }
}
