/*
 * A rewarded-prompt callback. On continue it looks up the NavController for the main fragment
 * destination and navigates to the apps screen with argument 1. If no controller is found
 * nothing happens, and cancelling does nothing.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragmentDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.getControllerForDestination
import engine.app.RewardedUtils

class NavigateToAppsCallback(
    private val fragment: RokuNavigationFragment,
) : RewardedUtils.RewardedContinueCallback {
    override fun onContinue() {
        fragment.getControllerForDestination(R.id.mainFragment)
            ?.navigate(MainFragmentDirections.actionMainFragmentToAppsFragment(1))
    }

    override fun onCancel() {
    }
}
