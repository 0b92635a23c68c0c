/*
 * Runs the pairing screen for both Android TV and Roku devices, reading shared state from two
 * activity-scoped view models so other fragments in the same activity see the same devices. The
 * nav argument resultType picks the flow: 0 drives the Android TV path, 1 the Roku path. For
 * Android TV, a non-null current device triggers a connection request, and later LiveData values
 * swap the layout to an error or a success state. For Roku, a connected device shows success and
 * is saved to ConnectionPref. Back presses are intercepted and return a result bundle under
 * "result_key" before popping to the main screen.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.connect

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentConnectionBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.AndroidRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.RokuRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.RokuViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory.MainViewModelFactory
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.hideKeyboard
import engine.app.adshandler.AHandler

class ConnectionFragment : BaseFragment<FragmentConnectionBinding>() {

    /**
     * Created in onViewCreated and registered against viewLifecycleOwner, so the dispatcher drops
     * it when the view is destroyed; the field itself is cleared in onDestroyView.
     */
    private var backPressCallback: OnBackPressedCallback? = null
    /**
     * Only set while a view exists; when it is null, the Roku save is skipped and handleBackPress
     * treats Android TV as not connected.
     */
    private var connectionPref: ConnectionPref? = null


    /**
     * resultType chooses which device flow the observers and handleBackPress follow.
     */
    val navArgs by navArgs<ConnectionFragmentArgs>()


    /**
     * The factory lambda only runs when the activity has no instance yet, so one repository and
     * view model are shared by every fragment that asks for them.
     */
    val androidViewModel by activityViewModels<AndroidViewModel> {
        MainViewModelFactory {
            AndroidViewModel(AndroidRepository(requireContext()))
        }
    }


    val rokuViewModel by activityViewModels<RokuViewModel> {
        MainViewModelFactory {
            RokuViewModel(RokuRepository(requireContext()))
        }
    }


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentConnectionBinding {
        return FragmentConnectionBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressCallback = null
        connectionPref = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.adsBanner?.addView(AHandler.getInstance().getBannerView(activity, "connect_page"))

        // Enabled from the start, so every back press while this view is alive goes to
        // handleBackPress instead of the default pop.
        backPressCallback = object : OnBackPressedCallback(
            true // default to enabled
        ) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }
        // The callback can be enabled or disabled here or in handleOnBackPressed()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback!!)

        connectionPref = ConnectionPref.getInstance(context)
        // The listener passes a pair whose second value marks a finished code; the keyboard is
        // hidden only then, and only if some view holds focus.
        binding?.codeEditText?.setOnCodeChangedListener { code ->
            Log.d("ConnectionFragment", "initBlock: >>> ${code.first} and completed >> ${code.second}")
            if (code.second) {
                //hidekeyboard
                activity?.currentFocus?.let { view ->
                    view.hideKeyboard()
                }
            }
        }

        //Observer to send the connection request to device
        androidViewModel.currentViewedDevice.observe(viewLifecycleOwner) { tv ->
            tv?.let {
                // Because LiveData replays its latest value to a new observer, recreating this
                // view with a device still set sends the request again.
                androidViewModel.sendConnectionRequest(tv)
            }
        }


        //Observer for connection errors
        androidViewModel.connectionError.observe(viewLifecycleOwner) { error ->
            error?.let { _ ->
                androidViewModel.setConnectedAndroidTV(null)
                // A non-null connectionError is treated as a failed attempt: the connected TV is
                // cleared and the error animation and invalid-code texts are shown.
                binding?.let {
                    // Show the error state and ask user to enter code again
                    it.title.text = getString(R.string.enter_the_correct_code_and_try_again)
                    it.llConnecting.hide()
                    it.llConnectionFinal.show()
                    it.animation.setAnimation("loader_error.json")
                    it.animation.playAnimation()
                    it.titleConnectingState.text = getString(R.string.invalid_code)
                    it.descConnectingState.text = getString(R.string.please_enter_code_again)
                }
            }
        }

        //Observer to for connection state
        androidViewModel.pairingState.observe(viewLifecycleOwner) { deviceTV ->
            deviceTV?.let {
                // The device is recorded as connected before the success layout is shown.
                androidViewModel.setConnectedAndroidTV(it)
                showConnectedState(it.devicename)
            }
        }


        //Observer for a lost connection
        androidViewModel.disconnected.observe(viewLifecycleOwner) { isDisconnected ->
            isDisconnected?.let {
                // Any non-null disconnected value clears the connected Android TV.
                androidViewModel.setConnectedAndroidTV(null)
            }
        }


        rokuViewModel.connectedModelLive.observe(viewLifecycleOwner) {
            // The shared Roku LiveData is ignored unless this screen was opened with resultType 1,
            // so a Roku device does not change the Android TV flow.
            if (navArgs.resultType == 1) {
                it?.let { device ->
                    binding?.howItWorks.hide()
                    binding?.llPairRequest.hide()
                    showConnectedState(device.deviceName)
                    connectionPref?.setRokuConnected(true)
                    // Stores a list holding only this device, replacing whatever list was saved
                    // before.
                    connectionPref?.setIpAddressRoku(arrayListOf(device))
                }
            }
        }

        binding?.apply {
            toolbar.setNavigationOnClickListener(ConnectionClickListener(this@ConnectionFragment, 0))
            howItWorks.setOnClickListener(ConnectionClickListener(this@ConnectionFragment, 1))
            pair.setOnClickListener(ConnectionClickListener(this@ConnectionFragment, 2))
        }
    }


    /**
     * Shared success layout for both flows: it hides the code entry and progress views, plays the
     * success animation and relabels the pair button to continue.
     */
    private fun showConnectedState(deviceName: String?) {
        binding?.apply {
            howItWorks.hide()
            title.text = getString(R.string.awesome_pairing_complete)
            titleEnterCode.hide()
            codeEditText.hide()
            llConnecting.hide()
            llConnected.show()
            llConnectionFinal.show()
            animation.setAnimation("loader_successful.json")
            animation.playAnimation()
            titleConnectingState.text = getString(R.string.connected_with)
            descConnectingState.text = deviceName
            pair.text = getString(R.string.continue_text)
        }
    }


    /**
     * For resultType 0 with an Android TV saved as connected, the result {result_type: 0} is sent
     * and the stack pops back to mainFragment, keeping it; without one, it goes up a single step
     * and sends no result. resultType 1 always sends {result_type: 1} and pops to mainFragment.
     * Any other value does nothing, so the back press is consumed with no navigation.
     */
    fun handleBackPress(){
        when (navArgs.resultType) {
            0 -> {
                // Clearing the shared device stops the request observer from sending it again the
                // next time this screen is shown.
                androidViewModel.setCurrentViewedDevice(null)
                if(connectionPref?.isAndroidTvConnected() == true){
                    val bundle = Bundle()
                    bundle.putInt("result_type", 0)
                    setFragmentResult("result_key", bundle)
                    findNavController().popBackStack(R.id.mainFragment, false)
                }else{
                    findNavController().navigateUp()
                }
            }
            1 -> {
                val bundle = Bundle()
                bundle.putInt("result_type", 1)
                setFragmentResult("result_key", bundle)
                findNavController().popBackStack(R.id.mainFragment, false)
            }
        }
    }

    companion object {
        const val initialValue = 0
    }

}
