/*
 * Builds a ViewModel by calling the supplied lambda on every create request, ignoring the
 * requested class and casting the result unchecked to it.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory<T : ViewModel>(private val viewModelCreator: () -> T) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        return viewModelCreator() as VM
    }
}
