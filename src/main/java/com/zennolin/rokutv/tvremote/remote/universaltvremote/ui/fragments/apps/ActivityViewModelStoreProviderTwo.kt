/*
 * Supplies the activity's ViewModelStore for activity-scoped view models. requireActivity throws
 * while the fragment has no activity.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProviderTwo(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
