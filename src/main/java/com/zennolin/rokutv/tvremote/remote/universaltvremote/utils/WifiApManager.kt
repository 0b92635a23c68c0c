/*
 * Gives getHotspotIp the Wi-Fi service of a context, and tells whether an SSID names a known network.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.utils

import android.content.Context
import android.net.wifi.WifiManager

class WifiApManager(context: Context) {
    val wifiManager: WifiManager? =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    companion object {
        // WifiInfo reports "<unknown ssid>" (or nothing) while the network is not known
        @JvmStatic
        fun isValidSsid(ssid: String?): Boolean =
            !ssid.isNullOrEmpty() && ssid != "<unknown ssid>" && ssid != "0x"
    }
}
