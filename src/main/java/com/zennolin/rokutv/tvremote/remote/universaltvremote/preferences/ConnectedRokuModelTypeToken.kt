/*
 * Carries the ArrayList<RokuScanModel> type so Gson can rebuild that generic list.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.preferences

import com.zennolin.rokutv.tvremote.remote.universaltvremote.models.RokuScanModel
import com.google.gson.reflect.TypeToken

class ConnectedRokuModelTypeToken : TypeToken<ArrayList<RokuScanModel>>()
