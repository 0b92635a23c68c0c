/*
 * The Roku page's touch pad: a touch is classed by where the finger lifts, with the same thirds
 * as the Android TV pad (horizontal thirds first, so corners are LEFT or RIGHT and the centre sends
 * nothing). Every event is consumed.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.navigations.roku

import android.view.MotionEvent
import android.view.View
import com.zennolin.rokutv.tvremote.remote.universaltvremote.enums.RokuEnum

class PadTouchListener(
    private val fragment: RokuNavigationFragment
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                event.setLocation(view.width / 2f, view.height / 2f)
            }

            MotionEvent.ACTION_UP -> {
                val x = event.x
                val y = event.y
                val width = view.width
                val height = view.height
                when {
                    x < width / 3 -> fragment.sendKeyEvent(RokuEnum.ROKU_LEFT)
                    x > 2 * width / 3 -> fragment.sendKeyEvent(RokuEnum.ROKU_RIGHT)
                    y < height / 3 -> fragment.sendKeyEvent(RokuEnum.ROKU_UP)
                    y > 2 * height / 3 -> fragment.sendKeyEvent(RokuEnum.ROKU_DOWN)
                }
            }
        }
        return true
    }
}
