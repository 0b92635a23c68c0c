/*
 * Adapts three single-method callback interfaces from AndroidX and Material libraries. Only
 * onActivityResult has logic of its own: it applies a selected language as the app locale.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.dashboard

import android.app.Activity
import android.text.Editable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout

/**
 * adapterIndex is kept for the callers; no method reads it.
 */
class DashboardCallbackAdapter(val adapterIndex:Int) : ActivityResultCallback<ActivityResult>, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter {
    /**
     * A result other than RESULT_OK, a null intent or a missing "lang_selected" extra leaves the
     * locale unchanged.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val language = intent?.getStringExtra("lang_selected")
            language?.let {
                // forLanguageTags parses a comma-separated list of language tags, such as "fr" or
                // "en-US,es". setApplicationLocales then applies it to the whole app through
                // AppCompat, which can recreate running activities.
                val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(it)
                AppCompatDelegate.setApplicationLocales(appLocale)
            }
        }
    }

    /**
     * Clamps an absolute corner size as MaskableFrameLayout does; other sizes pass unchanged.
     * adapterIndex plays no part here.
     */
    override fun apply(size: CornerSize):CornerSize {
        return if (size is AbsoluteCornerSize) ClampedCornerSize.createFromCornerSize(size) else size
    }

    /**
     * Counts the characters of the possibly null editable, as TextInputLayout's default counter.
     */
    override fun countLength(editable: Editable?):Int {
        return editable?.length ?: 0
    }

}
