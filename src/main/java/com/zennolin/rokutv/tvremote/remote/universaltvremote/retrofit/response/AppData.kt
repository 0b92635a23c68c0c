/*
 * Describes one app entry in a list response; is_paid is a String, not a Boolean.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.response

data class AppData(
    val app_logo: String,
    val app_name: String,
    val id: String,
    val play_url: String,
    val is_paid: String
)
