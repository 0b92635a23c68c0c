/*
 * The pairing-code field of the connection screen: one text field for the code the TV shows. Every
 * change is reported as (code, complete), complete once CODE_LENGTH characters are typed; a tap on
 * the view focuses the field (MultiActionClickListener action 2).
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zennolin.rokutv.tvremote.remote.universaltvremote.databinding.LayoutCodeEditTextBinding
import com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.scan.android.MultiActionClickListener

class CodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val binding = LayoutCodeEditTextBinding.inflate(LayoutInflater.from(context), this, true)
    private var onCodeChanged: ((Pair<String, Boolean>) -> Unit)? = null

    /** The code typed so far. */
    val code: String
        get() = binding.editText.text.toString()

    init {
        setOnClickListener(MultiActionClickListener(2, binding, this))
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onCodeChanged?.invoke(Pair(s.toString(), s?.length == CODE_LENGTH))
            }
        })
    }

    fun setOnCodeChangedListener(listener: (Pair<String, Boolean>) -> Unit) {
        onCodeChanged = listener
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}
