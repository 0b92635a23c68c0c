/*
 * View binding of fragment_instruction (the How it works screens of Android TV and Roku): title,
 * the steps and the button to the scan.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Besides the root, the binding holds three views: the title text, the steps text and the scan
 * Button.
 */
class FragmentInstructionBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val steps: TextView,
    @JvmField val scan: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentInstructionBinding = inflate(inflater, null, false)

        /**
         * Like every inflate here, this inflates without attaching, adds the root to the parent
         * only when attachToParent is true and a parent exists, and then binds.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInstructionBinding {
            val root = inflater.inflate(R.layout.fragment_instruction, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind also works on a view inflated elsewhere, as long as its root is a LinearLayout and
         * it contains the three ids.
         */
        @JvmStatic
        fun bind(view: View): FragmentInstructionBinding = FragmentInstructionBinding(
            view as LinearLayout,
            view.findViewById(R.id.title),
            view.findViewById(R.id.steps),
            view.findViewById(R.id.scan)
        )
    }
}
