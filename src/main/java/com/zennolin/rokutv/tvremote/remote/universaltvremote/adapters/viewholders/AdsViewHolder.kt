/*
 * Keeps an ads item binding and a lambda that fills it, with the holder as the lambda's receiver.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewAdsBinding

class AdsViewHolder<T> (
    val binding: ItemViewAdsBinding,
    val bindAdsView: (AdsViewHolder<Any?>.() -> Unit),
): BaseViewHolder<T>(binding.root)
