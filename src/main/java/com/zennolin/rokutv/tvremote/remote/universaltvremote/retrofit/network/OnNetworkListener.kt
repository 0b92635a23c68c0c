/*
 * Callback pair used by NetworkHelper. Exactly one method fires per sent request, with -1 or -3
 * for non-HTTP failures.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network

interface OnNetworkListener {

    // Called on 2xx http code and response is successfully received
    fun onSuccess(httpCode: Int, response: Any?)

    // Called on a non-2xx http code, when the request fails or when no internet connection is available
    fun onError(httpCode: Int, error: Any?)
}
