/*
 * Holds the fragment's navigation argument type, read from a Bundle.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppsFragmentArgs(
    val type: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppsFragmentArgs {
            // The class loader is set before any read so that the bundle can unparcel its contents
            // with this app's classes.
            bundle.classLoader = AppsFragmentArgs::class.java.classLoader
            val __type : Int
            if (bundle.containsKey("type")) {
                __type = bundle.getInt("type")
            } else {
                // A missing key yields type 0 rather than an error.
                __type = 0
            }
            return AppsFragmentArgs(__type)
        }
    }
}
