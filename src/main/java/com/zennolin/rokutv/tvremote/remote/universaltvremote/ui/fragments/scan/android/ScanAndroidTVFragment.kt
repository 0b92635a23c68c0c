/*
 * Shows the Android TVs found by a network scan as a list, or a "no TV found" message when a
 * finished scan found nothing. Two LiveData streams from a view model shared with the host
 * activity drive the screen: a scan-complete flag and the repository's device list. The device
 * list feeds an adapter that is created lazily. Tapping a row first goes through a rewarded-ad
 * gate, then stores the chosen device in the view model and navigates to the connection screen.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.android

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.DevicesAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils.ConnectedTVDiffCallBack
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentScanAndroidTVBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ItemViewDevicesBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.AndroidRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory.MainViewModelFactory

class ScanAndroidTVFragment : BaseFragment<FragmentScanAndroidTVBinding>() {

    /**
     * Scoping to the activity lets sibling fragments share this instance and the selected device;
     * the factory only runs when no instance exists yet.
     */
    val androidViewModel by activityViewModels<AndroidViewModel> {
        MainViewModelFactory { AndroidViewModel(AndroidRepository(requireContext())) }
    }

    /**
     * Created on the first non-empty list and cleared in onDestroyView, so each new view builds
     * its own adapter.
     */
    private var adapter: DevicesAdapter<ConnectedTVModel>? = null
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentScanAndroidTVBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    private fun initObservers() {
        // The flag only ever shows the empty state and never the list, which is left to the
        // device-list observer. It reads the list's current value at the moment the flag arrives.
        androidViewModel.scanComplete.observe(viewLifecycleOwner) {
            if (it != null) {
                val booleanValue = it
                val foundDevices = androidViewModel.repository.fetchedDevicesAlias.value
                println("liveData >>>> Android $booleanValue and size ${foundDevices?.size}")
                // Example: true with a null list shows the "no TV found" message; true with three
                // devices changes nothing here, since the list observer shows them.
                if (booleanValue && foundDevices.isNullOrEmpty()) {
                    val nullCheckList = foundDevices.isNullOrEmpty()
                    Log.d(
                        "ScanAndroidTVFragment",
                        "getOnAndroidTVScanComplete >> 1111 called " + foundDevices?.size + " and " + booleanValue + "  and nullCheckList .. " + nullCheckList
                    )
                    binding?.apply {
                        mainItem.show()
                        noTvFound.show()
                        recyclerView.hide()
                    }
                }

            }

        }

        // A null or empty emission hides the whole container, so the "no TV found" message appears
        // only through the completion flag above.
        androidViewModel.repository.fetchedDevicesAlias.observe(viewLifecycleOwner) { foundDevices ->

            val nullCheckList = foundDevices.isNullOrEmpty()
            // Takes a copy of the emitted collection, and that copy is what submitList receives.
            val devicesList = foundDevices?.toList()
            Log.d("ScanAndroidTVFragment", "DeviceList : >> $foundDevices >> ${foundDevices?.size}")
            println("liveData >>>> Android getFoundDevices size " + foundDevices?.size)
            if (!nullCheckList) {
                if (devicesList!!.isNotEmpty()) {
                    if (adapter == null) {
                        adapter = DevicesAdapter(::onBindItemList, ConnectedTVDiffCallBack())
                    }
                    binding?.apply {
                        mainItem.show()
                        noTvFound.hide()
                        recyclerView.show()
                        // Reassigned on every emission, so the current view's RecyclerView always
                        // gets the adapter.
                        recyclerView.adapter = adapter
                    }
                    adapter?.submitList(devicesList)
                } else {
                    binding?.apply {
                        mainItem.show()
                        noTvFound.show()
                        recyclerView.hide()
                    }
                }
            } else {
                binding?.mainItem.hide()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the next view would reuse an adapter built for the old view's
        // RecyclerView.
        adapter = null
        Log.d("ScanAndroidTVFragment", "onDestroyView: called")
    }

    /**
     * The click listener is on the name text, so only taps on the device name open the device.
     */
    private fun onBindItemList(model: ConnectedTVModel, bindingItem: ItemViewDevicesBinding) {
        bindingItem.deviceName.text = model.devicename
        bindingItem.deviceName.setOnClickListener { onDeviceItemClick(model) }
    }

    private fun onDeviceItemClick(model: ConnectedTVModel) {
        // Selection and navigation happen only in onContinue; onCancel does nothing, so the user
        // stays on the list.
        // The tap goes through the feature prompt to AndroidDeviceItemClickCallback.
        MultiActionClickListener(0, this, model).onClick(null)
    }

}
