/*
 * The network scan: shows the Android TV and the Roku scan lists one above the other, starts
 * IPDetectService and feeds what its IP_Detect_Receiver broadcasts report into the view models
 * shared with the lists. Every reachable address is asked for its Android TV device description,
 * every Roku for its details, and the end of the scan publishes both lists and their completion.
 * The receiver lives as long as the fragment; destroying it stops the service and so the scan.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentScanConnectionBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ClientScanResult
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.AndroidRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.RokuRepository
import com.zennolin.rokutv.tvremote.remote.universaltvremote.services.IPDetectService
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.android.ScanAndroidTVFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.roku.ScanRokuTVFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.AndroidViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.RokuViewModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels.factory.MainViewModelFactory

class ScanConnectionFragment : BaseFragment<FragmentScanConnectionBinding>() {

    // The same activity-scoped instances the two lists observe
    private val androidViewModel by activityViewModels<AndroidViewModel> {
        MainViewModelFactory { AndroidViewModel(AndroidRepository(requireContext())) }
    }
    private val rokuViewModel: RokuViewModel by activityViewModels {
        MainViewModelFactory { RokuViewModel(RokuRepository(requireContext())) }
    }

    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            when {
                intent.getBooleanExtra("scan_finished", false) -> {
                    androidViewModel.postScannedResult { androidViewModel.setOnAndroidTvScanComplete(true) }
                    rokuViewModel.postScannedResult { rokuViewModel.setOnRokuScanComplete(true) }
                }

                intent.getBooleanExtra("roku_device_found", false) -> {
                    val ipAddress = intent.getStringExtra("roku_device_ip")
                    rokuViewModel.addIpAddress(ipAddress)
                    rokuViewModel.fetchDeviceDetails(ipAddress)
                }

                // Every reachable host: only an Android TV answers with a device description
                intent.getBooleanExtra("device_ip_found", false) -> {
                    val result = IntentCompat.getParcelableExtra(
                        intent, "hotspot_IP_Client_Result", ClientScanResult::class.java
                    ) ?: return
                    androidViewModel.addIpAddress(result.ipAddress)
                    androidViewModel.fetchDeviceDetails(result.ipAddress)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentScanConnectionBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new scan starts from empty lists
        androidViewModel.resetFoundDevices()
        rokuViewModel.resetFoundDevices()
        ContextCompat.registerReceiver(
            requireContext(), scanReceiver, IntentFilter("IP_Detect_Receiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        requireContext().startService(Intent(requireContext(), IPDetectService::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lists are added once; a recreated view gets them back from the child manager
        if (childFragmentManager.findFragmentById(R.id.androidContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.androidContainer, ScanAndroidTVFragment())
                .replace(R.id.rokuContainer, ScanRokuTVFragment())
                .commit()
        }
    }

    override fun onDestroy() {
        requireContext().unregisterReceiver(scanReceiver)
        requireContext().stopService(Intent(requireContext(), IPDetectService::class.java))
        super.onDestroy()
    }
}
