/*
 * Runs after the rewarded-ad step when a scanned Roku device is tapped. It saves the chosen device
 * in the shared RokuViewModel and then navigates from the scan-connection destination to the Roku
 * remote screen, passing 1 as the action argument.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.roku

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.ScanConnectionFragmentDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction

import engine.app.RewardedUtils

class DeviceItemClickCallback(
    private val fragment: ScanRokuTVFragment,
    private val model: RokuScanModel
) : RewardedUtils.RewardedContinueCallback {

    override fun onContinue() {
        // The device is stored before navigating, so it is already in the activity-scoped view
        // model when navigation starts.
        fragment.rokuViewModel.setConnectedModel(model)
        (ExtensionFunction.getControllerForDestination(fragment, R.id.scanConnectionFragment))?.navigate(
            ScanConnectionFragmentDirections.actionScanConnectionFragmentToFragmentRokuRemote(1)
        )
    }

    /**
     * Cancelling stores nothing and does not navigate, so the user stays on the list.
     */
    override fun onCancel() {}
}
