/*
 * Holds descriptive fields of a connected TV. Equality and hashing are written out by hand but use
 * the same six nullable fields the data class would, so copy and component functions behave as
 * usual.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.models

data class ConnectedTVModel(val ipAddress:String?, val devicename:String?, val deviceType: String?, val manufacturer: String?,
                            val modelName: String?, val UDN: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectedTVModel) return false

        if (ipAddress != other.ipAddress) return false
        if (devicename != other.devicename) return false
        if (deviceType != other.deviceType) return false
        if (manufacturer != other.manufacturer) return false
        if (modelName != other.modelName) return false
        if (UDN != other.UDN) return false

        return true
    }

    /**
     * Each null field contributes 0, so a model with every field null equals another such model
     * and both hash to 0.
     */
    override fun hashCode(): Int {
        var result = ipAddress?.hashCode() ?: 0
        result = 31 * result + (devicename?.hashCode() ?: 0)
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (modelName?.hashCode() ?: 0)
        result = 31 * result + (UDN?.hashCode() ?: 0)
        return result
    }
}
