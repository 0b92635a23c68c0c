/*
 * Binds one Roku app row the same way as the TV binder, but it reads name rather than appName and
 * passes type id 1 to both click listeners.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAppsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.bumptech.glide.Glide

class RokuAppItemBinder(
    private val fragment: AppsFragment
) : (ItemViewAppsBinding, RokuAppModel, Int) -> Unit {
    override fun invoke(binder: ItemViewAppsBinding, item: RokuAppModel, position: Int) {
        // Nothing is bound, listeners included, while the fragment has no context.
        fragment.context?.let { ctx ->
            Glide.with(ctx)
                .load(item.imagePath)
                .into(binder.appIcon)

            val favourite = item.isFavourite
            binder.favourite.isChecked = favourite

            binder.appName.text = item.name
            binder.itemContainer.setOnClickListener(
                AppsItemClickListener(fragment, item, 1)
            )
            // The row's position goes with the listener to the Roku favourite handler.
            binder.favourite.setOnClickListener(
                FavouriteClickListener(fragment, item, position, 1)
            )
        }
    }
}
