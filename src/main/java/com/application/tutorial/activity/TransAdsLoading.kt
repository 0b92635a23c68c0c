package com.application.tutorial.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.application.tutorial.R
import engine.app.adshandler.AHandler
import engine.app.listener.AppFullAdsListener

/**
 * The ad step between the second and the third tutorial page: it shows the loading screen, asks
 * for a full-screen ad and, once the ad is done or none came, opens the third page.
 */
class TransAdsLoading : AppCompatActivity(), AppFullAdsListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trans_full_ads_activity)
        AHandler.getInstance().showFullAds(this, this)
    }

    private fun openLastPage() {
        startActivity(Intent(this, TutorialActivityTutorial3::class.java))
        overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit)
        finish()
    }

    override fun onFullAdLoaded() {
        openLastPage()
    }

    override fun onFullAdFailed() {
        openLastPage()
    }
}
