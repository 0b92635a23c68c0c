package com.application.tutorial.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.application.tutorial.R
import tutorial.clicks.Tutorial3ClickListener

/**
 * Last tutorial page: "back" returns to the second page, "get started" completes the tutorial.
 */
class TutorialActivityTutorial3 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTutorialPage(
            R.string.tutorial_title_3, R.string.tutorial_text_3, R.string.tutorial_done,
            Tutorial3ClickListener(this, 1), Tutorial3ClickListener(this, 0)
        )
    }

    /**
     * Counts the tutorial as shown and hands back to the launch routing, which listens for the
     * Tutorial_Mapper_For_App broadcast, then closes the page.
     */
    fun completeTutorial() {
        Utils.TutorialUtils(this).onTutorialCompleted()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("Tutorial_Mapper_For_App"))
        finish()
    }
}
