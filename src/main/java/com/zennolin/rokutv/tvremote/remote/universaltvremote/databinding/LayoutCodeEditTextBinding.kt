/*
 * View binding of layout_code_edit_text (the code field inside CodeEditText), shaped like a generated one.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.R

/**
 * Holds one inflated layout_code_edit_text whose root is an EditText. The companion's inflate and
 * bind are the only ways to build it.
 */
class LayoutCodeEditTextBinding private constructor(
    private val rootView: EditText,
    @JvmField val editText: EditText,
) : ViewBinding {
    override fun getRoot(): EditText = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutCodeEditTextBinding =
            inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutCodeEditTextBinding {
            val root = inflater.inflate(R.layout.layout_code_edit_text, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): LayoutCodeEditTextBinding = LayoutCodeEditTextBinding(
            view as EditText,
            view.findViewById(R.id.editText),
        )
    }
}
