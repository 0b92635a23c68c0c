/*
 * Dispatches one View.OnClickListener on an integer code and casts its two untyped constructor
 * values to the types each branch expects. Codes 0 and 1 log an event and send a scanned-device
 * tap through a rewarded prompt, which hands the outcome to a device callback. Code 2 focuses an
 * edit text and opens the keyboard. Codes 3 to 5 close a dialog or snackbar, code 6 forwards an
 * exit-list item, and any other code opens an in-house ad. The caller must pair each code with
 * matching target and argument types, or the cast throws ClassCastException when the click
 * happens.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.android

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.LayoutCodeEditTextBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.roku.DeviceItemClickCallback
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.roku.ScanRokuTVFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.CodeEditText
import com.google.android.material.snackbar.Snackbar

import engine.app.RewardedUtils
import engine.app.analytics.logAnalyticsEvent
import engine.app.analytics.logFragmentEvent
import engine.app.exitapp.ExitAdsActivity
import engine.app.exitapp.ExitListAdapter
import engine.app.server.v2.ExitAppListResponse
import engine.app.serviceprovider.InHouseAds

/** Shared click listener; [actionType] selects which action runs on [target] with [argument]. */
class MultiActionClickListener(
    val actionType: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    /**
     * The clicked view may be null; only branches 4 and 6 use it, and they pass it on unchanged.
     */
    override fun onClick(view: View?) {
        when (actionType) {
            // 0: ScanAndroidTVFragment - onDeviceItemClick
            0 -> {
                val fragment = target as ScanAndroidTVFragment
                val device = argument as ConnectedTVModel

                fragment.logFragmentEvent("scan_tv_item_click")
                Log.d("TAG", "onDeviceItemClick: >>>> " + device.devicename)
                // The tap does not open the device directly: AndroidDeviceItemClickCallback
                // receives the prompt's outcome, and the flag from isShowIapPrompt for the same
                // feature key is passed alongside.
                RewardedUtils(fragment.activity).showRewardedAndContinuePrompt(
                    "REWARDED_FEATURE_5",
                    fragment.getString(R.string.app_name),
                    R.drawable.ic_reward,
                    RewardedUtils.isShowIapPrompt(fragment.activity, "REWARDED_FEATURE_5"),
                    AndroidDeviceItemClickCallback(fragment, device)
                )
            }

            // 1: ScanRokuTVFragment - onDeviceItemClick
            1 -> {
                val fragment = target as ScanRokuTVFragment
                val device = argument as RokuScanModel

                fragment.logFragmentEvent("scan_roku_item_click")
                Log.d("TAG", "onDeviceItemClick: >>>> " + device.deviceName)

                // This uses the same prompt and the same "REWARDED_FEATURE_5" key as branch 0, so
                // both device lists share one rewarded gate; only the callback class and device
                // model differ.
                RewardedUtils(fragment.activity).showRewardedAndContinuePrompt(
                    "REWARDED_FEATURE_5",
                    fragment.getString(R.string.app_name),
                    R.drawable.ic_reward,
                    RewardedUtils.isShowIapPrompt(fragment.activity, "REWARDED_FEATURE_5"),
                    DeviceItemClickCallback(fragment, device)
                )
            }

            // 2: CodeEditText - Focus handler
            2 -> {
                val binding = target as LayoutCodeEditTextBinding
                val view = argument as CodeEditText

                val editText = binding.editText
                // Focus is requested before showSoftInput because the keyboard is shown for the
                // focused view. If the service is not an InputMethodManager, the as? cast yields
                // null and the keyboard call is skipped.
                editText.requestFocus()
                val systemService = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                (systemService as? InputMethodManager)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                // This puts the cursor after the last character; for example, text "123" gives
                // selection 3.
                editText.setSelection(editText.text.length)
            }

            // 3: Disconnect dialog - dismiss and run the disconnect callback
            3 -> {
                val bottomSheetDialog = target as Dialog
                val lambda = argument as () -> Unit

                // The dialog is dismissed before the callback runs, so the callback always sees it
                // closed.
                bottomSheetDialog.dismiss()
                lambda.invoke()
            }

            // 4: Snackbar action click
            4 -> {
                val snackItem = target as Snackbar
                val onClickListener = argument as View.OnClickListener

                // setAction's click wrapper: the action runs, then the snackbar closes
                onClickListener.onClick(view)
                snackItem.dismiss()
            }

            // 5: Rate-us dialog - dismiss button
            5 -> {
                val activity = target as Context
                val listDialog = argument as Dialog

                // The analytics event is logged only for ExitAdsActivity, but the dialog is
                // dismissed for any context.
                if (activity is ExitAdsActivity) {
                    logAnalyticsEvent(activity, "RATE_US_DISMISS_BTN")
                }
                listDialog.dismiss()
            }

            // 6: ExitListAdapter - App item redirection
            6 -> {
                val exitListAdapter = target as ExitListAdapter
                val workData = argument as ExitAppListResponse

                // The adapter's listener gets the clicked view and the item's app_list_redirect
                // value.
                exitListAdapter.listener.onItemClick(view, workData.app_list_redirect)
            }

            // InHouseAds - Ad Banner Clicks
            else -> {
                val inHouseAds = target as InHouseAds
                val context = argument as Context

                // If either targetType or targetValue is null or empty, the redirect URL is used
                // instead. For example, a type set with value "" still takes the URL path.
                if (inHouseAds.targetType == null || inHouseAds.targetType.isEmpty() ||
                    inHouseAds.targetValue == null || inHouseAds.targetValue.isEmpty()
                ) {
                    // If redirectUrl is also null or empty, the click does nothing.
                    if (inHouseAds.redirectUrl != null && !inHouseAds.redirectUrl.isEmpty()) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(inHouseAds.redirectUrl))
                        // NEW_TASK is set because the context here may not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                } else {
                    // This branch is reached only when both targetType and targetValue are
                    // non-empty.
                    InHouseAds.openTarget(context, inHouseAds.targetType, inHouseAds.targetValue)
                }
            }
        }
    }
}
