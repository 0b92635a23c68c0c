/*
 * Handles the buttons on the third tutorial page: action 0 logs and hands completion to
 * completeTutorial, while any other value returns to the second page with a right-sliding
 * transition and finishes this page.
 */
package tutorial.clicks

import android.content.Intent
import android.view.View
import com.application.tutorial.R
import com.application.tutorial.activity.TutorialActivityTutorial2
import com.application.tutorial.activity.TutorialActivityTutorial3
import engine.app.analytics.logEvent

class Tutorial3ClickListener(val activity: TutorialActivityTutorial3, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                logEvent(activity, "TUTORIAL_PAGE3")
                // Unlike the back branch, this path neither finishes the activity nor starts
                // another one here.
                activity.completeTutorial()
            }

            else -> {
                logEvent(activity, "TUTORIAL_PAGE3_PREV")
                activity.startActivity(Intent(activity, TutorialActivityTutorial2::class.java))
                activity.overridePendingTransition(
                    R.anim.animate_slide_in_left, R.anim.animate_slide_out_right
                )
                activity.finish()
            }
        }
    }
}
