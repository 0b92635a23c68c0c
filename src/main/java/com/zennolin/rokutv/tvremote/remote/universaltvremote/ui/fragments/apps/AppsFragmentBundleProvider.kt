/*
 * Returns the fragment's arguments bundle, or throws IllegalStateException naming the fragment
 * when no arguments were set.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import android.os.Bundle
import androidx.fragment.app.Fragment

class AppsFragmentBundleProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke() = fragment.arguments ?: throw IllegalStateException(
        "Fragment $fragment has null arguments"
    )
}
