/*
 * Pairs an apps item binding with a receiver lambda that fills it from a T item and its position.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAppsBinding

class AppsViewHolder<T> (
    val binding: ItemViewAppsBinding,
    val bindItemViewApps: (AppsViewHolder<Any?>.(app: T, position: Int) -> Unit),
): BaseViewHolder<T>(binding.root)
