/*
 * Describes one scanned network host and can travel through Android Parcels. The IP-only
 * constructor builds a fresh active entry with empty host and MAC strings. The parcel constructor
 * rebuilds an entry by reading fields in exactly the order writeToParcel writes them.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.models

import android.os.Parcel
import android.os.Parcelable

class ClientScanResult() : Parcelable {
    var ipAddress: String = ""
    var timeout: Int = 5
    var hostName: String? = null
    var macAddress: String? = null
    var active = false
    var nickname: String? = null
    var favourite = false

    constructor(ipAddr: String) : this() {
        ipAddress = ipAddr
        hostName = ""
        macAddress = ""
        active = true
    }

    /**
     * A null ipAddress read back becomes an empty string. Any change to the read order must be
     * mirrored in writeToParcel, or fields land in the wrong properties.
     */
    constructor(parcel: Parcel) : this() {
        ipAddress = parcel.readString() ?: ""
        hostName = parcel.readString()
        macAddress = parcel.readString()
        active = parcel.readByte() != 0.toByte()
        nickname = parcel.readString()
        favourite = parcel.readByte() != 0.toByte()
        timeout = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ipAddress)
        parcel.writeString(hostName)
        parcel.writeString(macAddress)
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeString(nickname)
        parcel.writeByte(if (favourite) 1 else 0)
        parcel.writeInt(timeout)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other is ClientScanResult && ("$macAddress$ipAddress"
                == ("${other.macAddress}${other.ipAddress}"))


    }

    override fun hashCode(): Int {
        return ipAddress.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientScanResult> = object : Parcelable.Creator<ClientScanResult> {
            override fun createFromParcel(parcel: Parcel): ClientScanResult {
                return ClientScanResult(parcel)
            }

            override fun newArray(size: Int): Array<ClientScanResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
