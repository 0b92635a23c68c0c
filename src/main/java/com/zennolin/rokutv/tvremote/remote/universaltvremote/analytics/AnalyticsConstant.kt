/*
 * Holds string keys, all with distinct values, as compile-time constants in a companion object,
 * grouped by screen, ad placement and feature. A const val is inlined into its callers, so a
 * changed string takes effect only where callers are recompiled. Any consumer that is keyed on
 * these values must match their exact spelling and case.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.analytics


/**
 * Has no instance members; callers read AnalyticsConstant.NAME, and Java sees each const as a
 * static field of the class.
 */
class AnalyticsConstant {

    companion object {


        const val SHORTCUT_CREATION = "shortcut_creation";




        /**
         * DROPDOWN_OPEN ("dropdown_open") and Drop_Down_click ("drop_down_click") use underscores
         * differently, so they stay two separate keys.
         */
        const val Scan_Click = "scan_click"
        const val POPUP_Option_TAP = "popup_option_tap"
        const val DROPDOWN_OPEN = "dropdown_open"
        const val PACKAGECLICK = "package_click"

        //Wifi
        const val Wifi_On = "wifi_on"

        // Bluetooth
        const val Bluetooth_On = "bluetooth_on"

        const val Drop_Down_click = "drop_down_click"
        const val POPUP_CLICK = "popup_click"
        const val CONTROL_CLICK = "control_click"

        /**
         * Ad placement keys named by screen or fragment; REMOTE_BUTTON_CLICK_AD has no "_ad" in
         * its value.
         */
        const val CAST_ADS = "cast_ads"
        const val FRAGMENT_ADAPTER_AD = "fragment_adapter_ads"
        const val REMOTE_FRAG_AD = "remote_frag_ad"
        const val CONTROLS_FRAG_AD = "controls_frag_ad"
        const val REMOTE_BUTTON_CLICK_AD = "remote_button_click"

        const val HomeScreen_Ad_Impression = "home_screen_ad_impression"
        const val HomeScreen_Ad_Click = "home_screen_ad_click"
        const val REMOTE_TAB_AD_IMPRESSOIN = "remote_tab_ad_impressoin"
        /**
         * Names and values do not always agree, so trace a key by its string value:
         * PERMISSION_SREEN_AD_IMPRESSOIN holds "permission_screen_ad_impressoin".
         */
        const val PERMISSION_SREEN_AD_IMPRESSOIN = "permission_screen_ad_impressoin"
        const val LANGUAGE_SCREEN_AD_IMPRESSOIN = "language_screen_ad_impressoin"
        /**
         * This value ends in "impression" while its neighbours end in "impressoin", so a suffix
         * match over this group would miss it.
         */
        const val TAB_SCREEN_AD_IMPRESSOIN = "tabscreen_ad_impression"
        const val UNIVERSAL_TAB_AD_IMPRESSOIN = "universal_tab_ad_impressoin"

        /**
         * Values abbreviate freely; for example, HomeScreen_PREMIUM_PACKAGE_APPLY is
         * "home_premium_pkage_apply_click".
         */
        const val HomeScreen_SHOT_SCREEN = "home_shot_screen"
        const val HOME_CONTROL_SCREEN = "home_control_screen"
        const val HomeScreen_PREMIUM_PACKAGE_APPLY = "home_premium_pkage_apply_click"
        const val SHOT_SCREEN_SCREENSHOT_APPLY = "shot_screen_shot_apply"
        const val SHOT_SCREEN_TV_SCREEN_APPLY = "shot_screen_tv_screeen_apply"

        // Fragment Onboarding
        const val FRAGMENT_ONBORD_1_AD_IMPRESSOIN = "fragment_onbord_1_ad_impressoin"
        /**
         * Each onboarding page has impression, failed and click keys, and the number in the name
         * matches the number in the value.
         */
        const val FRAGMENT_ONBORD_1_AD_FAILED = "fragment_onbord_1_ad_failed"
        const val FRAGMENT_ONBORD_1_AD_CLICK = "fragment_onbord_1_ad_click"
        const val FRAGMENT_ONBORD_2_AD_IMPRESSOIN = "fragment_onbord_2_ad_impressoin"
        const val FRAGMENT_ONBORD_2_AD_FAILED = "fragment_onbord_2_ad_failed"
        const val FRAGMENT_ONBORD_2_AD_CLICK = "fragment_onbord_2_ad_click"
        const val FRAGMENT_ONBORD_3_AD_IMPRESSOIN = "fragment_onbord_3_ad_impressoin"
        const val FRAGMENT_ONBORD_3_AD_FAILED = "fragment_onbord_3_ad_failed"
        const val FRAGMENT_ONBORD_3_AD_CLICK = "fragment_onbord_3_ad_click"

        // Other Tabs Ad
        const val TAB_SHOTSREEN_AD_IMPRESSOIN = "tab_shotsreen_ad_impressoin"
        const val TAB_SHOTSREEN_AD_CLICK = "tab_shotsreen_ad_click"
        const val TAB_REMOTE_AD_IMPRESSOIN = "tab_remote_ad_impressoin"
        const val TAB_HELP_AD_IMPRESSOIN = "tab_help_ad_impressoin"
        const val TAB_UNIVERSAL_REMOTES_AD_IMPRESSOIN = "tab_universal_remotes_ad_impressoin"
        const val REMOTE_POPUP_AD_IMPRESSOIN = "remote_popup_ad_impressoin"
        const val HOME_EXIT_AD_IMPRESSOIN = "home_exit_ad_impressoin"
        const val NOTIFICATION_AD_IMPRESSOIN = "notification_ad_impressoin"

        //Premium Ads
        const val PREMIUM_LAUNCH_ONBOARDING_AD_FAILED = "animation_onboarding_premium_ad_request_failed"
        /**
         * The values in this group start with "animation_onboarding_premium_ad", not the constant
         * names, and the failed key adds "request".
         */
        const val PREMIUM_LAUNCH_ONBOARDING_AD_IMPRESSION = "animation_onboarding_premium_ad_impression"
        const val PREMIUM_LAUNCH_ONBOARDING_AD_CLICK = "animation_onboarding_premium_ad_click"
        const val PREMIUM_LAUNCH_ONBOARDING_AD = "premium_launch_onboarding_ads"

        //Location Permission
        const val LOCATION_PERMISSION_REQUEST_CLICK = "location_permission_request_click"
        /**
         * Only the string value acts as the key; the group comments around it have no effect at
         * runtime.
         */
        const val TAB_AD_WATCH_CONTINUE = "tab_ad_watch_continue"

        //Exit Ad
        const val EXIT_AD_IMPRESSION = "exit_ad_impression"
        const val EXIT_AD_CLICK = "exit_ad_click"

        //Guide scanning/ animation
        const val Screen_0_Native_ad_Impres = "screen_0_native_ad_impres"
        /**
         * Native ad keys exist for screens 0 to 2 only.
         */
        const val Screen_0_Native_ad_Click = "screen_0_native_ad_click"
        const val Screen_1_Native_ad_Impres = "screen_1_native_ad_impres"
        const val Screen_1_Native_ad_Click = "screen_1_native_ad_click"
        const val Screen_2_Native_ad_Impres = "screen_2_native_ad_impres"
        const val Screen_2_Native_ad_Click = "screen_2_native_ad_click"

        /**
         * Banner keys cover screens 0 to 4 and spell impression "inpres", unlike the native
         * "impres".
         */
        const val Screen_0_Banner_ad_Inpres = "screen_0_banner_ad_inpres"
        const val Screen_0_Banner_ad_Click = "screen_0_banner_ad_click"
        const val Screen_1_Banner_ad_Inpres = "screen_1_banner_ad_inpres"
        const val Screen_1_Banner_ad_Click = "screen_1_banner_ad_click"
        const val Screen_2_Banner_ad_Inpres = "screen_2_banner_ad_inpres"
        const val Screen_2_Banner_ad_Click = "screen_2_banner_ad_click"
        const val Screen_3_Banner_ad_Inpres = "screen_3_banner_ad_inpres"
        const val Screen_3_Banner_ad_Click = "screen_3_banner_ad_click"
        const val Screen_4_Banner_ad_Inpres = "screen_4_banner_ad_inpres"
        const val Screen_4_Banner_ad_Click = "screen_4_banner_ad_click"

        /**
         * Interstitial keys exist only for screen 0.
         */
        const val Screen_0_Int_ad_Inpres = "screen_0_int_ad_inpres"
        const val Screen_0_Int_ad_Click = "screen_0_int_ad_click"

        //Language
        const val LANGUAGE_AD_IMPRESSION = "language_ad_impression"
        /**
         * These are separate from LANGUAGE_SCREEN_AD_IMPRESSOIN ("language_screen_ad_impressoin")
         * above, so both keys exist side by side.
         */
        const val LANGUAGE_AD_CLICK = "language_ad_click"
        const val LANGUAGE_AD_FAILED = "language_ad_failed"
        const val Language_Interstitial_Ad = "language_interstitial_ad"

        const val Tutorial_supremeScreen = "tutorial_supreme_screen"


        // Beta Premium / Lenient / Supreme
        const val PremiumB_SUPREME_Screen = "premiumB_supreme_screen"
        /**
         * Values keep the mixed-case B, C and D after "premium", so a case-sensitive match must
         * use them exactly.
         */
        const val PremiumD_SUPREME_Screen = "premiumD_supreme_screen"
        const val PremiumD_SUPREME_screen_purchase_init = "premiumD_supreme_screen_purchase_init"
        const val PremiumD_LENIENT_screen = "premiumD_lenient_screen"
        const val PremiumD_LENIENT_screen_purchase_init = "premiumD_lenient_screen_purchase_init"
        const val PremiumC_1_DAY_Ads_screen = "premiumC_1_day_ads_screen"


    }

}
