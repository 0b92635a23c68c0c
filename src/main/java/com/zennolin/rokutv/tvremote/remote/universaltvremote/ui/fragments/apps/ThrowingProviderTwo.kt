/*
 * A provider that never returns, because every call throws NullPointerException.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

class ThrowingProviderTwo : () -> Nothing {
    override fun invoke(): Nothing {
        throw NullPointerException()
    }
}
