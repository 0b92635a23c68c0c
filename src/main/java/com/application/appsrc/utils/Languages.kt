/*
 * The languages the app offers, in the order their index is saved in GCMPreferences.language.
 */
package com.application.appsrc.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.application.appsrc.R
import com.application.appsrc.utils.model.LanguageModel

private val LANGUAGES = listOf(
    "English" to "en", "Hindi" to "hi", "Spanish" to "es", "French" to "fr", "German" to "de",
    "Portuguese" to "pt", "Russian" to "ru", "Arabic" to "ar", "Japanese" to "ja", "Korean" to "ko"
)

/**
 * A fresh list on every call, so the screen can mark its selection without touching others.
 */
fun Context.loadLanguages(): MutableList<LanguageModel> =
    LANGUAGES.map { (name, code) ->
        LanguageModel(name, code, ContextCompat.getDrawable(this, R.drawable.lang_icon))
    }.toMutableList()

fun Context.languages(): List<LanguageModel> = loadLanguages()
