/*
 * Binds one Android TV app row. It loads the icon into appIcon with Glide, sets the favourite
 * checkbox and the name, and attaches click listeners with type id 0 so that both listeners take
 * their Android TV branches.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAppsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.bumptech.glide.Glide

class TvAppItemBinder(
    private val fragment: AppsFragment
) : (ItemViewAppsBinding, AppsModel, Int) -> Unit {
    override fun invoke(binder: ItemViewAppsBinding, item: AppsModel, position: Int) {
        // While the fragment has no context, the row is left unbound, and that includes its click
        // listeners.
        fragment.context?.let {
            // Load image

            Glide.with(it)
                .load(item.imagePath)
                .into(binder.appIcon)

            // Load favourite
            val favourite = item.isFavourite
            binder.favourite.isChecked = favourite

            // Load App name
            binder.appName.text = item.appName

            // Open App
            binder.itemContainer.setOnClickListener(
                AppsItemClickListener(fragment, item, 0)
            )
            binder.favourite.setOnClickListener(
                FavouriteClickListener(fragment, item, position, 0)
            )
        }
    }
}
