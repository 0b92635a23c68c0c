/*
 * Pairs a discovered device's IP address with its name. Two results are equal only when both
 * strings match, and the hash is 31 times the IP hash plus the name hash.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.models

data class RokuScanModel(val ipAddress: String, val deviceName: String) {
    override fun toString(): String {
        return "RokuScanModel(ipAddress=$ipAddress, deviceName=$deviceName)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RokuScanModel) return false

        if (ipAddress != other.ipAddress) return false
        if (deviceName != other.deviceName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = ipAddress.hashCode()
        result = 31 * result + deviceName.hashCode()
        return result
    }
}
