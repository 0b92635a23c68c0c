/*
 * Two shortcut states; both app models default to ADD_SHORTCUT.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.enums

enum class ShortcutsEnum {
    ITEM_VIEW_SHORTCUT,
    ADD_SHORTCUT

}
