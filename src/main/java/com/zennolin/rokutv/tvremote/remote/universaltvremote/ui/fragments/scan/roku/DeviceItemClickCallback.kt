/*
 * Runs after the rewarded-ad step when a scanned Roku device is tapped. It saves the chosen device
 * in the shared RokuViewModel and then navigates from the scan-connection destination to the
 * connection screen, passing 1 (Roku) as its resultType.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.roku

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.ScanConnectionFragmentDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.getControllerForDestination

import engine.app.RewardedUtils

class DeviceItemClickCallback(
    private val fragment: ScanRokuTVFragment,
    private val model: RokuScanModel
) : RewardedUtils.RewardedContinueCallback {

    override fun onContinue() {
        // The device is stored before navigating, so it is already in the activity-scoped view
        // model when navigation starts.
        fragment.rokuViewModel.setConnectedModel(model)
        (fragment.getControllerForDestination(R.id.scanConnectionFragment))?.navigate(
            ScanConnectionFragmentDirections.actionScanConnection(1)
        )
    }

    /**
     * Cancelling stores nothing and does not navigate, so the user stays on the list.
     */
    override fun onCancel() {}
}
