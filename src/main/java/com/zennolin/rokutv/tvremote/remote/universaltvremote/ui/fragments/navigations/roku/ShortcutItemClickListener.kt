/*
 * Click listener shared by a shortcut of the Roku page (index 0, target the RokuAppModel: launches
 * the app through the feature prompt) and the OK button (index 1, target the page binding: sends
 * select).
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku

import android.view.View
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.RokuEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import engine.app.RewardedUtils

class ShortcutItemClickListener(
    private val fragment: RokuNavigationFragment,
    private val target: Any,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> RewardedUtils(fragment.activity).showRewardedAndContinuePrompt(
                "REWARDED_FEATURE_2",
                fragment.getString(R.string.app_name),
                R.drawable.ic_reward,
                RewardedUtils.isShowIapPrompt(fragment.activity, "REWARDED_FEATURE_2"),
                ShortcutAppCallback(fragment, target as RokuAppModel)
            )

            1 -> fragment.sendKeyEvent(RokuEnum.ROKU_SELECT)
        }
    }
}
