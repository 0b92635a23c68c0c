/*
 * Carries the full ArrayList<ConnectedTVModel> type so Gson can deserialise that generic list.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.ConnectedTVModel
import com.google.gson.reflect.TypeToken

class ConnectedAndroidTvModelTypeToken : TypeToken<ArrayList<ConnectedTVModel>>()
