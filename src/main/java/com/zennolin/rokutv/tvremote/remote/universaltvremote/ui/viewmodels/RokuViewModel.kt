/*
 * Holds Roku device state for the UI and passes each remote action to the repository. Every public
 * method launches a coroutine in viewModelScope, so all work is cancelled when the ViewModel is
 * cleared. Scan state (IP set, completion flag, connected device) lives here as LiveData changed
 * on the main thread. App lists and scanned devices come straight from the repository's own
 * LiveData.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.RokuEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.RokuRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RokuViewModel
constructor(private val repository: RokuRepository) : ViewModel() {


    // Created lazily by addIpAddress and set back to null by resetFoundDevices, so observers must
    // handle null.
    private val ipAddresses = MutableLiveData<HashSet<String?>?>()// all added IP addresses
    val ipAddressesLive: MutableLiveData<HashSet<String?>?> get() = ipAddresses
    val scanComplete = MutableLiveData<Boolean?>()
    // Same object as scanComplete, not a copy; the same holds for connectedModelLive.
    val scanCompleteLive = scanComplete
    val connectedModel = MutableLiveData<RokuScanModel?>()
    val connectedModelLive = connectedModel

    val favouriteApps = repository.favouriteApps
    val scannedDevices = repository.scannedDevices
    val installedApps = repository.installedApps

    fun addIpAddress(ipAddress: String?) {
        viewModelScope.launch(Dispatchers.Main) {
            if (ipAddresses.value == null) {
                ipAddresses.value = HashSet()
            }
            // A repeated IP is ignored by the HashSet. Only the first creation of the set notifies
            // observers; later adds change the set in place without a new dispatch.
            ipAddresses.value?.add(ipAddress)
        }
    }

    fun fetchDeviceDetails(ipAddress: String?) {
        viewModelScope.launch {
            repository.fetchDeviceDetails(ipAddress)
        }
    }

    fun fetchAllRokuApps(ipAddress: String?) {
        viewModelScope.launch {
            repository.fetchAllRokuApps(ipAddress)
        }
    }

    fun updateFavouritesApps(favourites: ArrayList<RokuAppModel>?) {
        viewModelScope.launch {
            // toHashSet drops duplicates by equals; a null list is passed on as null.
            repository.updateFavouritesApps(favourites?.toHashSet())
        }
    }

    fun sendKeyEvent(ipAddress: String?, rokuEnum: RokuEnum) {
        viewModelScope.launch {
            repository.sendKeyEvent(ipAddress, rokuEnum)
        }
    }


    fun launchRokuApp(ipAddress: String?, appId: String) {
        viewModelScope.launch {
            repository.launchRokuApp(ipAddress, appId)
        }
    }

    fun sendTextForRoku(ipAddress: String?, text: String) {
        viewModelScope.launch {
            repository.sendTextForRoku(ipAddress, text)

        }
    }

    fun backSpaceText(ipAddress: String?) {
        viewModelScope.launch {
            repository.backSpaceText(ipAddress)
        }
    }

    fun resetFoundDevices() {
        Log.d("TAG", "DeviceList : >> resetFoundDevices: ")
        viewModelScope.launch(Dispatchers.Main) {
            // The two values are cleared before the repository reset, in one main-thread
            // coroutine, so observers see the cleared state first.
            ipAddresses.value = null
            scanComplete.value = null
            repository.resetFoundDevices()
        }


    }

    fun setConnectedModel(rokuScanModel: RokuScanModel?) {
        viewModelScope.launch(Dispatchers.Main) {
            connectedModel.value = rokuScanModel
        }
    }

    fun setOnRokuScanComplete(isScanComplete: Boolean?) {
        viewModelScope.launch(Dispatchers.Main) {
            // postValue delivers on a later main-loop pass, even though this already runs on Main.
            scanComplete.postValue(isScanComplete)
        }
    }

    fun postScannedResult(onSuccess: (() -> Unit)?) {
        viewModelScope.launch {
            repository.postScannedResult(onSuccess)
        }
    }

    fun resetAllApps() {
        viewModelScope.launch {
            repository.resetAllApps()
        }


    }


}
