/*
 * Continues the launch routing of TransLaunchFullAdsActivity when one of its steps ends. Code 0 is
 * the tutorial (it hands back through the Tutorial_Mapper_For_App broadcast, so its result is only
 * logged), 1 the language screen (a chosen language goes on to the transition or full-screen ad),
 * 2 the transition ad and 3 the full-screen ad, both of which end in MainActivity.
 */
package callbacks

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zennolin.rokutv.tvremote.remote.universaltvremote.engine.TransLaunchFullAdsActivity
import engine.app.adshandler.AHandler
import engine.app.listener.AppFullAdsListener
import engine.app.serviceprovider.Utils

class LaunchResultCallback(private val activity: TransLaunchFullAdsActivity, private val code: Int) :
    ActivityResultCallback<ActivityResult>, AppFullAdsListener {

    override fun onActivityResult(result: ActivityResult) {
        Log.d("TAG", "Result : >> code $code resultCode ${result.resultCode}")
        when (code) {
            0 -> {}
            1 -> if (result.resultCode == Activity.RESULT_OK) {
                if (Utils.isNetworkAvailable(activity) && AHandler.getInstance().shouldShowTransActivity(activity)) {
                    activity.showTransAd()
                } else {
                    activity.showLaunchFullAds()
                }
            }
            else -> onLaunchResult()
        }
    }

    /**
     * The last step of the routing: the dashboard opens and the routing screen closes.
     */
    fun onLaunchResult() {
        activity.openMainActivity()
        activity.finish()
    }

    override fun onFullAdLoaded() {
        onLaunchResult()
    }

    override fun onFullAdFailed() {
        onLaunchResult()
    }
}
