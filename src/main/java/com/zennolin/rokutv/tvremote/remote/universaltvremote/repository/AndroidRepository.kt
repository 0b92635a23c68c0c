/*
 * Holds the LiveData that the TV remote screens observe: found devices, favourite apps, the app
 * list, pairing errors, the connected TV and a disconnect flag. Most suspend functions move to
 * Dispatchers.IO and use postValue, so observers receive values later on the main thread.
 * connectWithTv hands TV events to a ConnectWithTvListener, which writes into this repository's
 * LiveData and the connection preference. This class also serves as the pairing and error listener
 * for sendAppLink. fetchAllApps builds the app grid from the network response, marking apps found
 * in the current favourites and inserting ad placeholders when Slave.hasPurchased(context) is
 * false.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ShortcutsEnum
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.ViewType
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.AppsModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences.ConnectionPref
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network.NetworkHelper
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network.OnNetworkListener
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.response.AppListResponse
import com.example.myapplication.kunal52.AndroidRemoteTv
import com.example.myapplication.kunal52.exception.ErrorListener
import com.example.myapplication.kunal52.pairing.PairingListener
import engine.app.server.v2.Slave
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Of the listener callbacks, only onError changes state; the pairing callbacks just log.
 */
class AndroidRepository(val context: Context) : PairingListener, ErrorListener {
    private val favourites = MutableLiveData<HashSet<AppsModel>>()
    /**
     * Each alias returns the same MutableLiveData object, not a read-only view, so other classes
     * such as ConnectWithTvListener can post to it.
     */
    val favouritesAlias get() = favourites
    private val fetchedDevicesLive = MutableLiveData<HashSet<ConnectedTVModel>>()
    val fetchedDevicesAlias get() = fetchedDevicesLive
    private val errorLive = MutableLiveData<String>()
    val errorAlias get() = errorLive
    private val connectedTvLive = MutableLiveData<ConnectedTVModel>()
    val connectedTvAlias get() = connectedTvLive
    private val disconnectedLive = MutableLiveData<Boolean>()
    val disconnectedAlias get() = disconnectedLive
    private val appsLive = MutableLiveData<ArrayList<AppsModel>>()
    val appsAlias get() = appsLive
    /**
     * The set is never reassigned, only cleared in place by resetFetchedDevices, so it is never
     * null despite its nullable type.
     */
    val fetchedDevices: HashSet<ConnectedTVModel>? = HashSet()
    val connectionPref: ConnectionPref? = ConnectionPref.getInstance(context)
    val androidRemoteTv: AndroidRemoteTv? = AndroidRemoteTv.getInstance()
    private val networkHelper: NetworkHelper? = NetworkHelper.getInstance()

    suspend fun postScanDeviceResult(result: () -> Unit) {
        println("liveData >>>> ${fetchedDevicesLive.value} and list ${fetchedDevices?.size}")
        withContext(Dispatchers.IO) {
            // The set itself is posted, not a copy, so later changes to it are visible to any
            // observer that holds it.
            fetchedDevicesLive.postValue(fetchedDevices)
            // Runs right after the post is queued, before observers have necessarily received the
            // value.
            result.invoke()
        }
    }

    suspend fun resetFetchedDevices() = withContext(Dispatchers.IO) {
        // The null is queued before the clear, and since the posted object is the shared set, an
        // observer still holding it would see it emptied anyway.
        fetchedDevicesLive.postValue(null)
        fetchedDevices?.clear()
    }

    suspend fun sendAppLinkToTV(androidAppLink: String) = withContext(Dispatchers.IO) {
        // This repository is the listener, so a failure reaches onError below and clears the
        // stored connection.
        androidRemoteTv?.sendAppLink(androidAppLink, this@AndroidRepository)
    }

    suspend fun connectWithTv(connectedTVModel: ConnectedTVModel) = withContext(Dispatchers.IO) {
        // A new listener is bound to this model, so later connect events report this TV.
        androidRemoteTv?.connect(context, connectedTVModel.ipAddress, ConnectWithTvListener(this@AndroidRepository, connectedTVModel))
    }

    suspend fun updateFavouritesApps(favouriteApps: HashSet<AppsModel>?) {
        withContext(Dispatchers.IO) {
            // Null is allowed; fetchAllApps then takes the branch with no favourites.
            favourites.postValue(favouriteApps)
        }
    }

    suspend fun fetchAllApps() {
        withContext(Dispatchers.IO) {
            // A new list on every call, so repeated or overlapping fetches do not stack entries and
            // the list already posted to the screen is not changed under it.
            val apps = ArrayList<AppsModel>()
            // The callback can run after withContext returns, so the result reaches callers only
            // through appsLive.
            networkHelper?.fetchAllAndroidTVApps(context,
                object : OnNetworkListener {
                    override fun onSuccess(code: Int, result: Any?) {
                        // Any other result type, or null, throws here instead of posting.
                        val response: AppListResponse = result as AppListResponse
                        // An empty response posts nothing, so appsLive keeps its previous list.
                        if (response.data.isNotEmpty()) {
                            // an ad placeholder follows the second item and then every eighth item
                            var i = 1
                            val isPurchased: Boolean = Slave.hasPurchased(context)
                            // Example with 10 items and no purchase: ads follow index 1 (i becomes
                            // 9) and index 9 (i becomes 17), giving 12 entries. This branch sets
                            // no favourite or shortcut fields.
                            if (favourites.value.isNullOrEmpty()) {
                                response.data.forEachIndexed { index, appData ->

                                    apps.add(AppsModel(
                                        appData.play_url,
                                        appData.app_logo,
                                        appData.app_name,
                                        appData.is_paid,
                                    ))
                                    if (!isPurchased && index == i) {
                                        apps.add(AppsModel("", "", "", "", viewType = ViewType.ADS_VIEW))
                                        i += 8
                                    }
                                }
                                appsLive.postValue(apps)
                            } else {
                                response.data.forEachIndexed { index, appData ->
                                    val appModel = AppsModel(
                                        appData.play_url,
                                        appData.app_logo, appData.app_name,
                                        appData.is_paid,
                                    )
                                    // The flags are set before contains, so the lookup compares a
                                    // model that is already in the favourite state.
                                    appModel.isFavourite = true
                                    appModel.shortcutEnum = ShortcutsEnum.ITEM_VIEW_SHORTCUT
                                    // The value is read again here, and a null counts as not a
                                    // favourite.
                                    if (favourites.value?.contains(appModel) == true) {
                                        apps.add(appModel)
                                    } else {
                                        appModel.isFavourite = false
                                        appModel.shortcutEnum = ShortcutsEnum.ADD_SHORTCUT
                                        apps.add(appModel)
                                    }
                                    // The same ad rule as the other branch, applied after the app
                                    // entry.
                                    if (!isPurchased && index == i) {
                                        apps.add(AppsModel("", "", "", "", viewType = ViewType.ADS_VIEW))
                                        i += 8
                                    }
                                }
                                appsLive.postValue(apps)
                            }
                        }
                    }

                    // Errors are ignored, so the previously posted list stays.
                    override fun onError(code: Int, errorResponse: Any?) {
                    }
                }
            )
        }
    }

    suspend fun resetAllApps() {
        withContext(Dispatchers.IO) {
            // Posting null clears the list for observers until the next fetch posts one.
            appsLive.postValue(null)
        }
    }

    /**
     * Ends the last pairing result (paired TV or error) before a new attempt or a disconnect. Set on
     * the main thread at once, so a screen observing right after does not replay the old result.
     */
    suspend fun resetConnectedListener() {
        withContext(Dispatchers.Main.immediate) {
            connectedTvLive.value = null
            errorLive.value = null
        }
    }

    /**
     * This callback and the pairing callbacks down to onPairError only log, and none of them
     * changes LiveData or preferences.
     */
    override fun onSessionCreated() {
        Log.d("ConnectionRepository", "onSessionCreated: >>> 111")
    }

    override fun onPerformInputDeviceRole() {
        Log.d("ConnectionRepository", "onPerformInputDeviceRole: >>> 2222")
    }

    override fun onPerformOutputDeviceRole(secret: ByteArray?) {
        Log.d("ConnectionRepository", "onPerformOutputDeviceRole: >>> 3333")
    }

    override fun onSecretRequested() {
        Log.d("ConnectionRepository", "onSecretRequested: >>> 4444")
    }

    override fun onSessionEnded() {
        Log.d("ConnectionRepository", "onSessionEnded: >>> 5555")
    }

    override fun onPaired(service: String?) {
        Log.d("ConnectionRepository", "onPaired: >>> 6666")
    }

    override fun onLog(message: String?) {
        Log.d("ConnectionRepository", "onLog: >>> 7777")
    }

    override fun onPairError() {
        Log.d("ConnectionRepository", "onPairError: >>> 8888")
    }

    /**
     * This clears the stored connection and posts the error, but it does not touch connectedTvLive
     * or disconnectedLive.
     */
    override fun onError(error: String?) {
        errorLive.postValue(error)
        connectionPref?.setConnectedAndroidModel(null)
        connectionPref?.setAndroidTvConnected(false)
    }

}
