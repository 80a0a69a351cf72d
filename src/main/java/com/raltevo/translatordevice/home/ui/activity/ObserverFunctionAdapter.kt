package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer函数适配器
 * 用于将函数适配为Observer接口
 */
private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction = this.function
        return when {
            // Two adapters are equal when they wrap the same function, so the same lambda can be
            // matched again when an observer is removed.
            other is Observer<*> && other is FunctionAdapter -> thisFunction == other.functionDelegate
            else -> false
        }
    }

    override val functionDelegate
        get() = function

    /**
     * The hash comes from the wrapped function, which keeps it consistent with equals.
     */
    override fun hashCode() = function.hashCode()

}
