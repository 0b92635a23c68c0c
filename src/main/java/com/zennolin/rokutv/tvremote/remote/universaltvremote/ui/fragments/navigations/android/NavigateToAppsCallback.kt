/*
 * Continue callback for the rewarded prompt behind the explore-more button: continuing navigates
 * to the apps screen with argument 0 through the controller from getControllerForDestination,
 * and cancelling does nothing.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.android

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragmentDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.getControllerForDestination
import engine.app.RewardedUtils

class NavigateToAppsCallback(private val fragment: AndroidNavigationFragment) : RewardedUtils.RewardedContinueCallback {

    override fun onContinue() {
        // When no controller is returned, the ?. skips navigation silently.
        fragment.getControllerForDestination(R.id.mainFragment)?.navigate(
            MainFragmentDirections.actionMainFragmentToAppsFragment(0)
        )
    }

    override fun onCancel() {
    }
}
