/*
 * Wraps a Kotlin function as a lifecycle Observer and passes each onChanged value to that
 * function. Both equals and hashCode use the wrapped function, so two adapters around the same
 * function are equal and hash alike.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
