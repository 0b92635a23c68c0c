package com.application.tutorial.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.application.tutorial.R
import tutorial.clicks.Tutorial2ClickListener

/**
 * Second tutorial page: "next" goes through the ad-loading step to the third page, "back" to the
 * first.
 */
class TutorialActivityTutorial2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTutorialPage(
            R.string.tutorial_title_2, R.string.tutorial_text_2, R.string.tutorial_next,
            Tutorial2ClickListener(this, 1), Tutorial2ClickListener(this, 0)
        )
    }
}
