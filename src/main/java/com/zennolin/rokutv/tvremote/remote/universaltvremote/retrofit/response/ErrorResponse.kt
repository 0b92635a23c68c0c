/*
 * Error body that Gson fills from the JSON keys status and message, named explicitly with
 * SerializedName; both fields are mutable vars.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.retrofit.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("status")
    var status: String,
    @SerializedName("message")
    var message: String,

)
