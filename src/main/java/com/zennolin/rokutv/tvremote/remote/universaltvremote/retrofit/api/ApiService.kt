/*
 * Declares the Retrofit call that POSTs an AppListRequest, serialised by the Gson converter that
 * ApiClient installs, and parses the reply into an AppListResponse.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.api

import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.request.AppListRequest
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.response.AppListResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("engine/remoteappapi/categorylist/v5tvremotem24")
    fun getAppsList(@Body appListRequest: AppListRequest): Call<AppListResponse>
}
