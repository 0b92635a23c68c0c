/*
 * Stand-in for the Android-TV remote library (com.example.myapplication.kunal52, not served anywhere):
 * a plain class holding the key codes and the press direction the app sends; their names travel
 * to the TV as text.
 */
package com.example.myapplication.kunal52.remote;

public final class Remotemessage {
    private Remotemessage() {
    }

    public enum RemoteKeyCode {
        KEYCODE_POWER,
        KEYCODE_HOME,
        KEYCODE_BACK,
        KEYCODE_DPAD_CENTER,
        KEYCODE_DPAD_LEFT,
        KEYCODE_DPAD_RIGHT,
        KEYCODE_DPAD_UP,
        KEYCODE_DPAD_DOWN,
        KEYCODE_MEDIA_PLAY_PAUSE,
        KEYCODE_MEDIA_REWIND,
        KEYCODE_MEDIA_FAST_FORWARD,
        KEYCODE_VOLUME_MUTE,
        KEYCODE_VOLUME_DOWN,
        KEYCODE_VOLUME_UP
    }

    public enum RemoteDirection {
        SHORT
    }
}
