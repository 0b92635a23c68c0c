/*
 * Describes one app with fixed identity strings plus mutable favourite and shortcut state. equals
 * and hashCode are written out over all eight constructor fields, so the mutable flags take part
 * in both.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.models

import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ViewType

/**
 * isFavourite and shortcutEnum are var; use copy() to get a changed entry without altering one
 * already held in a set or used as a map key.
 */
data class RokuAppModel (val id: String, val type: String,val version: String,val name: String, val imagePath: String,
                         var isFavourite:Boolean = false,val viewType: ViewType = ViewType.ITEM_VIEW,
                         var shortcutEnum: ShortcutsEnum = ShortcutsEnum.ADD_SHORTCUT)


{
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + (if (isFavourite) 1 else 0)
        result = 31 * result + viewType.hashCode()
        result = 31 * result + shortcutEnum.hashCode()
        return result
    }

    /**
     * An entry with isFavourite true never equals an otherwise identical entry with isFavourite
     * false, even when the ids are the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RokuAppModel) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (version != other.version) return false
        if (name != other.name) return false
        if (imagePath != other.imagePath) return false
        if (isFavourite != other.isFavourite) return false
        if (viewType != other.viewType) return false
        if (shortcutEnum != other.shortcutEnum) return false
        return true
    }

    override fun toString(): String {
        return "RokuAppModel(id=$id, type=$type, version=$version, name=$name, imagePath=$imagePath, isFavourite=$isFavourite, viewType=$viewType, shortcutEnum=$shortcutEnum)"
    }


}
