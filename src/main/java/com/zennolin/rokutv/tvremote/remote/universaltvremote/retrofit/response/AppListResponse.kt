/*
 * Wraps a list of AppData entries together with status and msz strings.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.response

data class AppListResponse(
    val data: List<AppData>,
    val msz: String,
    val status: String
)
