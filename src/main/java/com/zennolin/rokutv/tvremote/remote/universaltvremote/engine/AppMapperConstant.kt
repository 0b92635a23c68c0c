package com.zennolin.rokutv.tvremote.remote.universaltvremote.engine

/**
 * Names shared by the launch screens: the extra that carries the full-ad type and its "Launch"
 * value.
 */
class AppMapperConstant private constructor() {
    val FULL_ADS_TYPE = "full_ads_type"
    val LAUNCH = "Launch"

    companion object {
        private var instance: AppMapperConstant? = null

        @JvmStatic
        fun getInstance(): AppMapperConstant = instance ?: AppMapperConstant().also { instance = it }
    }
}
