/*
 * Shows the Roku devices found by a scan as a tappable list, reading them from a view model scoped
 * to the hosting activity. The scannedDevices observer builds the adapter on the first non-empty set and
 * then feeds it each new set, while an empty or null set hides the whole section. The
 * scanCompleteLive observer shows the "no TV found" state only once the scan has finished with no
 * devices. Tapping a device runs the rewarded-ad flow from RewardedUtils, which hands control to
 * DeviceItemClickCallback to store the device and navigate. The adapter is dropped in
 * onDestroyView and built again on the next non-empty emission.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.roku

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.application.appsrc.utils.hideView
import com.application.appsrc.utils.showView
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.DevicesAdapter
import com.zennolin.rokutv.tvremote.remote.universaltvremote.adapters.diffutils.ConnectedRokuDiffCallBack
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentScanRokuTVBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.RokuRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.RokuViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory.MainViewModelFactory
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.android.MultiActionClickListener

class ScanRokuTVFragment : BaseFragment<FragmentScanRokuTVBinding>() {

    // Shared with the hosting activity so other scan screens see the same Roku state
    val rokuViewModel: RokuViewModel by activityViewModels {
        // The factory lambda runs only when the activity's ViewModelStore has no RokuViewModel
        // yet, so every fragment sharing the activity gets the same instance and the same
        // repository.
        MainViewModelFactory {
            RokuViewModel(RokuRepository(requireContext()))
        }
    }

    /**
     * Nullable so it can be released together with the view.
     */
    private var devicesAdapter: DevicesAdapter<RokuScanModel>? = null

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ViewBinding {
        return FragmentScanRokuTVBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter here means a recreated view gets a fresh adapter rather than one
        // tied to the old RecyclerView.
        devicesAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so the
        // binding is only touched while the view exists.
        rokuViewModel.scannedDevices.observe(viewLifecycleOwner) { list ->
            Log.d(
                "ScanRokuTVFragment",
                "DeviceList : >> Roku $list >> ${list?.size}"
            )
            if (!list.isNullOrEmpty() && list.isNotEmpty()) {
                // HashSet iteration order is unspecified, so row order can differ between
                // emissions.
                val devicesList = list.toList() // Convert HashSet to List
                if (devicesList.isNotEmpty()) {
                    // The Elvis operator keeps one adapter across emissions, so each submitList is
                    // diffed against the previous list instead of redrawing every row.
                    devicesAdapter = devicesAdapter ?: DevicesAdapter({ model, binding ->
                        binding.deviceName.text = model.deviceName
                        binding.deviceName.setOnClickListener {
                            // Navigation does not happen here; it waits for the rewarded flow to
                            // call onContinue on the callback.
                            MultiActionClickListener(1, this@ScanRokuTVFragment, model).onClick(it)
                        }
                    }, ConnectedRokuDiffCallBack())

                    binding?.apply {
                        mainItem.showView()
                        noTvFound.hideView()
                        recyclerView.showView()
                        recyclerView.adapter = devicesAdapter
                    }
                    // The list is diffed with ConnectedRokuDiffCallBack; for example, going from
                    // two devices to three inserts one row.
                    devicesAdapter?.submitList(devicesList)
                } else {
                    binding?.apply {
                        mainItem.showView()
                        recyclerView.hideView()
                        noTvFound.showView()
                    }
                }
            } else {
                // A null or empty set hides the section but does not show "no TV found"; that is
                // left to the scan-complete observer.
                binding?.mainItem.hideView()
            }
        }
        rokuViewModel.scanCompleteLive.observe(viewLifecycleOwner, Observer { scanComplete ->
            if (scanComplete != null) {
                // Reads the device set's current value rather than waiting for another emission,
                // so it reflects whatever the scan has posted so far.
                val listOfRoku: HashSet<RokuScanModel>? = rokuViewModel.scannedDevices.value
                if (scanComplete) {
                    // If devices were found, the scannedDevices observer has already shown them, so only
                    // the empty case needs handling here.
                    if (listOfRoku.isNullOrEmpty()) {
                        Log.d(
                            "ScanRokuTVFragment",
                            "getOnRokuScanComplete >> 2222 called ${listOfRoku?.size} and $scanComplete  and nullCheckList .. ${listOfRoku.isNullOrEmpty()}"
                        )
                        binding?.apply {
                            mainItem.showView()
                            recyclerView.hideView()
                            noTvFound.showView()
                        }
                    }
                }
            }
        })


    }

}
