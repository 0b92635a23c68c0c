/*
 * Maps each remote button to a fixed key name string; each name's letter case is kept exactly as
 * written.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.enums

enum class RokuEnum(val keyName:String) {
    ROKU_POWER("power"),
    ROKU_VOL_DOWN("VolumeDown"),
    ROKU_VOL_UP("VolumeUP"),
    ROKU_HOME("home"),
    ROKU_FWD("fwd"),
    ROKU_REV("rev"),
    ROKU_PLAY_PAUSE("play"),
    ROKU_BACK("back"),
    ROKU_MUTE("VolumeMute"),
    ROKU_SELECT("select"),
    ROKU_UP("up"),
    ROKU_DOWN("down"),
    ROKU_LEFT("left"),
    ROKU_RIGHT("right"),
}
