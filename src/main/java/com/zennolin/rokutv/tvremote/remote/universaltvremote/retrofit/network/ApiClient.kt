/*
 * Hands out Retrofit service proxies. One targets the app-list API at the configured base URL and is
 * cached after first use. The other targets a Roku device by IP on port 8060 and is cached until a
 * different IP is requested. Every getter locks the instance so setup and cache checks cannot
 * interleave.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.network

import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.api.ApiService
import com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.api.ApiServiceRoku
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClient private constructor() {
    private var apiService: ApiService? = null
    private var apiServiceForRoku: ApiServiceRoku? = null
    // The setting tvremote.catalogue.url points the catalogue at another server; unset, today's value.
    private val BASE_URL: String = System.getProperty("tvremote.catalogue.url", "https://api.example/")
    private var lastRokuIP: String = ""

    /**
     * 1500 seconds converts to 1,500,000 ms, and the read and write limits come to 1,000,000 ms
     * each.
     */
    private val CONNECTION_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(1500)
    private val READ_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(1000)
    private val WRITE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(1000)

    /**
     * Each read builds a new OkHttpClient, so every Retrofit setup gets its own client.
     */
    private val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            builder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            builder.writeTimeout(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            builder.retryOnConnectionFailure(true)
            return builder.build()
        }

    private fun setupRetrofit(): ApiService {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        apiService = retrofit.create(ApiService::class.java)
        return apiService as ApiService
    }

    private fun setupRetrofitForRoku(ipAddress: String): ApiServiceRoku {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl("http://$ipAddress:8060/")
            .client(okHttpClient)
            .build()
        apiServiceForRoku = retrofit.create(ApiServiceRoku::class.java)
        lastRokuIP = ipAddress
        return apiServiceForRoku as ApiServiceRoku
    }

    /**
     * Always rebuilds the Roku service and replaces the cached one, so a later
     * getApiServiceForRoku call with the same IP reuses this instance.
     */
    fun getApiServiceForDetailsRoku(ipAddress: String): ApiServiceRoku =
        synchronized(this) {
            setupRetrofitForRoku(ipAddress)
        }

    fun getApiServiceForRoku(ipAddress: String): ApiServiceRoku =
        synchronized(this) {
            // For example, two calls with IP A build the service once, and a following call with B
            // rebuilds it and records B.
            if (apiServiceForRoku == null || lastRokuIP != ipAddress) {
                setupRetrofitForRoku(ipAddress)
            } else {
                apiServiceForRoku as ApiServiceRoku
            }
        }

    fun getApiServiceForTv(): ApiService =
        synchronized(this) {
            apiService ?: setupRetrofit()
        }

    companion object {
        private var instance: ApiClient? = null

        /**
         * Never returns null despite the nullable type, and synchronisation keeps two threads from
         * creating separate clients.
         */
        @Synchronized
        fun getInstance(): ApiClient? {
            return instance ?: ApiClient().also {
                instance = it
            }
        }
    }
}
