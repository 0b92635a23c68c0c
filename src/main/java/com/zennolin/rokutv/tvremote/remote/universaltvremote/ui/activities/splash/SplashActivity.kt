/*
 * Drives the splash screen. It shows either a start button or a loader depending on first-run
 * state, starts the consent flow, and on API 33+ asks for notification permission before
 * scheduling two periodic notification workers. Ad readiness is tracked in two flags,
 * fullAdsLoaded and bannerLoaded, which this activity, SplashAdCacheListener and SplashDelayedTask
 * all set and read. Once both are true, a first-time user sees the start button and a returning
 * user is sent on automatically. Two main-looper handlers hold fallbacks: a 10-second timeout that
 * reveals the button and a 6-second launch posted after consent.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.application.appsrc.utils.hide
import com.application.appsrc.utils.show
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.ActivitySplashBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.engine.TransLaunchFullAdsActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.base.BaseActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.workers.NotificationWorker

import engine.app.fcm.GCMPreferences
import engine.app.gdpr.ConsentRequestHandler
import engine.app.listener.OnBannerAdsIdLoaded
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils

import java.util.concurrent.TimeUnit

import tutorial.clicks.TutorialClickListener

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), OnBannerAdsIdLoaded {
    /**
     * Null until onCreate inflates it; the other splash classes reach views through it with
     * null-checked calls.
     */
    var binding: ActivitySplashBinding? = null
    /**
     * Created only on first run; it holds timeoutRunnable so the ad callbacks can cancel it once
     * both ads are done.
     */
    var fallbackHandler: Handler? = null
    /**
     * Created by the consent callback for returning users; it holds launchRunnable, which is
     * removed after an ad-driven launch.
     */
    var dashboardHandler: Handler? = null
    /**
     * Set true on both success and failure of full-ad caching, so it means the caching attempt
     * finished, not that an ad is available.
     */
    var fullAdsLoaded: Boolean = false
    /**
     * Set true whether the banner loaded or failed; it marks the banner attempt as finished.
     */
    var bannerLoaded: Boolean = false
    var preferences: GCMPreferences? = null
    /**
     * Limits launchNextScreen to one start-and-finish, even when the timer, a button click and an
     * ad callback all reach it.
     */
    private var launched: Boolean = false
    /**
     * Task id 0 maps to launchNextScreen in SplashDelayedTask.
     */
    val launchRunnable = SplashDelayedTask(this, LAUNCH_TASK)
    /**
     * Task id 1 is the fallback timeout that reveals the start button.
     */
    val timeoutRunnable = SplashDelayedTask(this, 1)
    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; the callback handles both grant and denial.
     */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            SplashPermissionAndConsentCallback(this)
        )

    /**
     * Posts task id 2, which after 1.5 seconds marks the banner finished and, if the full ad is
     * also done, shows the button or launches.
     */
    override fun onBannerLoaded() {
        println("SplashActivity.onBannerFailToLoad hi ads loading 001 with banner load")
        println("SplashActivity.openDashboardThroughBannerLoaded 001")
        val runnable = SplashDelayedTask(this, 2)
        Handler().postDelayed(runnable, 1500)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashBinding = ActivitySplashBinding.inflate(layoutInflater)
        binding = splashBinding
        setContentView(splashBinding.root)
        window.apply {
            statusBarColor = ContextCompat.getColor(
                this@SplashActivity,
                android.R.color.black
            )
        }
        launched = false
        binding?.layoutStart?.setOnClickListener(TutorialClickListener(this, 1))
        // Reuses an existing preferences object or creates one, then stores it so the listener and
        // the tasks read the same instance.
        val prefs = preferences ?: GCMPreferences(this)
        preferences = prefs
        // If the stored first-time string contains "true", the first-time flag is written as true
        // before it is read below.
        if (prefs.firsttimeString.contains("true")) {
            preferences?.setFirstTime(true)
        }
        val callback = SplashPermissionAndConsentCallback(this)
        // Starts the consent request; when consent is given, the callback begins ad caching and
        // banner loading.
        ConsentRequestHandler(this, callback)

        // On first run the start button stays as laid out, and a 10-second timer forces it into
        // view even if ads never finish. Otherwise the loader shows, the button hides, and the run
        // is meant to end in an automatic launch.
        if (preferences?.isFirsttime == true) {
            fallbackHandler = Handler(Looper.getMainLooper())
            fallbackHandler!!.postDelayed(timeoutRunnable, 10_000L)
        } else {
            binding?.loaderAnimation.show()
            binding?.layoutStart.hide()
        }
        // The terms view gets the first-time flag, with false used when preferences are absent.
        Utils.setTermsAndConditions(this, binding?.layoutTnc?.rootView, preferences?.isFirsttime ?: false)
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions schedule
        // the workers directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                scheduleNotificationWorkers()
            } else {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else scheduleNotificationWorkers()
    }

    /**
     * Enqueues two unique periodic jobs: one with a two-day start delay and period, the other with
     * five days.
     */
    fun scheduleNotificationWorkers() {
        Log.d("TAG", "callNotificationWorker: sechdule")
        enqueuePeriodicWork(
            workName = "rich_media_1",
            initialDelay = 2, initialDelayUnit = TimeUnit.DAYS,
            repeatInterval = 2, repeatUnit = TimeUnit.DAYS
        )
        enqueuePeriodicWork(
            workName = "rich_media_2",
            initialDelay = 5, initialDelayUnit = TimeUnit.DAYS,
            repeatInterval = 5, repeatUnit = TimeUnit.DAYS
        )
    }

    /**
     * Builds a periodic NotificationWorker request that carries workName as "task_type" input and
     * needs a connected network. A null initialDelay skips the start delay, and a non-null delay
     * with a null unit falls back to days. KEEP means that calling this on every launch leaves an
     * already enqueued job of the same name untouched, so its schedule is not reset.
     */
    private fun enqueuePeriodicWork(
        workName: String,
        initialDelay: Long?,
        initialDelayUnit: TimeUnit?,
        repeatInterval: Long,
        repeatUnit: TimeUnit
    ) {
        val inputData = workDataOf("task_type" to workName)
        val request = if (initialDelay != null) {
            PeriodicWorkRequest.Builder(
                NotificationWorker::class.java,
                repeatInterval, repeatUnit
            )
                .setInitialDelay(initialDelay, initialDelayUnit ?: TimeUnit.DAYS)
                .setInputData(inputData)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
        } else {
            PeriodicWorkRequest.Builder(
                NotificationWorker::class.java,
                repeatInterval, repeatUnit
            )
                .setInputData(inputData)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
        }
        WorkManager.getInstance(this@SplashActivity).enqueueUniquePeriodicWork(
            workName,
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }


    /**
     * A banner failure still counts as the banner attempt finishing, so the splash is not held
     * waiting for a banner that will not arrive.
     */
    override fun onBannerFailed() {
        println("SplashActivity.onBannerFailToLoad hi ads loading 001 with banner fail")
        bannerLoaded = true
        // For example, if the full-ad cache has already finished, a first-time user gets the start
        // button at once and a returning user is launched.
        if (preferences?.isFirsttime == true && fullAdsLoaded) {
            showStartButton()
        }
        if (preferences?.isFirsttime == false && fullAdsLoaded) {
            launchNextScreen()
        }

    }
    companion object {
        private const val LAUNCH_TASK = 0
    }


    /**
     * Picks the destination by purchase state: MainActivity for buyers, otherwise
     * TransLaunchFullAdsActivity. Click extras from the launching intent are forwarded only when
     * both are non-null, and "full_ads_type" is always "Launch".
     */
    fun launchNextScreen() {
        if (launched) return
        launched = true
        val destinationActivity =
            if (Slave.hasPurchased(this)) MainActivity::class.java else TransLaunchFullAdsActivity::class.java

        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")
        try {

            if (clickType != null && clickValue != null) {
                val intent = Intent(this, destinationActivity)
                    .putExtra("click_type", clickType)
                    .putExtra("click_value", clickValue)
                startActivity(
                    intent.putExtra("full_ads_type", "Launch")
                )
                println("SplashActivity.appLaunch$clickType $clickValue $destinationActivity")
            } else {
                startActivity(
                    Intent(this, destinationActivity)
                        .putExtra("full_ads_type", "Launch")
                )
            }
        } catch (e: Exception) {
            // If starting with forwarded extras throws, a plain start without the click extras is
            // tried instead.
            Log.d("SplashActivity", "appLaunch: Exception  ${e.message}")

            startActivity(
                Intent(this, destinationActivity)
                    .putExtra("full_ads_type", "Launch")
            )
        }
        // The splash closes itself so back navigation does not return to it.
        finish()
    }

    /**
     * Reveals the start button and terms and hides the loader; it does nothing while binding is
     * null.
     */
    fun showStartButton() {
        binding?.let {
            it.layoutStart.show()
            it.loaderAnimation.hide()
            it.layoutTnc.show()
        }
    }
}
