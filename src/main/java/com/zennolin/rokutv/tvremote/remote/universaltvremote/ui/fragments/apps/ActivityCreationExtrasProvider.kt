/*
 * Gives view model creation extras: those from extrasProvider when it yields some, otherwise the
 * host activity's default extras.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    private val extrasProvider: (() -> CreationExtras?)? = null

    override fun invoke(): CreationExtras =
        extrasProvider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
