/*
 * A rewarded-prompt callback for the add-shortcut action. On continue it navigates from the main
 * fragment to the apps screen with argument 1, then logs a Dashboard/shortcuts event even if
 * no controller was found. Cancelling does nothing.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragmentDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.getControllerForDestination
import engine.app.RewardedUtils

class AddShortcutCallback(
    private val fragment: RokuNavigationFragment,
) : RewardedUtils.RewardedContinueCallback {
    override fun onContinue() {
        fragment.getControllerForDestination(R.id.mainFragment)
            ?.navigate(MainFragmentDirections.actionMainFragmentToAppsFragment(1))
        fragment.onScreenEvent("Dashboard", "shortcuts")
    }

    override fun onCancel() {

    }

}
