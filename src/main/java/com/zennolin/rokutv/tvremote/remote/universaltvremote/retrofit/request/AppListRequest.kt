/*
 * Holds six String fields for a request, so the launch count and version travel as text rather
 * than numbers.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.request

data class AppListRequest(
    val app_id: String,
    val country: String,
    val launchcount: String,
    val os: String,
    val unique_id: String,
    val version: String
)
