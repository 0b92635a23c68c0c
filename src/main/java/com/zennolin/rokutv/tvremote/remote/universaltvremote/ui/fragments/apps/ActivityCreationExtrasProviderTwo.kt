/*
 * Returns creation extras from extrasProvider when it gives non-null ones, otherwise the default
 * extras of the fragment's host activity.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProviderTwo(
    private val fragment: Fragment
) : () -> CreationExtras {
    private val extrasProvider: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras =
        extrasProvider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
