package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.RokuRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.RokuViewModel

// Builds the RokuViewModel backed by a repository on this fragment's context.
fun AppsFragment.rokuViewModelInit(): () -> RokuViewModel = {
    RokuViewModel(RokuRepository(requireContext()))
}
