/*
 * Pairs a devices item binding with a receiver lambda that fills it with a scanned device of type T.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewDevicesBinding

class DevicesViewHolder<T> (
    val binding: ItemViewDevicesBinding,
    val onBindCallback: (DevicesViewHolder<T>.(scannedDevice: T) -> Unit),
    ): BaseViewHolder<T>(binding.root) {

}
