/*
 * Logs each string it receives at error level under the view model's tag.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log

internal class ChatGptStartCollector(private val viewModel: ChatGptViewModel) :
    suspend (String) -> Unit {
    override suspend operator fun invoke(it: String) {
        Log.e(viewModel.tag, "start: $it")
    }
}
