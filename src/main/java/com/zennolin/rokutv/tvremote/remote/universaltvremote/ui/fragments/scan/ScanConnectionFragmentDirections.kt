/*
 * Holds the scan screen's navigation to the connection screen, carrying the device kind as
 * resultType (0 Android TV, 1 Roku).
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

class ScanConnectionFragmentDirections private constructor() {
    private data class ActionScanConnection(
        val resultType: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_scanConnectionFragment_to_connectionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("resultType", this.resultType)
                return result
            }
    }

    companion object {
        @JvmStatic
        fun actionScanConnection(resultType: Int = 0): NavDirections = ActionScanConnection(resultType)
    }
}
