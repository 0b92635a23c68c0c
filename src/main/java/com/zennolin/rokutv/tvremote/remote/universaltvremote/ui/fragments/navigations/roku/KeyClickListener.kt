/*
 * Click listener of the Roku page's buttons; the index picks the action: 0 the add-shortcut slot
 * and 1 explore more (both open the apps screen through the feature prompt), 2-4 and 6-9 the keys,
 * 5 the keyboard, a text field whose typed letters and deletions go to the Roku.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku

import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.RokuEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.RokuKeyboardTextWatcher
import engine.app.RewardedUtils

class KeyClickListener(
    private val fragment: RokuNavigationFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> showPrompt(AddShortcutCallback(fragment))
            1 -> showPrompt(NavigateToAppsCallback(fragment))
            2 -> fragment.sendKeyEvent(RokuEnum.ROKU_PLAY_PAUSE)
            3 -> fragment.sendKeyEvent(RokuEnum.ROKU_REV)
            4 -> fragment.sendKeyEvent(RokuEnum.ROKU_FWD)
            5 -> openKeyboard()
            6 -> fragment.sendKeyEvent(RokuEnum.ROKU_BACK)
            7 -> fragment.sendKeyEvent(RokuEnum.ROKU_MUTE)
            8 -> fragment.sendKeyEvent(RokuEnum.ROKU_VOL_DOWN)
            9 -> fragment.sendKeyEvent(RokuEnum.ROKU_VOL_UP)
        }
    }

    private fun showPrompt(callback: RewardedUtils.RewardedContinueCallback) {
        RewardedUtils(fragment.activity).showRewardedAndContinuePrompt(
            "REWARDED_FEATURE_2",
            fragment.getString(R.string.app_name),
            R.drawable.ic_reward,
            RewardedUtils.isShowIapPrompt(fragment.activity, "REWARDED_FEATURE_2"),
            callback
        )
    }

    // Each edit of the field reaches the fragment's onTextChangeListener: longer text sends its
    // new letter, anything else a backspace.
    private fun openKeyboard() {
        val context = fragment.context ?: return
        val editText = EditText(context)
        editText.hint = context.getString(R.string.roku_keyboard_hint)
        editText.addTextChangedListener(
            RokuKeyboardTextWatcher(StringBuilder(), fragment::onTextChangeListener)
        )
        Dialog(context).apply {
            setContentView(editText)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            show()
        }
        editText.requestFocus()
    }
}
