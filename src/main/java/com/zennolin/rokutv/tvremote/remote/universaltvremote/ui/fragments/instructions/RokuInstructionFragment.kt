/*
 * How it works for Roku: the steps to connect, and a button that opens the scan.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentInstructionBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.getControllerForDestination

class RokuInstructionFragment : BaseFragment<FragmentInstructionBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentInstructionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            title.setText(R.string.roku_instruction_title)
            steps.setText(R.string.roku_instruction_steps)
            // Only while this screen is current, so a second tap does not navigate twice
            scan.setOnClickListener {
                getControllerForDestination(R.id.rokuInstructionFragment)
                    ?.navigate(R.id.action_rokuInstructionFragment_to_scanConnectionFragment)
            }
        }
    }
}
