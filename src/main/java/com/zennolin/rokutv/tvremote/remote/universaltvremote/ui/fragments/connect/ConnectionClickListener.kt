/*
 * Clicks of the connection screen; action selects the view: 0 toolbar back (same as the back key),
 * 1 how it works (the instruction screen of the device type), 2 pair: sends the typed code to the
 * TV, and once paired (the button then reads continue) leaves the screen.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.connect

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

class ConnectionClickListener(private val fragment: ConnectionFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.handleBackPress()

            1 -> fragment.findNavController().navigate(
                if (fragment.navArgs.resultType == 1) R.id.rokuInstructionFragment else R.id.androidInstructionFragment
            )

            2 -> {
                val binding = fragment.binding ?: return
                if (binding.pair.text.toString() == fragment.getString(R.string.continue_text)) {
                    fragment.handleBackPress()
                } else {
                    fragment.androidViewModel.sendPairingRequest(binding.codeEditText.code)
                }
            }
        }
    }
}
