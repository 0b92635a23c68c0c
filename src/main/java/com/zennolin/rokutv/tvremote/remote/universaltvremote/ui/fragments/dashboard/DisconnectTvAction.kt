/*
 * Disconnects the Android TV when invoked. It clears the saved IP and connected flag, marks
 * pairing false in Prefs, empties the shared connected-device state and the last pairing result,
 * reloads the app list, and resets the title and icon tint. View and context steps are skipped
 * when the fragment's binding or context is null.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard

import androidx.core.content.ContextCompat
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.example.myapplication.kunal52.util.Prefs
import engine.app.analytics.logAnalyticsEvent

internal class DisconnectTvAction(val fragment: MainFragment) : () -> Unit {
    override fun invoke(): Unit = fragment.run {
        logAnalyticsEvent(this, "disconnect_tv")
        connectionPref?.setConnectedAndroidModel(null)
        connectionPref?.setAndroidTvConnected(false)
        context?.let { Prefs(it).setPair(false) }
        androidViewModel.setConnectedAndroidTV(null)
        androidViewModel.resetConnectedListener()
        // Called after the device is cleared, so the view model reloads its app list without a
        // connected TV.
        androidViewModel.fetchAllAppsAndroidTV()
        binding?.title?.text = getString(R.string.not_connected)
        binding?.title?.compoundDrawablesRelative?.get(0)?.mutate()?.apply {
            context?.let {
                setTint(ContextCompat.getColor(it, R.color.inactive_color))
            }
        }
    }
}
