/*
 * Toggles an Android TV app in the saved favourites list, which is capped at six entries. It works
 * on a copy of the saved list. It first sets the model's favourite flag and shortcut, then saves
 * that list to preferences and the view model, and finally refreshes the adapter row on the main
 * thread.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppsFragment.onAndroidTVFavouriteChanged(model: AppsModel, position: Int) {
    // Copying means additions and removals never touch the list instance held by preferences until
    // the copy is assigned back.
    val existingApps: ArrayList<AppsModel> = (connectionPref?.favouriteAndroidApps?.let {
        ArrayList(it)
    }) ?: arrayListOf()
    if (existingApps.isNullOrEmpty()) {
        model.favourite = true
        model.shortcut = ShortcutsEnum.ITEM_VIEW_SHORTCUT
        connectionPref?.favouriteAndroidApps = arrayListOf(model)
        androidViewModel.updateFavouritesApps(arrayListOf(model))
        withContext(Dispatchers.Main) {
            apkAdapter?.notifyItemChanged(position)
        }
    } else {
        if (existingApps.contains(model)) {
            existingApps.remove(model)
            model.favourite = false
            model.shortcut = ShortcutsEnum.ADD_SHORTCUT
            connectionPref?.favouriteAndroidApps = existingApps
            androidViewModel.updateFavouritesApps(existingApps)
            withContext(Dispatchers.Main) {
                apkAdapter?.notifyItemChanged(position)
            }
        } else if (existingApps.size == 6) {
            withContext(Dispatchers.Main) {
                apkAdapter?.notifyItemChanged(position)
            }
        } else {
            model.shortcut = ShortcutsEnum.ITEM_VIEW_SHORTCUT
            model.favourite = true

            existingApps.add(model)
            connectionPref?.favouriteAndroidApps = existingApps
            androidViewModel.updateFavouritesApps(existingApps)
            withContext(Dispatchers.Main) {
                apkAdapter?.notifyItemChanged(position)
            }
        }
    }
}
