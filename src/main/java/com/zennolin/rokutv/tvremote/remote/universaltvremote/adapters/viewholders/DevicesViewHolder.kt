/*
 * Pairs a devices item binding with a receiver lambda that fills it; the lambda always takes a
 * ConnectedTVModel, whatever T is.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.viewholders

import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewDevicesBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel

class DevicesViewHolder<T> (
    val binding: ItemViewDevicesBinding,
    val onBindCallback: (DevicesViewHolder<Any?>.(scannedDevice: ConnectedTVModel) -> Unit),
    ): BaseViewHolder<T>(binding.root) {

}
