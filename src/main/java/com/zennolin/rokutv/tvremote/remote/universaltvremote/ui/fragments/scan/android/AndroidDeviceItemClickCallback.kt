/*
 * Runs after the feature prompt when a scanned Android TV is tapped. It stores the chosen device in
 * the shared AndroidViewModel and then navigates from the scan-connection destination to the
 * connection screen, passing 0 (Android TV) as its resultType.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.android

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.ScanConnectionFragmentDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.getControllerForDestination
import engine.app.RewardedUtils

class AndroidDeviceItemClickCallback(
    private val fragment: ScanAndroidTVFragment,
    private val model: ConnectedTVModel
) : RewardedUtils.RewardedContinueCallback {

    override fun onContinue() {
        // The device is stored before navigating so the destination can read it from the shared
        // view model.
        fragment.androidViewModel.setCurrentViewedDevice(model)
        fragment.getControllerForDestination(R.id.scanConnectionFragment)
            ?.navigate(ScanConnectionFragmentDirections.actionScanConnection(0))
    }

    /**
     * Cancelling stores nothing and does not navigate, so the user stays on the list.
     */
    override fun onCancel() {}
}
