/*
 * Stores TV-remote connection state in one private SharedPreferences file. Lists of connected TVs,
 * favourite apps and scanned Roku devices are saved as Gson JSON strings, and connection flags are
 * saved as booleans. getInstance creates a single shared instance that reuses one Editor for every
 * write. Each setter ends with apply, and each getter parses the stored JSON back through a
 * TypeToken.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences

import android.content.Context
import android.content.SharedPreferences
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference

/**
 * Only the application context of the referenced Context is used, and only during init; the
 * WeakReference itself is not kept as a field.
 */
class ConnectionPref(context: WeakReference<Context>) {
    private val preferences: SharedPreferences?
    private val editor: SharedPreferences.Editor?

    init {
        preferences = context.get()?.applicationContext?.getSharedPreferences(
            "Connection_Preference", Context.MODE_PRIVATE
        )
        // One Editor is shared by every setter. If preferences is null because the Context was
        // already gone, every write is skipped and every read returns null or false.
        editor = preferences?.edit()
    }

    fun setConnectedAndroidModel(pojo: ArrayList<ConnectedTVModel>?) {
        // A null list serialises to the JSON literal null, which reads back as null.
        val json = Gson().toJson(pojo)
        editor?.putString(CON_ANDROID_MODEL, json)
        editor?.apply()
    }

    fun getConnectedAndroidModel(): ArrayList<ConnectedTVModel>? {
        return Gson().fromJson(preferences?.getString(CON_ANDROID_MODEL, null), ConnectedAndroidTvModelTypeToken().type)
    }

    fun getFavouriteAndroidApps(): ArrayList<AppsModel>? {
        val gson = Gson()
        val json = preferences?.getString(SHORTCUT_ANDROID_APPS, null)
        // Subclassing TypeToken keeps the element type that erasure would otherwise lose, so Gson
        // builds AppsModel objects instead of maps.
        val type = object : TypeToken<ArrayList<AppsModel?>?>() {
        }.type
        // Returns null when the key was never written, because getString then yields null and Gson
        // parses a null string to null.
        return gson.fromJson(json, type)
    }

    fun setFavouriteAndroidApps(pojo: ArrayList<AppsModel>?) {
        val json = Gson().toJson(pojo)
        editor?.putString(SHORTCUT_ANDROID_APPS, json)
        editor?.apply()
    }

    fun getFavouriteRokuApps(): ArrayList<RokuAppModel>? {
        val gson = Gson()
        val json = preferences?.getString(SHORTCUT_ROKU_APPS, null)
        val type = object : TypeToken<ArrayList<RokuAppModel?>?>() {
        }.type
        return gson.fromJson(json, type)
    }

    fun setFavouriteRokuApps(pojo: ArrayList<RokuAppModel>?) {
        val json = Gson().toJson(pojo)
        editor?.putString(SHORTCUT_ROKU_APPS, json)
        editor?.apply()
    }

    fun setAndroidTvConnected(connected: Boolean) {
        editor?.putBoolean(IS_ANDROID_TV_CONNECTED, connected)
        editor?.apply()
    }

    fun isAndroidTvConnected(): Boolean {
        return preferences?.getBoolean(IS_ANDROID_TV_CONNECTED, false) ?: false
    }

    fun setIpAddressRoku(pojo: ArrayList<RokuScanModel>?) {
        val json = Gson().toJson(pojo)
        editor?.putString(IP_ADDRESS_ROKU, json)
        editor?.apply()
    }

    fun getIpAddressRoku(): ArrayList<RokuScanModel>? {
        return Gson().fromJson(preferences?.getString(IP_ADDRESS_ROKU, null), ConnectedRokuModelTypeToken().type)
    }

    fun setRokuConnected(connected: Boolean) {
        editor?.putBoolean(ROKU_CONNECTED, connected)
        editor?.apply()
    }

    val isRokuConnected: Boolean
        get() = preferences?.getBoolean(ROKU_CONNECTED, false) ?: false

    companion object {
        private const val CON_ANDROID_MODEL = "connected_android_model"
        private const val SHORTCUT_ANDROID_APPS = "shortcut_android_apps"
        private const val SHORTCUT_ROKU_APPS = "shortcut_roku_apps"
        private const val IS_ANDROID_TV_CONNECTED = "is_android_tv_connected"
        private const val IP_ADDRESS_ROKU = "ipAddress_roku"
        private const val ROKU_CONNECTED = "roku_connected"

        @Volatile
        private var instance: ConnectionPref? = null
        /**
         * Uses double-checked locking on the volatile field. The first caller's Context creates
         * the instance, and Context arguments from later calls are ignored.
         */
        fun getInstance(
            context: Context?
        ): ConnectionPref {
            return instance ?: synchronized(this) {
                instance ?: ConnectionPref(WeakReference<Context>(context)).also {
                    instance = it
                }
            }
        }
    }
}
