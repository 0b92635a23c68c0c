/*
 * Robolectric test of LanguageActivity opened with "come_from" set to true. It saves index 2 first
 * and checks that the "Spanish" row comes up checked. A tap on row 3 moves the single check once
 * the main looper runs. The select button then saves index 3, marks the language page as shown,
 * returns RESULT_OK with "fr" in "lang_selected" and finishes the activity.
 */
package com.application.appsrc.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.application.appsrc.databinding.LanguageItemLayoutBinding
import engine.app.fcm.GCMPreferences
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun savedChoiceSelected_tapMovesIt_selectSavesAndReturnsIt() {
        val prefs = GCMPreferences(app)
        // The index is stored before the activity is built, so the list reads it while it is being
        // created.
        prefs.setLanguage(2)
        val screen = Robolectric.buildActivity(
            LanguageActivity::class.java,
            Intent(app, LanguageActivity::class.java).putExtra("come_from", true)
        ).setup().get()
        val list = screen.binding!!.languageRecyclerView
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why the child count is checked first.
        fun row(i: Int) = LanguageItemLayoutBinding.bind(list.findViewHolderForAdapterPosition(i)!!.itemView)
        assertTrue(list.childCount > 3)
        assertEquals("Spanish", row(2).countyName.text.toString())
        assertTrue(row(2).isLanguageSelected.isChecked)
        assertFalse(row(3).isLanguageSelected.isChecked)

        row(3).root.performClick()
        // Advances the main looper by a second so any work queued by the click runs before the
        // check states are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(row(2).isLanguageSelected.isChecked)
        assertTrue(row(3).isLanguageSelected.isChecked)

        screen.binding!!.selectLanguage.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("fr", shadowOf(screen).resultIntent.getStringExtra("lang_selected"))
        // The saved value is the adapter position of the tapped row, 3, and not the language code
        // returned in the intent.
        assertEquals(3, prefs.getLanguage())
        assertTrue(prefs.isLanguagePageShown())
        assertTrue(screen.isFinishing)
    }
}
