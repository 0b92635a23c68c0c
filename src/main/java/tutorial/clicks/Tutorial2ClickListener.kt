/*
 * Handles the two buttons on the second tutorial page: action 0 goes forward to TransAdsLoading,
 * and any other value goes back to the first tutorial page. Each path logs its own event, plays a
 * slide whose direction matches the move, and finishes this activity so it does not stay on the
 * back stack.
 */
package tutorial.clicks

import android.content.Intent
import android.view.View
import com.application.tutorial.R
import com.application.tutorial.activity.TransAdsLoading
import com.application.tutorial.activity.TutorialActivityTutorial
import com.application.tutorial.activity.TutorialActivityTutorial2
import engine.app.analytics.logEvent

class Tutorial2ClickListener(val activity: TutorialActivityTutorial2, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                logEvent(activity, "TUTORIAL_PAGE2_NEXT")
                activity.startActivity(Intent(activity, TransAdsLoading::class.java))
                activity.overridePendingTransition(
                    R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit
                )
                activity.finish()
            }

            else -> {
                logEvent(activity, "TUTORIAL_PAGE2_PREV")
                // Going back starts a new first-page instance, because that page finished itself
                // when it moved here.
                activity.startActivity(Intent(activity, TutorialActivityTutorial::class.java))
                activity.overridePendingTransition(
                    R.anim.animate_slide_in_left, R.anim.animate_slide_out_right
                )
                activity.finish()
            }
        }

    }
}
