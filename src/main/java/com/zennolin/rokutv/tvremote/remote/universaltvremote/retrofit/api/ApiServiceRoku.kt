/*
 * Declares the Retrofit calls sent to a Roku device: GETs for the app list, app icons and device
 * info, and POSTs for key presses, typed characters and app launches.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiServiceRoku {
    @get:GET("query/apps")
    val rokuApps: Call<ResponseBody?>

    @GET("query/icon/{appId}")
    fun fetchAppIcon(@Path("appId") appId: String): Call<ResponseBody?>

    @get:GET("query/device-info")
    val deviceDetails: Call<ResponseBody?>

    @POST("keypress/backspace")
    fun backSpace(): Call<Void>

    @POST("keypress/{key}")
    fun sendEvent(@Path("key") key: String): Call<Void>

    /**
     * For example, char "a" posts to keypress/lit_a.
     */
    @POST("keypress/lit_{char}")
    fun sendInputtedText(@Path(value = "char") char: String): Call<Void>

    @POST("launch/{appId}")
    fun launchApp(
        @Path("appId") appId: String
    ): Call<Void>
}
