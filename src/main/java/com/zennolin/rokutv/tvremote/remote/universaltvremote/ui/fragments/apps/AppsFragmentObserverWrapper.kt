/*
 * Wraps a lambda that takes a nullable value as a LiveData Observer whose equality follows the
 * wrapped function.
 */
package com.zennolin.rokutv.tvremote.remote.universaltvremote.ui.fragments.apps

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class AppsFragmentObserverWrapper<T : Any>(private val function: (T?) -> Unit) : Observer<T?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) = function(value)

    /**
     * Two wrappers are equal when they hold the same function, and hashCode also follows the
     * function, so equal wrappers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        val thisFunction = getFunctionDelegate()
        return if (other is Observer<*> && other is FunctionAdapter) {
            val otherFunction = other.getFunctionDelegate()
            thisFunction == otherFunction
        } else {
            false
        }
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

}
