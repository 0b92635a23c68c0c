/*
 * Routes the user through a tutorial, the language screen, a transition ad or a full-screen ad
 * before reaching MainActivity. The choice rests on GCMPreferences flags, values held in Slave,
 * and network state. onCreate makes the first choice. A "Tutorial_Mapper_For_App" local broadcast
 * later repeats the language/ad part of it. Each child screen starts through an activity-result
 * launcher whose LaunchResultCallback carries its own code. A "Launch" type check gates both ad
 * display and the final jump to MainActivity.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.pnd.adshandler.R
import callbacks.LaunchResultCallback
import com.application.appsrc.activity.LanguageActivity
import com.application.tutorial.activity.TutorialActivityTutorial
import com.application.tutorial.activity.Utils.TutorialUtils
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.dashboard.MainActivity
import engine.app.PrintLog
import engine.app.adshandler.AHandler
import engine.app.fcm.GCMPreferences
import engine.app.server.v2.DataHubConstant
import engine.app.server.v2.Slave
import engine.app.serviceprovider.Utils


class TransLaunchFullAdsActivity:AppCompatActivity() {
    /**
     * Read once from the "full_ads_type" extra; only "Launch", in any case, leads to ads or to
     * MainActivity.
     */
    private var fullAdsType: String? = null
    private var appMapper: AppMapperConstant ? = null
    private var preferences: GCMPreferences? = null

    /**
     * Registered as field initializers, before the activity starts, as the Activity Result API
     * requires. The codes are 0 for the tutorial, 1 for language and 2 for the transition ad, and
     * the full-ad callback made later uses 3.
     */
    private val tutorialLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LaunchResultCallback(this, DEFAULT_CODE))
    private val languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LaunchResultCallback(this,
        1))
    private val mainLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LaunchResultCallback(this,
        2))


    /**
     * Repeats the language/ad choice from onCreate when the broadcast arrives, but without
     * clearing the from-language flag first.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("TAG", "Result : >> broadcastReceiver ")

            if (preferences != null && !preferences!!.isLanguagePageShown()){
                openLanguageScreen()
            }else {
                if (Utils.isNetworkAvailable(this@TransLaunchFullAdsActivity)) {
                    if (AHandler.getInstance()
                            .shouldShowTransActivity(this@TransLaunchFullAdsActivity)
                    ) {
                        showTransAd()
                    } else {
                        showLaunchFullAds()
                    }
                } else {
                    showLaunchFullAds()
                }
            }
        }
    }

    override fun onBackPressed() {
        // A null receiver equals only a null fullAdsType, so with appMapper null this is false;
        // with it set, "launch" or "LAUNCH" match. Every back press finishes the activity.
        if (appMapper?.LAUNCH.equals(fullAdsType, ignoreCase = true)) {
            openMainActivity()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.trans_full_ads_activity)

        appMapper =AppMapperConstant.getInstance()

        // preferences is always non-null after this, so the later preferences != null checks
        // always pass.
        if (preferences == null) {
            preferences = GCMPreferences(this)
        }

        // Registered before the type check, so a finish() below still runs onDestroy, which
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("Tutorial_Mapper_For_App"))

        if (intent != null) {
            fullAdsType = intent.getStringExtra(appMapper?.FULL_ADS_TYPE)
        }
        if (fullAdsType == null || appMapper == null) {
            finish()
        } else {

            val langShown = preferences?.isLanguagePageShown()
            val isFromLanguage = preferences?.getIsFromLanguage()
            Log.d("TAG", "Result : >> onCreate langShown $langShown isFromLanguage $isFromLanguage")

            TutorialUtils(this)
            var tutorialOccurCount = 0
            try {
                // If the value is not an integer, the count stays 0, and the tutorial, which needs
                // count > remaining, is skipped whenever remaining is 0 or more.
                tutorialOccurCount = Integer.parseInt(Slave.LARGE_BANNER_OCCURANCE)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val remainingTutorialPage = preferences?.getRemainingTutorialPage() ?: 0

            Log.d("TAG", "tutorialCount : >> $remainingTutorialPage and tutorialOccurCount $tutorialOccurCount")

            // Example: a count of 3 with 1 remaining page, not coming from the language screen,
            // gives 3 > 1, so the tutorial opens and no ad choice is made here.
            if ((tutorialOccurCount > remainingTutorialPage) && preferences != null && !preferences?.getIsFromLanguage()!!) {
                tutorialLauncher.launch(Intent(this@TransLaunchFullAdsActivity, TutorialActivityTutorial::class.java))
            }else {
                if (preferences != null && !preferences!!.isLanguagePageShown()) {
                    openLanguageScreen()
                } else {
                    if (Utils.isNetworkAvailable(this@TransLaunchFullAdsActivity)) {
                        if (AHandler.getInstance().shouldShowTransActivity(this@TransLaunchFullAdsActivity)) {
                            // Each ad branch clears the from-language flag, so that flag no longer
                            // blocks the tutorial check in a later onCreate.
                            preferences?.setIsFromLanguage(false)
                            showTransAd()
                        } else {
                            preferences?.setIsFromLanguage(false)
                            showLaunchFullAds()
                        }
                    } else {
                        preferences?.setIsFromLanguage(false)
                        showLaunchFullAds()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    fun showTransAd(){
        // The returned intent goes through mainLauncher, so its result arrives under code 2.
        val intent = AHandler.getInstance().getTransActivityIntent(this@TransLaunchFullAdsActivity, "true", "TRANS_ACTI_")
        mainLauncher.launch(intent)
    }

    fun showLaunchFullAds() {
        // Purchased or offline users skip ads: a "Launch" request goes straight to MainActivity,
        // and the activity finishes.
        if (!Slave.hasPurchased(this)) {
            if (Utils.isNetworkAvailable(this)) {
                if (appMapper?.LAUNCH.equals(fullAdsType, ignoreCase = true)) {
                    val mHandler = AHandler.getInstance()
                    val fullAdsCallback = LaunchResultCallback(this, 3)
                    PrintLog.print(
                        "handle launch trans prompt full ads  " + DataHubConstant.APP_LAUNCH_COUNT + " " + Slave.LAUNCH_REPEAT_FULL_ADS
                    )
                    val goPreferenceTrans = GCMPreferences(this)
                    goPreferenceTrans.setTransLaunchName(TransLaunchFullAdsActivity::class.java.name)
                    if (Slave.LAUNCH_NON_REPEAT_COUNT != null && Slave.LAUNCH_NON_REPEAT_COUNT.isNotEmpty()) {
                        // Non-repeat entries win: the first whose launch_full equals the launch
                        // count shows an ad and returns, skipping the repeat rule.
                        for (j in Slave.LAUNCH_NON_REPEAT_COUNT.indices) {
                            val fullAdLaunchCount = Utils.parseInt(Slave.LAUNCH_NON_REPEAT_COUNT[j].launch_full)
                            PrintLog.print("handle launch trans fullads  " + DataHubConstant.APP_LAUNCH_COUNT + " " + fullAdLaunchCount)
                            if (DataHubConstant.APP_LAUNCH_COUNT == fullAdLaunchCount) {
                                PrintLog.print("handle launch trans fullads non repeat..")
                                mHandler.showFullAds(this, fullAdsCallback)
                                return
                            }
                        }
                    }
                    PrintLog.print("handle launch trans prompt repease " + DataHubConstant.APP_LAUNCH_COUNT + " " + Slave.LAUNCH_REPEAT_FULL_ADS)
                    if (Slave.LAUNCH_REPEAT_FULL_ADS != null && !Slave.LAUNCH_REPEAT_FULL_ADS.equals("", ignoreCase = true)) {
                        // Example: a repeat value of "3" shows an ad at launch counts 3, 6 and 9;
                        // count 7 leaves 1, so the callback continues without an ad.
                        if (DataHubConstant.APP_LAUNCH_COUNT % Utils.parseInt(Slave.LAUNCH_REPEAT_FULL_ADS) == 0) {
                            PrintLog.print("handle launch trans fullads repeat..")
                            mHandler.showFullAds(this, fullAdsCallback)
                        } else {
                            fullAdsCallback.onLaunchResult()
                        }
                    } else {
                        // A null or empty repeat value means no repeat ad, but the callback is
                        // still invoked.
                        fullAdsCallback.onLaunchResult()
                    }
                }
            } else {
                if (appMapper?.LAUNCH.equals(fullAdsType, ignoreCase = true)) {
                    openMainActivity()

                }
                finish()
            }
        } else {
            if (appMapper?.LAUNCH.equals(fullAdsType, ignoreCase = true)) {
                openMainActivity()

            }
            finish()
        }
    }

    private fun openLanguageScreen() {
        val intent = Intent(this, LanguageActivity::class.java)
        // The "come_from" flag is set to true, and the result returns under code 1.
        intent.putExtra("come_from", true)
        languageLauncher.launch(intent)
    }
    fun openMainActivity() {
        // Extras come from the activity's own intent, read before the local intent below shadows
        // that name.
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")
        val packageName = intent.getStringExtra("PackageName")
        try {
            // Extras are forwarded only when both click_type and click_value are present, and
            // PackageName may be forwarded as null. Any exception falls back to a plain
            // MainActivity start.
            if (clickType != null && clickValue != null) {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("click_type", clickType)
                intent.putExtra("click_value", clickValue)
                intent.putExtra("PackageName", packageName)
                startActivity(intent)
            } else {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
        } catch (e: Exception) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
    }


    companion object{
        /**
         * Result code for the tutorial launcher.
         */
        const val DEFAULT_CODE = 0
    }


}
