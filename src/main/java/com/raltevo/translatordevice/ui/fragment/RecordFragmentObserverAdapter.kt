/*
 * Adapts a one-argument Kotlin function into a LiveData Observer that passes each new value to
 * that function.
 */
package com.raltevo.translatordevice.ui.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class RecordFragmentObserverAdapter(private val function: Function1<@ParameterName(name = "value") Object?, Unit>): Observer<Object?>, FunctionAdapter {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        // Equality and hash code follow the wrapped function, so two adapters around the same
        // lambda count as the same observer when removing it.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun hashCode(): kotlin.Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Object?) {
        this.function.invoke(value)
    }
}
