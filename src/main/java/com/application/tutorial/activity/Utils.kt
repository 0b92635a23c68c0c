/*
 * Helpers of the tutorial pages: TutorialUtils keeps how many times the tutorial was completed
 * (GCMPreferences' remaining-tutorial count, compared with Slave.LARGE_BANNER_OCCURANCE by the
 * launch routing), and showTutorialPage fills the shared page layout.
 */
package com.application.tutorial.activity

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.application.tutorial.R
import engine.app.fcm.GCMPreferences

class Utils {
    class TutorialUtils(context: Context) {
        private val preferences = GCMPreferences(context)

        fun onTutorialCompleted() {
            preferences.setRemainingTutorialPage(preferences.getRemainingTutorialPage() + 1)
        }
    }
}

/**
 * A null back listener hides the back button (first page).
 */
fun Activity.showTutorialPage(
    title: Int, text: Int, next: Int,
    back: View.OnClickListener?, onNext: View.OnClickListener
) {
    setContentView(R.layout.tutorial_page)
    findViewById<TextView>(R.id.tutorialTitle).setText(title)
    findViewById<TextView>(R.id.tutorialText).setText(text)
    findViewById<TextView>(R.id.tutorialNext).apply {
        setText(next)
        setOnClickListener(onNext)
    }
    findViewById<View>(R.id.tutorialBack).apply {
        if (back == null) visibility = View.INVISIBLE else setOnClickListener(back)
    }
}
