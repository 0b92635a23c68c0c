package com.application.appsrc.utils.model

import android.graphics.drawable.Drawable

/**
 * One language the app offers: its display name, its language tag, the icon drawn beside it and
 * whether it is the current choice on the language screen.
 */
data class LanguageModel(
    val name: String,
    val code: String,
    val background: Drawable?,
    var selected: Boolean = false
)
