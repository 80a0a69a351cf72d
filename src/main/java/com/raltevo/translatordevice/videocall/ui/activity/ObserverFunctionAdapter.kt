/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hash code follow the wrapped
 * function, so two adapters around the same function compare as equal wherever observers are
 * matched, such as when an observer is removed.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: Function1<Any?,Unit>) : Observer<Any?>,FunctionAdapter{
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter)return false
        return functionDelegate==other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
