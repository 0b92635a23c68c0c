/*
 * Holds one app entry made of nullable strings, a view kind, a shortcut state and a favourite
 * flag. Equality and hashing cover every one of these fields, so two entries match only when all
 * of them agree, including the mutable ones.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.models

import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ViewType

class AppsModel(val clickUrl: String?,
                val imagePath: String?,
                val appName: String?,
                val isPaid:String?,
                val viewType: ViewType = ViewType.ITEM_VIEW,
                var shortcutEnum: ShortcutsEnum = ShortcutsEnum.ADD_SHORTCUT)

{
    /**
     * Set after construction rather than through the constructor, yet part of equals and hashCode,
     * so toggling it changes the entry's hash.
     */
    var isFavourite:Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppsModel) return false

        if (clickUrl != other.clickUrl) return false
        if (imagePath != other.imagePath) return false
        if (appName != other.appName) return false
        if (isPaid != other.isPaid) return false
        if (isFavourite != other.isFavourite) return false
        if (viewType != other.viewType) return false
        if (shortcutEnum != other.shortcutEnum) return false

        return true
    }

    /**
     * Folds fields as 31 times the running value plus the next hash, using 0 for a null string and
     * 1 or 0 for the flag. Changing isFavourite or shortcutEnum while the entry is in a hash set
     * or is a map key leaves it unfindable there.
     */
    override fun hashCode(): Int {
        var result = clickUrl?.hashCode() ?: 0
        result = 31 * result + (imagePath?.hashCode() ?: 0)
        result = 31 * result + (appName?.hashCode() ?: 0)
        result = 31 * result + (isPaid?.hashCode() ?: 0)
        result = 31 * result + (if (isFavourite) 1 else 0)
        result = 31 * result + viewType.hashCode()
        result = 31 * result + shortcutEnum.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppsModel(clickUrl=$clickUrl, imagePath=$imagePath, appName=$appName, isPaid=$isPaid, isFavourite=$isFavourite, viewType=$viewType, shortcutEnum=$shortcutEnum)"
    }


}
