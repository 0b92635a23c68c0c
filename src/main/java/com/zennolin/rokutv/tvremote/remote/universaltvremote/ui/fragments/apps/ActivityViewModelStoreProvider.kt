/*
 * Returns the host activity's ViewModelStore, so view models live at activity scope.
 * requireActivity throws if the fragment is unattached.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
