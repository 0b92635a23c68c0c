package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel

// Adapter view type of an app item: the ordinal of the item's view type.
val appItemViewType: (Int, AppsModel) -> Int = { _, item ->
    item.viewType.ordinal
}
