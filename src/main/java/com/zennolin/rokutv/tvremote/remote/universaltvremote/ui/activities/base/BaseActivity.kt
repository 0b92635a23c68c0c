/*
 * Abstract AppCompatActivity base whose nested ADialogClicked interface gives dialogs a positive
 * and a negative callback, each handed the dialog to dismiss.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.activities.base

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    interface ADialogClicked {
        fun onPositiveClicked(positiveDialog: DialogInterface?)

        fun onNegativeClicked(negativeDialog: DialogInterface?)
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
