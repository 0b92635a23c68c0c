/*
 * Continue callback for a shortcut tap behind the rewarded prompt: continuing passes the model's
 * clickUrl to the fragment view model's sendAppLink, skipping null URLs, and cancelling does
 * nothing.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.android

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import engine.app.RewardedUtils

class ShortcutAppClickCallback(private val model: AppsModel, private val fragment: AndroidNavigationFragment) : RewardedUtils.RewardedContinueCallback {

    override fun onContinue() {
        model.clickUrl?.let { fragment.viewModel.sendAppLink(it) }
    }

    override fun onCancel() {
    }
}
