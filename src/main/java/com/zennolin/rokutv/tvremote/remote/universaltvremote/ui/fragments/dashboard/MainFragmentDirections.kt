/*
 * Holds the dashboard's navigation to the apps screen, carrying the page type (0 Android TV, 1 Roku).
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Serves only as a namespace for the companion factory; the private constructor prevents
 * instances.
 */
class MainFragmentDirections private constructor() {
    /**
     * Data class, so two directions carrying the same type compare equal.
     */
    private data class ActionMainFragmentToAppsFragment(
        val type: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_mainFragment_to_appsFragment

        /**
         * Builds a new Bundle on each read, holding the page type under the key "type".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("type", this.type)
                return result
            }
    }

    companion object {
        /**
         * With no argument, type is 0. The return type is NavDirections, which keeps the private
         * class hidden from callers.
         */
        @JvmStatic
        fun actionMainFragmentToAppsFragment(type: Int = 0): NavDirections = ActionMainFragmentToAppsFragment(type)
    }
}
