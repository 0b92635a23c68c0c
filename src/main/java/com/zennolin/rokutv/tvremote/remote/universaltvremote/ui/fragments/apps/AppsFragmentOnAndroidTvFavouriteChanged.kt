/*
 * Toggles an Android TV app in the saved favourites list, which is capped at six entries. It works
 * on a copy of the saved list. It first sets the model's favourite flag and shortcut, then saves
 * that list to preferences and the view model, and finally refreshes the adapter row on the main
 * thread, where the matching FavouriteChanged step shows its toast.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppsFragment.onAndroidTVFavouriteChanged(model: AppsModel, position: Int) {
    // Copying means additions and removals never touch the list instance held by preferences until
    // the copy is assigned back.
    val existingApps: ArrayList<AppsModel> = (connectionPref?.getFavouriteAndroidApps()?.let {
        ArrayList(it)
    }) ?: arrayListOf()
    if (existingApps.isEmpty()) {
        model.isFavourite = true
        model.shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT
        connectionPref?.setFavouriteAndroidApps(arrayListOf(model))
        androidViewModel().updateFavouritesApps(arrayListOf(model))
        withContext(Dispatchers.Main) {
            FavouriteChangedAdded(this@onAndroidTVFavouriteChanged, position).run()
        }
    } else {
        if (existingApps.contains(model)) {
            existingApps.remove(model)
            model.isFavourite = false
            model.shortcutEnum = ShortcutsEnum.ADD_SHORTCUT
            connectionPref?.setFavouriteAndroidApps(existingApps)
            androidViewModel().updateFavouritesApps(existingApps)
            withContext(Dispatchers.Main) {
                FavouriteChangedRemoved(this@onAndroidTVFavouriteChanged, position).run()
            }
        } else if (existingApps.size == 6) {
            withContext(Dispatchers.Main) {
                FavouriteChangedMax(this@onAndroidTVFavouriteChanged, position).run()
            }
        } else {
            model.shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT
            model.isFavourite = true

            existingApps.add(model)
            connectionPref?.setFavouriteAndroidApps(existingApps)
            androidViewModel().updateFavouritesApps(existingApps)
            withContext(Dispatchers.Main) {
                FavouriteChangedAddedAgain(this@onAndroidTVFavouriteChanged, position).run()
            }
        }
    }
}
