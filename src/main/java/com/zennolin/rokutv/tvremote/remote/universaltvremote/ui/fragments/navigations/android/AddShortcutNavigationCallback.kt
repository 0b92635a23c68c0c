/*
 * Continue callback for the rewarded prompt behind the shortcut list's add button: continuing
 * navigates to the apps screen with argument 0 when getControllerForDestination yields a
 * controller, and records the same Dashboard/shortcuts event as the direct path; cancelling does
 * nothing.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.android

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragmentDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.getControllerForDestination
import engine.app.RewardedUtils

class AddShortcutNavigationCallback(private val fragment: AndroidNavigationFragment) :
    RewardedUtils.RewardedContinueCallback {
    override fun onContinue() {
        fragment.getControllerForDestination(R.id.mainFragment)?.navigate(
            MainFragmentDirections.actionMainFragmentToAppsFragment(0)
        )
        // Tracked even when no controller was found, because it sits outside the ?. chain.
        fragment.onScreenEvent("Dashboard", "shortcuts")
    }

    override fun onCancel() {

    }
}
