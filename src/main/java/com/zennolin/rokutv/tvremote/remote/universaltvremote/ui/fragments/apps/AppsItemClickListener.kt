/*
 * Handles taps on an app row or on the search control, branching on typeId: 0 opens an Android TV
 * app, 1 launches a Roku app, and any other value switches the header into search mode. Each
 * branch casts item itself, so a typeId that does not match item's real type throws
 * ClassCastException. Both app branches log an analytics event and show a toast instead when Wi-Fi
 * is off.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.view.View
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentAppsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.hideKeyboard
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.isWifiConnected
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import engine.app.analytics.logAnalyticsEvent

class AppsItemClickListener(
    private val fragment: AppsFragment,
    private val item: Any,
    private val typeId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(typeId) {
            // Android TV app
            0 -> {
                logAnalyticsEvent(fragment, "apps_tv_open")
                // After this cast, item is smart-cast to AppsModel for the rest of the branch.
                item as AppsModel
                if (fragment.context.isWifiConnected()) {
                    // A null connectionPref counts as not connected, because null != true.
                    if (fragment.connectionPref?.isAndroidTvConnected() != true) {
                        fragment.context?.let {
                            it.showToast(fragment.getString(R.string.tv_not_connected))
                        }
                    } else {
                        // An app with no clickUrl does nothing when tapped.
                        item.clickUrl?.let {
                            fragment.androidViewModel().sendAppLink(it)
                        }
                    }
                } else {
                    fragment.context?.let {
                        it.showToast(fragment.getString(R.string.check_internet_connection))
                    }
                }
            }

            // Roku app
            1 -> {
                logAnalyticsEvent(fragment, "apps_roku_open")
                item as RokuAppModel
                if (fragment.context.isWifiConnected()) {
                    // With no selected device or no IP address, the tap is silently ignored;
                    // otherwise the address and item.id are passed to launchRokuApp.
                    fragment.rokuViewModel().connectedModelLive.value?.ipAddress?.let {
                        fragment.rokuViewModel().launchRokuApp(it, item.id)
                    }
                } else {
                    fragment.context?.let {
                        it.showToast(fragment.getString(R.string.check_internet_connection))
                    }
                }

            }

            // Search layout of the fragment
            else -> {
                // In this branch, item is the fragment's whole layout binding, not a list model.
                item as FragmentAppsBinding
                fragment.activity?.currentFocus?.let {
                    it.hideKeyboard()
                }
                item.searchBar.show()
                item.titleText.hide()
                item.search.hide()
                item.cancelSearch.show()
                item.searchBar.text = null
            }
        }
    }
}
