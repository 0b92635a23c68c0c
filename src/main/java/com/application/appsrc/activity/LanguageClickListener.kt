/*
 * Handles the language screen's two controls. Action 0 goes through onBackPressed, which the
 * dispatcher callback registered in LanguageActivity.onResume handles. Any other action saves
 * selectedIndex, returns its language code as "lang_selected" with RESULT_OK, and finishes.
 */
package com.application.appsrc.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View

class LanguageClickListener(val activity: LanguageActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            else -> {

                var lang = ""
                // When items is null, nothing happens, not even marking the page as shown; when
                // items is empty, the page is marked shown but the screen stays open.
                activity.adapter?.items?.let {
                    activity.preferences?.setLanguagePageShown(true)
                    if (it.isNotEmpty()) {
                        // selectedIndex indexes the list directly, so it must already be in range,
                        // as onCreate sets it from the saved preference.
                        lang = it[activity.selectedIndex].code
                        activity.preferences?.setLanguage(activity.selectedIndex)
                        val intent = Intent()
                        intent.putExtra("lang_selected", lang)
                        activity.setResult(RESULT_OK, intent)
                        activity.finish()
                    }
                }
            }
        }
    }
}
