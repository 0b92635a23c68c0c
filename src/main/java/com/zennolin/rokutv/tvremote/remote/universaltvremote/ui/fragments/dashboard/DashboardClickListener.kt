/*
 * Turns a click into one dashboard action, chosen by the actionIndex fixed when the listener is
 * built. At click time it reads state from the owning MainFragment: the view pager's current page,
 * connectionPref, drawerLayout and activityResultLauncher. It then calls back into fragment methods,
 * navigates, or starts an outside activity. Page 0 of the pager is treated as Android TV and page
 * 1 as Roku. Connection and key actions first check Wi-Fi and show a toast when it is off. Any
 * index not matched below falls through to the privacy policy branch.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.application.appsrc.activity.LanguageActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.RokuEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.getControllerForDestination
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.isWifiConnected
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showDisconnectDialog
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast
import com.example.myapplication.kunal52.remote.Remotemessage
import engine.app.adshandler.AHandler
import engine.app.adshandler.PromptHander
import engine.app.analytics.logAnalyticsEvent
import engine.app.openads.AppOpenAdsHandler
import engine.app.server.v2.DataHubConstant
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

/**
 * Each instance serves a single action, because actionIndex never changes after construction.
 * Values 0..15 have their own branches, and anything else, such as -1 or 99, opens the privacy
 * policy.
 */
class DashboardClickListener(
    val fragment: MainFragment,
    val actionIndex: Int
) : View.OnClickListener {
    /**
     * The fragment is read through safe calls on every click. A null binding, context or activity
     * makes that step skip without an error.
     */
    override fun onClick(view: View) {
        when (actionIndex) {
            0 -> {
                // currentItem is null when binding or viewPager is null. In that case neither page
                // branch matches, and the click does nothing, not even logging.
                val currentPage = fragment.binding?.viewPager?.currentItem
                when (currentPage) {
                    0 -> {
                        logAnalyticsEvent(fragment, "dash_manage_connection_tv")
                        // Wi-Fi is checked before connection state. With no Wi-Fi the toast
                        // appears even if a TV is recorded as connected.
                        if (fragment.context.isWifiConnected()) {
                            if (fragment.connectionPref?.isAndroidTvConnected() == true) {
                                // manageConnectionForTV() is evaluated before the dialog is shown,
                                // since it is an argument, and its result is handed to
                                // showDisconnectDialog.
                                fragment.activity?.showDisconnectDialog(fragment.manageConnectionForTV())
                            } else {
                                fragment.onScreenEvent("Dashboard", "connected")
                                // Navigation uses the controller that getControllerForDestination returns for
                                // R.id.mainFragment. If that is null, the navigate call is
                                // skipped.
                                fragment.getControllerForDestination(R.id.mainFragment)?.navigate(
                                    ActionOnlyNavDirections(R.id.action_mainFragment_to_androidInstructionFragment)
                                )
                            }
                        } else {
                            fragment.context?.let {
                                it.showToast(fragment.getString(R.string.check_internet_connection))
                            }
                        }
                    }
                    // This follows the same flow as page 0, but it checks isRokuConnected, uses
                    // manageConnectionForRoku and goes to the Roku instruction screen.
                    1 -> {
                        logAnalyticsEvent(fragment, "dash_manage_connection_roku")
                        if (fragment.context.isWifiConnected()) {
                            if (fragment.connectionPref?.isRokuConnected == true) {
                                fragment.activity?.showDisconnectDialog(fragment.manageConnectionForRoku())
                            } else {
                                fragment.onScreenEvent("Dashboard", "connected")
                                fragment.getControllerForDestination(R.id.mainFragment)?.navigate(
                                    ActionOnlyNavDirections(R.id.action_mainFragment_to_rokuInstructionFragment)
                                )
                            }
                        } else {
                            fragment.context?.let {
                                it.showToast(fragment.getString(R.string.check_internet_connection))
                            }
                        }
                    }
                }
            }
            1 -> { // Rate App
                logAnalyticsEvent(fragment, "dashboard_rate")
                fragment.drawerLayout?.close()
                fragment.activity?.let { act ->
                    PromptHander.showRateAppPrompt(true, act)
                }
            }
            2 -> { // Share
                logAnalyticsEvent(fragment, "dashboard_share")
                fragment.drawerLayout?.close()
                // shareApp is called on a Utils instance, while moreApps and sendFeedback below
                // are called on Utils itself.
                val utils = Utils()
                fragment.context?.let { utils.shareApp(it) }
            }
            3 -> { // More Apps
                logAnalyticsEvent(fragment, "dashboard_more_apps")
                fragment.drawerLayout?.close()
                fragment.context?.let { Utils.moreApps(it) }
            }
            4 -> { // Terms & Conditions
                logAnalyticsEvent(fragment, "dashboard_terms_conds")
                fragment.drawerLayout?.close()
                try {
                    // The flag is assigned before startActivity, so it stays false even when
                    // starting the view intent throws. The catch only prints the trace, for
                    // example an ActivityNotFoundException when no app handles the URI.
                    AppOpenAdsHandler.canShowAppOpenAd = false
                    fragment.context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Slave.ABOUTDETAIL_TERM_AND_COND)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            5 -> { // Feedback
                logAnalyticsEvent(fragment, "dashboard_feedback")
                fragment.drawerLayout?.close()
                fragment.context?.let { Utils.sendFeedback(it) }
            }
            6 -> { // About Us
                logAnalyticsEvent(fragment, "dashboard_about_us")
                fragment.drawerLayout?.close()
                AHandler.getInstance()
                // showAboutUsPage() supplies the class used as the explicit Intent target, which
                // is why the activity is passed both to DataHubConstant and to Intent.
                fragment.activity?.let { activity ->
                    activity.startActivity(Intent(activity, DataHubConstant(activity).showAboutUsPage()))
                }
            }
            7 -> { // Exit
                logAnalyticsEvent(fragment, "dashboard_exit")
                // Exit acts only when the drawer layout is open. Otherwise the click only logs the
                // event.
                if (fragment.drawerLayout?.isOpen == true) {
                    fragment.drawerLayout?.close()
                    val handler = AHandler.getInstance()
                    fragment.activity?.let {
                        // The exit prompt receives the fragment's drawer layout.
                        handler.showExitPrompt(it, fragment.drawerLayout)
                    }
                }
            }
            // Indexes 8 and 13 both delegate to openPro with no logging of their own.
            8 -> {
                fragment.openPro()
            }
            // The button animation runs before the Wi-Fi check, so it plays even when the key is
            // not sent.
            9, 10 -> { // Power & Home
                fragment.context?.let { ExtensionFunction.startButtonAnimation(it, view) }
                if (fragment.context.isWifiConnected()) {
                    // Any page other than 0 counts as Roku. For example, currentItem 1 or a null
                    // binding gives isAndroidTV false and sends a RokuEnum key.
                    val isAndroidTV = fragment.binding?.viewPager?.currentItem == 0
                    when (actionIndex) {
                        9 -> { // Power
                            if (isAndroidTV) {
                                logAnalyticsEvent(fragment, "dash_power_tv")
                                fragment.sendEventForTvRemote(Remotemessage.RemoteKeyCode.KEYCODE_POWER)
                            } else {
                                logAnalyticsEvent(fragment, "dash_power_roku")
                                fragment.sendEventForRokuRemote(RokuEnum.ROKU_POWER)
                            }
                        }
                        10 -> { // Home
                            if (isAndroidTV) {
                                logAnalyticsEvent(fragment, "dash_home_tv")
                                fragment.sendEventForTvRemote(Remotemessage.RemoteKeyCode.KEYCODE_HOME)
                            } else {
                                logAnalyticsEvent(fragment, "dash_home_roku")
                                fragment.sendEventForRokuRemote(RokuEnum.ROKU_HOME)
                            }
                        }
                    }
                } else {
                    fragment.context?.let {
                        it.showToast(fragment.getString(R.string.check_internet_connection))
                    }
                }
            }
            11 -> { // Settings
                logAnalyticsEvent(fragment, "dashboard_settings")
                // Settings opens the drawer layout rather than closing it as the menu entries do,
                // and does nothing else.
                fragment.drawerLayout?.open()
            }
            12 -> {
                // The clicked view is passed through unchanged to the fragment's toggleDrawer.
                fragment.toggleDrawer(view)
            }
            13 -> {
                fragment.openPro()
            }
            14 -> { // How it works
                logAnalyticsEvent(fragment, "dashboard_how_works")
                fragment.drawerLayout?.close()
                fragment.onScreenEvent("Dashboard", "default")
                // Unlike action 0, this needs no Wi-Fi and uses findNavController directly. A page
                // other than 0 or 1 does nothing after the logging and screen event.
                when (fragment.binding?.viewPager?.currentItem) {
                    0 -> fragment.findNavController().navigate(
                        ActionOnlyNavDirections(R.id.action_mainFragment_to_androidInstructionFragment)
                    )
                    1 -> fragment.findNavController().navigate(
                        ActionOnlyNavDirections(R.id.action_mainFragment_to_rokuInstructionFragment)
                    )
                }
            }
            15 -> { // Change Language
                logAnalyticsEvent(fragment, "dashboard_lang")
                fragment.drawerLayout?.close()
                val intent = Intent(fragment.activity, LanguageActivity::class.java)
                // The language chosen in LanguageActivity returns through the fragment's
                // activityResultLauncher callback, not through this listener.
                fragment.activityResultLauncher.launch(intent)
                fragment.onScreenEvent("Leftmenu", "language")
            }
            else -> { // Privacy Policy (default)
                logAnalyticsEvent(fragment, "dashboard_privacy")
                fragment.drawerLayout?.close()
                try {
                    AppOpenAdsHandler.canShowAppOpenAd = false
                    // Unlike the terms branch, this calls the fragment's own startActivity. Any
                    // exception it throws is caught and printed.
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(Slave.ABOUTDETAIL_PRIVACYPOLICY)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
