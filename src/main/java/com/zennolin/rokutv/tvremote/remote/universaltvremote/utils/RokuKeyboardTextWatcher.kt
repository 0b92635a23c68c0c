/*
 * Reports each edit with its new text and whether it grew longer than before, then stores it in
 * the caller's shared previousText buffer for the next comparison; going from "ab" to "abc"
 * reports true, while deletions or same-length replacements report false.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.utils

import android.text.Editable
import android.text.TextWatcher

class RokuKeyboardTextWatcher(
    private val previousText: StringBuilder,
    private val onChanged: (String?, Boolean) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) = Unit

    override fun afterTextChanged(editable: Editable?) {
        if (previousText.length < editable?.length ?: -1) {
            this.onChanged(editable?.toString(), true)
        } else {
            this.onChanged(editable?.toString(), false)
        }

        previousText.clear()
        previousText.append(editable?.toString())
    }
}
