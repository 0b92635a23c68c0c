/*
 * Two view kinds; both app models default to ITEM_VIEW.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.enums

enum class ViewType {
    ITEM_VIEW,
    ADS_VIEW
}
