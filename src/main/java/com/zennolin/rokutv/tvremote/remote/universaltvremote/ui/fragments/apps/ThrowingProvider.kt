/*
 * A provider that can never return, because calling it throws NullPointerException.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

class ThrowingProvider : () -> Nothing {
    override fun invoke(): Nothing {
        throw NullPointerException()
    }
}
