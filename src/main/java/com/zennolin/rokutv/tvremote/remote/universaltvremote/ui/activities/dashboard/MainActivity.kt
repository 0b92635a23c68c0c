/*
 * Hosts the main navigation graph and handles deep links that arrive as click_type and click_value
 * intent extras. onCreate inflates the layout, starts an in-app update check and registers a local
 * receiver for the Exit_Mapper_For_App action. It also runs the deep-link handler once for the
 * launch intent. The receiver repeats that handling whenever the action is broadcast, and
 * onDestroy unregisters it. handleDeeplink maps notification_rich_media_2 to the second page of
 * MainFragment's view pager.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ActivityMainBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.base.BaseActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard.MainFragment
import engine.app.adshandler.AHandler
import engine.app.inapp.InAppUpdateManager
import engine.app.listener.InAppUpdateListener

class MainActivity: BaseActivity(), InAppUpdateListener {

    /**
     * This is created in onCreate, resumed from onResume and set to null in onDestroy.
     */
    var updateManager: InAppUpdateManager? = null


    /**
     * The activity asks AHandler for a full-screen ad only when no update is available.
     * onUpdateAvailable does nothing.
     */
    override fun onUpdateNotAvailable() {
        AHandler.getInstance().showFullAds(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContentView(ActivityMainBinding.inflate(layoutInflater).root)

        val navController = (supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment).navController

        updateManager = InAppUpdateManager(this@MainActivity)
            .also {
                it.checkForUpdate(this@MainActivity)
            }


        val broadcastManager = LocalBroadcastManager.getInstance(
            this@MainActivity
        )

        val intentFilter = IntentFilter("Exit_Mapper_For_App")

        broadcastManager.registerReceiver(broadcastReceiver, intentFilter)

        val mType = intent.getStringExtra("click_type")
        val mValue = intent.getStringExtra("click_value")

        // Both extras must be present, and click_type must equal deeplink ignoring case. Any
        // exception from the handler is swallowed, so launch continues.
        if (mType != null && mValue != null) {
            try {
                if (mType.equals("deeplink", true)) {
                    handleDeeplink(mValue)
                }
            } catch (e: Exception) {
            }
        }

    }

    val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

                // The values are read from the activity's own intent, not from the received broadcast
                val mValue = this@MainActivity.intent.getStringExtra("click_value")
                val mType = this@MainActivity.intent.getStringExtra("click_type")

                if (mType != null && mValue != null) {
                    try {
                        if (mType.equals("deeplink", true)) {
                            handleDeeplink(mValue)
                        }
                    } catch (e: Exception) {
                    }
                }

       }
    }


    override fun onUpdateAvailable() {

    }

    override fun onDestroy() {
        // Unregistering here balances the registration made in onCreate on the same
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this@MainActivity)
            .unregisterReceiver(broadcastReceiver)
        super.onDestroy()
        updateManager = null
    }

    override fun onResume() {
        super.onResume()
        updateManager?.resumeUpdate()
    }

    fun handleDeeplink(keyValue: String) {
        Log.d("TAG", "handleMapper: >>>> keyValue $keyValue")

        // Any value other than the two checked here is ignored.
        if (keyValue == "notification_rich_media_1") {
            // No action for this key
        } else if (keyValue == "notification_rich_media_2") {
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
            val childFragments = navHostFragment.childFragmentManager.fragments
            // The last fragment in the nav host's child manager is taken as the current one. If it
            // is not a MainFragment, or its binding or view pager is null, nothing changes; index
            // 1 is the second page.
            val fragment = childFragments.lastOrNull()
            (fragment as? MainFragment)?.let {
                it.binding?.viewPager?.currentItem = 1
            }
        }

    }
}
