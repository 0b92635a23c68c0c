/*
 * Holds the connection screen's navigation argument resultType (0 Android TV, 1 Roku), read from a
 * Bundle.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.connect

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConnectionFragmentArgs(
    val resultType: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("resultType", this.resultType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConnectionFragmentArgs {
            bundle.classLoader = ConnectionFragmentArgs::class.java.classLoader
            val __resultType : Int
            if (bundle.containsKey("resultType")) {
                __resultType = bundle.getInt("resultType")
            } else {
                // A missing key yields resultType 0 (Android TV), the graph's default.
                __resultType = 0
            }
            return ConnectionFragmentArgs(__resultType)
        }
    }
}
