package com.zennolin.rokutv.tvremote.remote.universaltvremote.repository

import android.content.Context
import android.util.Xml
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.RokuEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ViewType
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuAppModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network.NetworkHelper
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network.OnNetworkListener
import engine.app.server.v2.Slave
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

/**
 * Bridges a Roku's control port (8060, through the Roku calls of NetworkHelper) to LiveData.
 * Answers arrive on network threads, so every result is posted with postValue.
 */
class RokuRepository(private val context: Context) {
    // saved shortcuts of the Roku page
    private val favourites = MutableLiveData<HashSet<RokuAppModel>?>()
    val favouriteApps: LiveData<HashSet<RokuAppModel>?> get() = favourites
    // Rokus found by the network scan
    private val foundDevicesLive = MutableLiveData<HashSet<RokuScanModel>?>()
    val scannedDevices: LiveData<HashSet<RokuScanModel>?> get() = foundDevicesLive
    // apps installed on the connected Roku
    private val appsLive = MutableLiveData<List<RokuAppModel>?>()
    val installedApps: LiveData<List<RokuAppModel>?> get() = appsLive
    private val foundDevices: HashSet<RokuScanModel> = HashSet()
    private val networkHelper: NetworkHelper? = NetworkHelper.getInstance()

    // Key presses, letters, backspaces and launches expect no body back.
    private val noAnswer = object : OnNetworkListener {
        override fun onSuccess(httpCode: Int, response: Any?) {
        }

        override fun onError(httpCode: Int, error: Any?) {
        }
    }

    /**
     * Reads query/device-info of a Roku the scan found and adds it, named by its
     * friendly-device-name, to the found devices.
     */
    suspend fun fetchDeviceDetails(ipAddress: String?) {
        withContext(Dispatchers.IO) {
            networkHelper?.fetchDeviceDetailRoku(ipAddress ?: return@withContext, context,
                object : OnNetworkListener {
                    override fun onSuccess(httpCode: Int, response: Any?) {
                        val body = (response as? ResponseBody)?.string() ?: return
                        synchronized(foundDevices) {
                            foundDevices.add(RokuScanModel(ipAddress, parseDeviceName(body) ?: ipAddress))
                            foundDevicesLive.postValue(HashSet(foundDevices))
                        }
                    }

                    override fun onError(httpCode: Int, error: Any?) {
                    }
                })
        }
    }

    /**
     * Reads query/apps of the Roku; each app's icon is its query/icon/{id} address. Apps in the
     * saved shortcuts are marked favourite, and for a non-buyer an ad row follows the second app and
     * then every eighth, as on the Android TV list.
     */
    suspend fun fetchAllRokuApps(ipAddress: String?) {
        withContext(Dispatchers.IO) {
            networkHelper?.fetchAllRokuApps(ipAddress ?: return@withContext, context,
                object : OnNetworkListener {
                    override fun onSuccess(httpCode: Int, response: Any?) {
                        val body = (response as? ResponseBody)?.string() ?: return
                        val apps = ArrayList<RokuAppModel>()
                        var i = 1
                        val isPurchased: Boolean = Slave.hasPurchased(context)
                        parseApps(ipAddress, body).forEachIndexed { index, appModel ->
                            appModel.isFavourite = true
                            appModel.shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT
                            if (favourites.value?.contains(appModel) != true) {
                                appModel.isFavourite = false
                                appModel.shortcutEnum = ShortcutsEnum.ADD_SHORTCUT
                            }
                            apps.add(appModel)
                            if (!isPurchased && index == i) {
                                apps.add(RokuAppModel("", "", "", "", "", viewType = ViewType.ADS_VIEW))
                                i += 8
                            }
                        }
                        appsLive.postValue(apps)
                    }

                    override fun onError(httpCode: Int, error: Any?) {
                    }
                })
        }
    }

    suspend fun updateFavouritesApps(favouriteApps: HashSet<RokuAppModel>?) {
        withContext(Dispatchers.IO) {
            favourites.postValue(favouriteApps)
        }
    }

    suspend fun sendKeyEvent(ipAddress: String?, rokuEnum: RokuEnum) {
        withContext(Dispatchers.IO) {
            networkHelper?.sendEventForRoku(ipAddress ?: return@withContext, rokuEnum.keyName, context, noAnswer)
        }
    }

    suspend fun launchRokuApp(ipAddress: String?, appId: String) {
        withContext(Dispatchers.IO) {
            networkHelper?.launchRokuApp(ipAddress ?: return@withContext, appId, context, noAnswer)
        }
    }

    /**
     * The keyboard hands over the whole text it holds; the Roku takes one letter a press, so the
     * last (newly typed) letter is sent.
     */
    suspend fun sendTextForRoku(ipAddress: String?, text: String) {
        withContext(Dispatchers.IO) {
            networkHelper?.sendTextForRoku(ipAddress ?: return@withContext, text.takeLast(1), context, noAnswer)
        }
    }

    suspend fun backSpaceText(ipAddress: String?) {
        withContext(Dispatchers.IO) {
            networkHelper?.backSpaceText(ipAddress ?: return@withContext, context, noAnswer)
        }
    }

    suspend fun resetFoundDevices() = withContext(Dispatchers.IO) {
        synchronized(foundDevices) {
            foundDevicesLive.postValue(null)
            foundDevices.clear()
        }
    }

    suspend fun postScannedResult(onSuccess: (() -> Unit)?) {
        withContext(Dispatchers.IO) {
            synchronized(foundDevices) {
                foundDevicesLive.postValue(HashSet(foundDevices))
            }
            onSuccess?.invoke()
        }
    }

    suspend fun resetAllApps() {
        withContext(Dispatchers.IO) {
            appsLive.postValue(null)
        }
    }

    companion object {
        // The text of <friendly-device-name> in a query/device-info answer.
        fun parseDeviceName(xml: String): String? {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "friendly-device-name") {
                    return parser.nextText().takeIf { it.isNotBlank() }
                }
            }
            return null
        }

        // Each <app id type version>name</app> of a query/apps answer.
        fun parseApps(ipAddress: String, xml: String): List<RokuAppModel> {
            val apps = ArrayList<RokuAppModel>()
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "app") {
                    val id = parser.getAttributeValue(null, "id") ?: continue
                    apps.add(
                        RokuAppModel(
                            id = id,
                            type = parser.getAttributeValue(null, "type") ?: "",
                            version = parser.getAttributeValue(null, "version") ?: "",
                            name = parser.nextText().trim(),
                            imagePath = "http://$ipAddress:8060/query/icon/$id"
                        )
                    )
                }
            }
            return apps
        }
    }
}
