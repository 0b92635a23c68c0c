/*
 * Groups small stateless helpers for UI feedback, navigation, networking and notifications, most
 * of them written as extensions that callers bring into scope through ExtensionFunction.
 * getHotspotIp reads the DHCP address of the current Wi-Fi link and hands it to intToIp, so both
 * rely on the same little-endian int layout. The notification helper builds its channel, layouts
 * and tap intent first and posts only at the end, after passing the event name to the analytics
 * call. Only getHotspotIp takes a lock; the other helpers keep no shared state and can be called
 * in any order.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.services.IPDetectService
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash.SplashActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.base.BaseFragment
import engine.app.adshandler.AHandler
import engine.app.analytics.logAnalyticsEvent

object ExtensionFunction {

    /**
     * Loads tv_button_anim afresh on every call and starts it on the view, which replaces any
     * animation already running on that view.
     */
    fun startButtonAnimation(context: Context, view: View) {
        val thumbAnim =
            AnimationUtils.loadAnimation(context, R.anim.tv_button_anim)
        view.startAnimation(thumbAnim)
    }

    /**
     * Returns the NavController only while the current destination equals destinationId, else
     * null, so a caller can skip navigating once the fragment is no longer current, for example
     * when a second tap arrives after the first has already navigated away.
     */
    fun BaseFragment<*>.getControllerForDestination(destinationId: Int): NavController? {
        return if (findNavController().currentDestination?.id == destinationId) {
            findNavController()
        } else null
    }




    /**
     * Reads the address least significant byte first, matching the little-endian int WifiManager
     * reports; for example 0x0101A8C0 gives 192.168.1.1. Masking each shifted value with 0xFF
     * keeps negative ints, whose high byte is 128 or more, from producing negative parts.
     */
    fun intToIp(ip: Int): String {
        val sb = StringBuilder()
        sb.append(ip and 0xFF).append(".")
            .append(ip shr 8 and 0xFF).append(".")
            .append(ip shr 16 and 0xFF).append(".")
            .append(ip shr 24 and 0xFF)

        Log.d("ContentValues", "got ip: $sb")

        return sb.toString()
    }

    /**
     * Returns the receiver padded with filler until it holds six items; the receiver itself is not
     * changed, so callers must use the returned list. A null receiver becomes a new list of six
     * fillers, a list of four gains two, and a list of six or more comes back untouched because
     * the loop count is zero or negative.
     */
    fun <T> List<T>?.padListToSix(filler: T): List<T> {
        if (this.isNullOrEmpty().not() && this?.size == 6) return this
        val list = this?.toMutableList() ?: mutableListOf()
        val remainingCount = 6 - list.size

        for (i in 0 until remainingCount) {
            list.add(filler)
        }

        return list
    }

    /**
     * Hides the soft keyboard bound to this view's window; nothing happens if the input method
     * service cannot be obtained.
     */
    fun View.hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(this.windowToken, 0)
    }


    /**
     * Returns true only when the active network reports Wi-Fi transport; a null context, no active
     * network or missing capabilities all give false.
     */
    fun Context?.isWifiConnected(): Boolean {
        val connectivityManager =
            this?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Shows a full-width cancelable dialog; tapping disconnect runs onSuccess before dismissing,
     * while cancel or the back key only closes it without calling onSuccess.
     */
    fun FragmentActivity.showDisconnectDialog(onSuccess : () -> Unit) {
        val dialog = Dialog(this, R.style.TransparentDialog)
        dialog.setContentView(R.layout.dialog_disconnect)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Get references to views
        val tvCancel = dialog.findViewById<AppCompatTextView>(R.id.cancel)
        val tvDisconnect = dialog.findViewById<AppCompatTextView>(R.id.disconnect)

        val adsLayout = dialog.findViewById<LinearLayout>(R.id.adsbanner)
        // The view returned by AHandler.getInstance().getAdView is added to the adsbanner container;
        // the safe call skips this when the layout has no such view.
        adsLayout?.addView(AHandler.getInstance().getAdView(this, "dialog_disconnect"))


        // Cancel only closes the dialog; disconnect runs the callback first
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvDisconnect.setOnClickListener {
            onSuccess.invoke()
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        dialog.show()

    }


    fun Context.showToast(msg:String){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows a notification.
     *
     * @param channelName        the channel name
     * @param channelID          the channel id
     * @param notificationId     the notification id
     * @param notificationTitle  the notification title
     * @param notificationMsg   the notification msg
     * @param btn2Text           the btn 2 text
     * @param imageRes           the image resource
     * @param eventName          the analytics event
     * @param requestCode        the request code
     * @param deeplinkValue      the deeplinkValue
     */
    @SuppressLint("RemoteViewLayout")
    fun Context.showNotification(
        channelName: String,
        channelID: String,
        notificationId: Int,
        notificationTitle: String,
        notificationMsg: String,
        btn2Text: String,
        imageRes: Int,
        eventName: String,
        requestCode: Int,
        deeplinkValue: String

    ) {
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
// Android O, aka API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_MAX
            val channel = NotificationChannel(channelID, channelName, importance)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }
        // Both layouts get the same title and message; only the expanded one also carries the
        // button text and the image.
        val notificationCollapsed =
            RemoteViews(this.packageName, R.layout.custom_status_per_layout_collapsed)
        notificationCollapsed.setTextViewText(
            R.id.txt_title,
            notificationTitle
        )
        notificationCollapsed.setTextViewText(R.id.txt_subtitle, notificationMsg)
// Initializing Notification Expanded
        val notificationExpanded =
            RemoteViews(this.packageName, R.layout.custom_status_per_layout_expanded)
        notificationExpanded.setTextViewText(R.id.txt_title, notificationTitle)
        notificationExpanded.setTextViewText(R.id.txt_subtitle, notificationMsg)
        // For buttons
        notificationExpanded.setTextViewText(R.id.btn_negative, btn2Text)
// For Image
        notificationExpanded.setImageViewResource(R.id.image, imageRes)
        // Tapping the notification starts SplashActivity in a fresh task that clears the existing
        // one, carrying click_type set to deeplink and click_value set to deeplinkValue.
        val notificationIntent = Intent(
            this,
            SplashActivity::class.java
        )
        notificationIntent.putExtra(
            "click_type",
            "deeplink"
        )
        notificationIntent.putExtra(
            "click_value",
            deeplinkValue
        )
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // A second call with the same requestCode and an equal intent reuses the existing
        // PendingIntent, and FLAG_UPDATE_CURRENT swaps in the new extras such as deeplinkValue;
        // FLAG_IMMUTABLE is required when targeting API 31 or higher.
        val pendingIntent = PendingIntent.getActivity(
            this,
            requestCode,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

// Creating notification
        val builder = NotificationCompat.Builder(this, channelID)

        builder.setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon)
        builder.setCustomContentView(notificationCollapsed)
        builder.setCustomBigContentView(notificationExpanded)
        // Auto-cancel removes the notification as soon as the user taps it.
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        val notification: Notification = builder.build()
        // Analytics event
        logAnalyticsEvent(this, eventName)

        // Posting with a notificationId that is already shown replaces that notification instead
        // of adding a second one.
        notificationManager.notify(notificationId, notification)

    }

    @Synchronized
    fun getHotspotIp(mService: IPDetectService?): String? {
        val mWifiManager = WifiApManager(mService!!)
        var hostIP: String? = null
        val connectManager =
            mService.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectManager != null) {
            val connectivityInfoList = connectManager.allNetworks
            var info: NetworkInfo? = null

            // Stops at the first network whose NetworkInfo is Wi-Fi and skips null lookups; if no
            // Wi-Fi entry exists, info keeps whatever the last lookup returned, which is why the
            // type is checked again after the loop.
            run loop@{
                for (item in connectivityInfoList) {
                    info = connectManager.getNetworkInfo(item)
                    if (info == null) continue
                    Log.d("Utils", "Hello Utils.isConnectedToHotSpot " + info!!.typeName)
                    if (info!!.type == ConnectivityManager.TYPE_WIFI) {
                        break
                    }
                }
            }
            if (info != null && ConnectivityManager.TYPE_WIFI == info!!.type) {
                if (info!!.isAvailable) {
                    // Disconnecting and disconnected states are rejected first, and
                    // isConnectedOrConnecting must then hold as well.
                    if (info!!.state != NetworkInfo.State.DISCONNECTED && info!!.state != NetworkInfo.State.DISCONNECTING) {
                        if (info!!.isConnectedOrConnecting) {
                            val extraInfo: String? = info!!.extraInfo
                            Log.d("Utils", "Hello WIFI connected")
                            // Getting WiFi information
                            val wifiInfo = mWifiManager.wifiManager!!.connectionInfo
                            if (wifiInfo == null) {
                                Log.d("Utils", "Hello Utils.isConnectedToHotSpot null WifiInfo")
                            } else {
                                // The supplicant state is mapped to a detailed state, and only
                                // CONNECTED or OBTAINING_IPADDR go on to the address read.
                                val state = WifiInfo.getDetailedStateOf(wifiInfo.supplicantState)
                                val name = wifiInfo.ssid
                                Log.d("Utils", "Hello Utils.isConnectedToHotSpot $state $name")
                                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                                    val ssid = wifiInfo.ssid
                                    var bssid = wifiInfo.bssid
                                    if (!WifiApManager.isValidSsid(ssid ?: bssid)) {
                                        WifiApManager.isValidSsid(extraInfo)
                                    }
                                    // A zero address is logged as not connected and leaves hostIP
                                    // null; any other value is converted through intToIp.
                                    val host = mWifiManager.wifiManager!!.dhcpInfo.ipAddress

                                    if (host != 0) {
                                        hostIP = intToIp(host)
                                    } else {
                                        Log.d("Utils", "Hello Utils.updateNetworkSettings not connected")
                                    }
                                } else {
                                    Log.d("Utils", "Hello Utils.updateNetworkSettings not connected")
                                }
                            }
                        } else {
                            Log.d("Utils", "Hello WIFI not connected")
                        }
                    } else {
                        Log.d("Utils", "Hello WIFI not connected")
                    }
                } else {
                    Log.d("Utils", "Hello WIFI not connected")
                }
            } else {
                Log.d("Utils", "Hello Utils.isConnectedToHotSpot not TYPE_WIFI or null")
            }
        }
        Log.e("Utils", "Hello getHostHotSpotIp 000 hostIP $hostIP")
        return hostIP
    }

}
