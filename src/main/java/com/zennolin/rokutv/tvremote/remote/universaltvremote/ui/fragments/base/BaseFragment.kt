/*
 * Base of every fragment of the app: inflates the view binding that the subclass gives, keeps it
 * in binding while the view lives and offers the screen event helper the fragments share.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import engine.app.analytics.logAnalyticsEvent

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    var binding: VB? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflateBinding(inflater, container) as VB
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun onScreenEvent(screen: String, event: String) {
        logAnalyticsEvent(this, "${screen}_$event")
    }
}
