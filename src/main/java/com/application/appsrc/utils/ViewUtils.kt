/*
 * View helpers shared across the app: show/hide and showView/hideView switch a view between
 * VISIBLE and GONE (a null view is ignored), clearImage empties a recycled image before a new one
 * loads, and setImageHeight makes an image as tall as it is wide.
 */
package com.application.appsrc.utils

import android.view.View
import android.widget.ImageView

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.showView() {
    this?.visibility = View.VISIBLE
}

fun View?.hideView() {
    this?.visibility = View.GONE
}

fun ImageView.clearImage() {
    setImageDrawable(null)
}

fun ImageView.setImageHeight() {
    post {
        layoutParams = layoutParams?.also { it.height = width }
    }
}
