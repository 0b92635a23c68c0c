package com.application.tutorial.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.application.tutorial.R
import tutorial.clicks.TutorialClickListener

/**
 * First tutorial page: only "next", which moves to the second page.
 */
class TutorialActivityTutorial : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTutorialPage(
            R.string.tutorial_title_1, R.string.tutorial_text_1, R.string.tutorial_next,
            null, TutorialClickListener(this, 0)
        )
    }
}
