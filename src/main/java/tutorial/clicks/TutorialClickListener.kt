/*
 * Dispatches one click to one of several screens, choosing the behaviour by the integer action
 * fixed at construction and casting the untyped target to the type that action expects. Action 0
 * moves from the first tutorial page to the second and finishes the first. Action 1 lets the
 * splash screen continue only on first launch. Action 2 logs and navigates up from the apps
 * fragment. Action 3 swaps which view group of the apps layout is visible; any other action does
 * nothing.
 */
package tutorial.clicks

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.findNavController
import com.application.appsrc.utils.hideView
import com.application.appsrc.utils.showView
import com.application.tutorial.R
import com.application.tutorial.activity.TutorialActivityTutorial
import com.application.tutorial.activity.TutorialActivityTutorial2
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.FragmentAppsBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.splash.SplashActivity
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps.AppsFragment
import engine.app.analytics.logEvent
import engine.app.analytics.logFragmentEvent

/**
 * Because target is Any, nothing at construction ties it to action; a mismatched pair fails with
 * ClassCastException only when the view is clicked.
 */
class TutorialClickListener(
    private val target: Any, private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val tutorialAct : TutorialActivityTutorial = target as TutorialActivityTutorial
                logEvent(tutorialAct, "TUTORIAL_NEXT")
                tutorialAct.startActivity(Intent(tutorialAct, TutorialActivityTutorial2::class.java))
                tutorialAct.overridePendingTransition(R.anim.animate_slide_left_enter,
                    R.anim.animate_slide_left_exit)
                // Finishing after starting the next page takes the first page off the back stack,
                // so back from page two does not return here.
                tutorialAct.finish()
            }

            1 -> {
                val splashAct: SplashActivity = target as SplashActivity
                logEvent(splashAct, "splash_start")
                // The click proceeds only when the first-time flag is true; if it is false or
                // preferences is null, the click just logs and stays on the splash screen.
                if (splashAct.preferences?.isFirsttime() == true) {
                    // Both the boolean and the string form of the flag are cleared before the next
                    // screen is launched.
                    splashAct.preferences?.setFirstTime(false)
                    splashAct.preferences?.setFirsttimeString("false")
                    splashAct.launchNextScreen()
                }
            }

            2 -> {
                val fragment: AppsFragment = target as AppsFragment
                fragment.logFragmentEvent("apps_page_back")
                fragment.findNavController().navigateUp()
            }

            3 -> {
                val binding: FragmentAppsBinding = target as FragmentAppsBinding
                // Hides the primary pair and shows the secondary pair, switching the layout from
                // one view group to the other.
                binding.titleText.hideView()
                binding.searchBar.showView()
                binding.cancelSearch.showView()
                binding.search.hideView()
            }
        }
    }
}
