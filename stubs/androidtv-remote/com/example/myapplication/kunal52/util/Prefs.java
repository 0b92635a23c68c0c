/*
 * Stand-in for the Android-TV remote library (com.example.myapplication.kunal52, not served anywhere):
 * remembers whether this phone is paired with the TV, so the next connect goes straight to the
 * remote channel instead of asking for a code.
 */
package com.example.myapplication.kunal52.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static final String PAIRED = "paired";
    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("androidtv_remote", Context.MODE_PRIVATE);
    }

    public void setPair(boolean paired) {
        preferences.edit().putBoolean(PAIRED, paired).apply();
    }

    public boolean isPaired() {
        return preferences.getBoolean(PAIRED, false);
    }
}
