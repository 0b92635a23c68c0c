/*
 * Holds the UI state for finding, connecting to and controlling Android TVs, and passes most
 * actions to an AndroidRepository from viewModelScope coroutines. Discovery has two parts:
 * addIpAddress collects addresses, and fetchDeviceDetails reads one address's device description
 * over HTTP and adds a ConnectedTVModel to the repository's fetched set. resetFoundDevices clears
 * that set together with the address set and the scan flag. Private MutableLiveData fields back
 * read-only LiveData views, while the other exposed LiveData comes straight from the repository.
 * Key events and pairing codes go through the repository's androidRemoteTv and do nothing while it
 * is null.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.repository.AndroidRepository
import com.example.myapplication.kunal52.remote.Remotemessage
import android.util.Log
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The repository is a constructor argument, so a ViewModel factory must supply it.
 */
class AndroidViewModel(val repository: AndroidRepository) : ViewModel() {

    private val currentViewedDeviceData = MutableLiveData<ConnectedTVModel?>(null)
    val currentViewedDevice: LiveData<ConnectedTVModel?> = currentViewedDeviceData
    /**
     * Addresses collected by addIpAddress; it is null until the first address arrives and again
     * after resetFoundDevices.
     */
    private val foundDevicesData = MutableLiveData<HashSet<String>?>(null)
    val foundDevices: LiveData<HashSet<String>?> = foundDevicesData

    /**
     * Null means no result yet; setOnAndroidTvScanComplete sets it and resetFoundDevices clears
     * it.
     */
    private val scanCompleteData = MutableLiveData<Boolean?>(null)
    val scanComplete: LiveData<Boolean?> = scanCompleteData

    val favouriteApps= repository.favouritesAlias

    private val connectedDeviceData = MutableLiveData<ConnectedTVModel?>(null)
    val connectedDevice:LiveData<ConnectedTVModel?> = connectedDeviceData

    /**
     * These are the repository's own LiveData, exposed as they are, so their updates come from the
     * repository and not from this class.
     */
    val connectionError = repository.errorAlias
    val pairingState = repository.connectedTvAlias
    val disconnected = repository.disconnectedAlias

    val allApps = repository.appsAlias

    fun fetchDeviceDetails(ipAddress: String) {
        // reads the SSDP device description of the TV and adds it to the repository's found devices
        viewModelScope.launch(Dispatchers.IO) {
            // Both handles are read before the request, so the device goes into whichever set the
            // repository held when this coroutine started.
            val foundDeviceSetData = repository.fetchedDevicesAlias
            val foundDeviceSet = repository.fetchedDevices
            Log.d("TAG", "parseDeviceDescription: $foundDeviceSet and livedata ${foundDeviceSetData.value} ++ $foundDeviceSetData")
            try {
                // The address is placed as it is into a fixed port-8008 path; a failed connect or
                // an HTTP error throws and ends in the catch below, adding nothing.
                val ddUrl = "http://$ipAddress:8008/ssdp/device-desc.xml"
                println("WifiListRepository.parseDeviceDescription dsgbjsfg $ddUrl")
                val ddConnection: HttpURLConnection = URL(ddUrl).openConnection() as HttpURLConnection
                val inputStream: InputStream = ddConnection.inputStream
                println("WifiListRepository.parseDeviceDescription ola ola uuu event type ${inputStream.available()}")
                val factory = XmlPullParserFactory.newInstance()
                val parser = factory.newPullParser()
                // With namespaces off, parser.name is the raw tag name, so a prefixed tag such as
                // ns:modelName matches none of the cases below.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                // A null encoding lets the parser take the encoding from the XML declaration or
                // the stream.
                parser.setInput(inputStream, null)
                var event = parser.eventType

                var modelName: String? = null
                var manufacturer: String? = null
                var uDN: String? = null
                var deviceType: String? = null
                // Kept across tags: the model is built once the whole description is read, so the
                // fields that follow friendlyName in the document are in it too.
                var friendlyName = ""

                while (event != XmlPullParser.END_DOCUMENT) {
                    if (event == XmlPullParser.START_TAG) {
                        val name: String? = parser.name
                        Log.d("TAG", "parseDeviceDescription: name >>> $name")
                        // nextText reads the element's text and leaves the parser on its end tag;
                        // a tag seen twice keeps its last value, so a nested device's friendlyName
                        // replaces the outer one.
                        when (name) {
                            "manufacturer" -> manufacturer = parser.nextText()
                            "modelName" -> modelName = parser.nextText()
                            "UDN" -> uDN = parser.nextText()
                            "friendlyName" -> friendlyName = parser.nextText()
                            "deviceType" -> deviceType = parser.nextText()
                        }
                    }
                    event = parser.next()
                }
                inputStream.close()
                ddConnection.disconnect()
                Log.d("TAG", "parseDeviceDescription: friendlyName >>> $friendlyName and  check ${friendlyName != ""}")
                // A description with no friendlyName, or an empty one, is not added; the other
                // fields may stay null in the model.
                if (friendlyName != "") {
                    val e = ConnectedTVModel(
                        ipAddress, friendlyName, deviceType, manufacturer, modelName, uDN
                    )

                    // If the repository's set is null, the parsed device is dropped
                    // without notice. Added on the main thread, where the scan's other
                    // descriptions are added and the list reads the set.
                    withContext(Dispatchers.Main) {
                        foundDeviceSet?.add(e)
                        // Posting the same set object still notifies observers, and that is how
                        // the added device reaches them.
                        foundDeviceSetData.postValue(foundDeviceSet)
                    }
                    Log.d("TAG", "parseDeviceDescription: addedd >> ${foundDeviceSet?.size}")
                }


            } catch (e: Exception) {
                // Any failure to connect, read or parse ends here; it is only printed, and no
                // device is added.
                println("Exception MainRepository >> " + e.message)
                e.printStackTrace()
            }
        }


    }

    fun resetConnectedListener() {
        viewModelScope.launch {
            repository.resetConnectedListener()
        }
    }

    fun sendAppLink(link: String?) {
        viewModelScope.launch {
            link?.let { repository.sendAppLinkToTV(it) }
        }

    }

    /**
     * Only the first address sets foundDevices' value and notifies observers; later addresses go
     * into the same set in place, and the HashSet ignores a repeated address.
     */
    fun addIpAddress(ipAddress: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // Set on the main thread, so an address added right after finds this set
            val foundDevices = foundDevicesData.value ?: HashSet<String>().also {
                foundDevicesData.value = it
            }
            foundDevices.add(ipAddress)
        }
    }

    fun setCurrentViewedDevice(currentViewedDevice: ConnectedTVModel?) {
        viewModelScope.launch {
            // viewModelScope runs on Dispatchers.Main.immediate, so this assignment happens on the
            // main thread.
            currentViewedDeviceData.value = currentViewedDevice
        }
    }


    fun resetFoundDevices() {

        // postValue is needed off the main thread; the posted nulls reach observers later,
        // possibly after the repository reset has already run.
        viewModelScope.launch(Dispatchers.IO) {
            foundDevicesData.postValue(null)
            scanCompleteData.postValue(null)
            repository.resetFetchedDevices()
        }
    }

    fun setConnectedAndroidTV(connectedAndroidTV: ConnectedTVModel?) {
        // LiveData.value may only be set on the main thread, hence the Main dispatcher; immediate, so
        // that a page callback right after a pairing already reads the device.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            connectedDeviceData.value = connectedAndroidTV
        }
    }

    fun setOnAndroidTvScanComplete(isScanComplete:Boolean?){
        // Plain Main dispatches the assignment instead of running it at once, so observers see the
        // flag after the current main-thread work finishes.
        viewModelScope.launch(Dispatchers.Main) {
            scanCompleteData.value = isScanComplete
        }
    }

    fun sendConnectionRequest(connectedTVModel: ConnectedTVModel) {
        // When called from the main thread, Main.immediate starts the reset's coroutine at once,
        // up to its first suspension, before the connect is launched on IO.
        resetConnectedListener()
        viewModelScope.launch(Dispatchers.IO) {
            repository.connectWithTv(connectedTVModel)
        }
    }

    fun sendKeyEventForAndroidTV(keyCode: Remotemessage.RemoteKeyCode) {
        viewModelScope.launch(Dispatchers.IO) {
            // With no androidRemoteTv yet, the key is dropped without an error; every key is sent
            // as a SHORT press.
            repository.androidRemoteTv?.sendCommand(
                keyCode, Remotemessage.RemoteDirection.SHORT,
                repository
            )

        }

    }

    fun postScannedResult(callback: (()->Unit)?) {
        viewModelScope.launch() {
            // A null callback becomes a no-op, so the repository always receives a function.
            repository.postScanDeviceResult(callback ?: {})
        }
    }

    fun fetchAllAppsAndroidTV(){
        viewModelScope.launch {
            repository.fetchAllApps()
        }
    }

    fun resetAllApps(){
        viewModelScope.launch {
            repository.resetAllApps()
        }
    }

    fun updateFavouritesApps(favourites: ArrayList<AppsModel>?) {
        viewModelScope.launch {
            // Converting to a HashSet drops duplicates by equals; a null list is passed on as
            // null.
            repository.updateFavouritesApps(favourites?.toHashSet())
        }
    }

    fun sendPairingRequest(pairingCode:String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Does nothing while androidRemoteTv is null; otherwise the code is sent with the
            // repository's context and the repository itself.
            repository.androidRemoteTv?.sendSecret(
                repository.context, pairingCode,
                repository,
                repository
            )
        }
    }


}
