/*
 * Disconnects the Roku when invoked as a no-argument function. It clears the saved Roku IP and
 * connected flag, empties the shared Roku view model, and resets the dashboard title and icon tint
 * to the not-connected look, all through the fragment's fields.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard

import androidx.core.content.ContextCompat
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import engine.app.analytics.logAnalyticsEvent

internal class DisconnectRokuAction(val fragment: MainFragment) : () -> Unit {
    override fun invoke(): Unit = fragment.run {
        logAnalyticsEvent(this, "disconnect_roku")
        connectionPref?.setIpAddressRoku(null)
        // Clears the flag and applies the change asynchronously. Each preference step is skipped if
        // connectionPref is null.
        connectionPref?.setRokuConnected(false)
        rokuViewModel.setConnectedModel(null)
        binding?.title?.text = getString(R.string.not_connected)
        binding?.title?.compoundDrawablesRelative?.get(0)?.mutate()?.apply {
            context?.let {
                setTint(ContextCompat.getColor(it, R.color.inactive_color))
            }
        }
    }

}
