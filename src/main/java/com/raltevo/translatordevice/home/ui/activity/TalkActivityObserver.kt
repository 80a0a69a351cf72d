/*
 * Wraps a lambda as an androidx Observer and passes each changed value to it.
 */
package com.raltevo.translatordevice.home.ui.activity

import androidx.lifecycle.Observer

class TalkActivityObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Equality and hash follow the wrapped lambda, so two wrappers of one function compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is TalkActivityObserver && function == other.function
    }
    override fun hashCode() = function.hashCode()
    override fun onChanged(value: Any?) {
        function(value)
    }
}
