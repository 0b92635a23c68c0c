/*
 * A rewarded-prompt callback. On continue it launches the app with the model's id on the Roku
 * currently connected in the fragment's view model. With no connected IP nothing launches, and
 * cancel does nothing.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import engine.app.RewardedUtils

class ShortcutAppCallback(
    private val fragment: RokuNavigationFragment,
    private val model: RokuAppModel,
) : RewardedUtils.RewardedContinueCallback {
    override fun onContinue() {
        val scanModel = fragment.rokuViewModel.connectedModelLive.value
        scanModel?.ipAddress?.let { fragment.rokuViewModel.launchRokuApp(it, model.id) }
    }

    override fun onCancel() {

    }
}
