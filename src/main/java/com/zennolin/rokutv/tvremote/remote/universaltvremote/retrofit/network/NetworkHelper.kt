/*
 * Wraps a shared Retrofit client so screens can fetch an app catalogue from a backend and send
 * remote-control requests to a TV device at a given IP address. Each public method builds a Call
 * from an ApiService that comes from ApiClient, then passes it to makeApiCall. makeApiCall checks
 * connectivity, enqueues the call and reports the outcome through OnNetworkListener. The singleton
 * holds the client and the catalogue service, both set once in init, while device services are
 * requested per call from the address. If a service or call comes back null, nothing is sent and
 * the listener is never called.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network

import android.content.Context
import android.widget.Toast
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.api.ApiService
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.request.AppListRequest
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.response.ErrorResponse
import com.zennolin.rokutv.tvremote.remote.universaltvremote.utils.ExtensionFunction.showToast
import com.google.gson.Gson
import engine.app.fcm.GCMPreferences
import engine.app.rest.rest_utils.RestUtils
import engine.app.server.v2.DataHubConstant
import engine.app.serviceprovider.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkHelper private constructor() {

    /**
     * Shared client. It also serves the per-address device services used by the methods below.
     */
    private var apiClient: ApiClient? = null
    /**
     * Catalogue service, built once at construction. It is not rebuilt later, so it stays null if
     * the client gave none.
     */
    private var apiService: ApiService? = null

    init {
        apiClient = apiClient ?: ApiClient.getInstance()
        apiService = apiClient?.getApiServiceForTv()
    }

    companion object {
        private var INSTANCE: NetworkHelper? = null

        /**
         * Synchronized, so concurrent first calls cannot create two helpers. Every caller gets the
         * same non-null instance.
         */
        @Synchronized
        fun getInstance(): NetworkHelper? {
            INSTANCE = INSTANCE ?: NetworkHelper()
            return INSTANCE
        }
    }

    /**
     * Parses error bodies into the caller-supplied class E. This function suspends only in the
     * offline branch, so online it returns before the listener fires.
     */
    private suspend fun <T, E> makeApiCall(
        context: Context,
        requestCall: Call<T>,
        networkListener: OnNetworkListener,
        errorClass: Class<E>
    ) {
        if (Utils.isInternetAvailable(context)) {

            // Asynchronous. The callbacks below run after this function has already returned.
            requestCall.enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) {
                    // -1 marks a transport failure rather than an HTTP status. The message may be
                    // null.
                    networkListener.onError(-1, t.message)

                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        // The body can be null, for example when a 2xx response has no content.
                        networkListener.onSuccess(response.code(), response.body())
                    } else {
                        var errorResponse: E? = null
                        try {
                            // A missing or unparseable error body leaves errorResponse null. The
                            // listener is still told the status code below.
                            errorResponse = Gson().fromJson(response.errorBody()?.string(), errorClass)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Only 500 and 502 show a toast. All other error codes reach the listener
                        // alone.
                        when (response.code()) {
                            500, 502 -> {
                                Toast.makeText(context,"Internal Server Issue",Toast.LENGTH_LONG).show()

                            }
                        }

                        networkListener.onError(response.code(), errorResponse)
                    }
                }
            })


        } else {
            // -3 signals that no internet connection is available
            networkListener.onError(-3, "null")
            // Toasts must be shown on the main thread, and the caller may be on another
            // dispatcher. The listener has already been told before this toast appears.
            withContext(Dispatchers.Main) {
                context.showToast(context.getString(R.string.check_internet_connection))
            }


        }
    }


    // Fetches the list of Android TV apps

    suspend fun fetchAllAndroidTVApps(
        context: Context,

        onNetworkListener: OnNetworkListener

    ) {

        // Request fields in constructor order: app id, country code, launch count, a fixed "1",
        // the stored unique id and the app version.
        val request = AppListRequest(
            DataHubConstant.APP_ID,
              RestUtils.getCountryCode(context),
                RestUtils.getAppLaunchCount(),"1",
            GCMPreferences(context).uniqueId,
            RestUtils.getVersion(context)
        )
        // Null when no catalogue service was built. In that case the request is silently skipped.
        val call = apiService?.getAppsList(request)
        if (call != null) {
            makeApiCall(
                context,
                call,
                onNetworkListener,
                ErrorResponse::class.java
            )
        }

    }

    // Fetches the list of apps installed on the Roku device

    suspend fun fetchAllRokuApps(
        ipAddress:String,
        context: Context,
        onNetworkListener: OnNetworkListener

    ) {

        // Builds a service for this address on every call, so a changed IP takes effect
        // immediately.
        val call = apiClient?.getApiServiceForRoku(ipAddress)?.rokuApps
        if (call != null) {
            makeApiCall(
                context,
                call,
                onNetworkListener,
                ErrorResponse::class.java
            )
        }

    }

    suspend fun fetchDeviceDetailRoku(
        ipAddress:String,
        context: Context,
        onNetworkListener: OnNetworkListener

    ) {

        // Uses a separate details service for the same address rather than the one used by the
        // other device calls.
        val call = apiClient?.getApiServiceForDetailsRoku(ipAddress)?.deviceDetails
        if (call != null) {
            makeApiCall(
                context,
                call,
                onNetworkListener,
                ErrorResponse::class.java
            )
        }

    }

    suspend fun launchRokuApp(
        ipAddress: String,
        appID: String,
        context: Context,
        onNetworkListener: OnNetworkListener
    ) {
        // The app ID is passed straight through to the service call.
        val call = apiClient?.getApiServiceForRoku(ipAddress)?.launchApp(appID)
        if (call != null) {
            makeApiCall(
                context,
                call,
                onNetworkListener,
                ErrorResponse::class.java
            )
        }

    }


    suspend fun sendEventForRoku(
        ipAddress: String,
        keyRoku: String,
        context: Context,
        onNetworkListener: OnNetworkListener
    ) {

        // keyRoku is passed unchanged as the event to send.
        val call = apiClient?.getApiServiceForRoku(ipAddress)?.sendEvent(keyRoku)
        if (call != null) {
            makeApiCall(
                context,
                call,
                onNetworkListener,
                ErrorResponse::class.java
            )
        }

    }


    suspend fun sendTextForRoku(
        ipAddress: String,
        inputChar: String,
        context: Context,
        onNetworkListener: OnNetworkListener
    ) {

        // Sends the given text as-is. Callers control whether it is a single character or longer.
        val call = apiClient?.getApiServiceForRoku(ipAddress)?.sendInputtedText(inputChar)
        if (call != null) {
            makeApiCall(
                context,
                call,
                onNetworkListener,
                ErrorResponse::class.java
            )
        }

    }


    suspend fun backSpaceText(
        ipAddress: String,
        context: Context,
        onNetworkListener: OnNetworkListener
    ) {

        // No payload is needed. The service call itself represents deleting one input character.
        val call = apiClient?.getApiServiceForRoku(ipAddress)?.backSpace()
        if (call != null) {
            makeApiCall(
                context,
                call,
                onNetworkListener,
                ErrorResponse::class.java
            )
        }

    }

}
