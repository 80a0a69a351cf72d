/*
 * initTranslateWork resolves the target language and starts the Youdao TTS engine. On success it
 * records hasInit and currentLan on tts, then starts its coroutines and reports START. The
 * coroutines are a sender that moves each task from getNextTask into a channel and a receiver that
 * runs the tasks one at a time. emptyTask and failedTask are fillers that pause 100 ms, so an
 * empty or failing queue is not polled in a tight loop.
 */
package velmevel.offline.translate

import android.util.Log
import com.youdao.zhiyun.sdk.tts.OfflineTTS
import common.velmevel.translate.base.BaseRequest
import common.velmevel.translate.model.TranslateState
import common.velmevel.translate.result.BaseResult
import common.velmevel.translate.result.ErrorResult
import common.velmevel.translate.result.StateResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Starts the Youdao offline TTS engine for the target language of [request]; on success the task
 * loop is started and START ("tts") is reported, otherwise an ErrorResult ("tts").
 */
internal fun initTranslateWork(request: BaseRequest, tts: OfflineTts, listener: (BaseResult) -> Unit) {
    // A missing map entry and an explicit None take the same error path, as with a null lanTo.
    val language = tts.ttsLanguageMap[request.lanTo] ?: OfflineTTS.OfflineTTSLanguage.None
    if (language == OfflineTTS.OfflineTTSLanguage.None) {
        listener(ErrorResult().apply {
            lanFrom = request.lanFrom
            lanTo = request.lanTo
            serviceId = "tts"
            msg = "not support this language ${request.lanTo}"
        })
        return
    }
    OfflineTTS.startTTS(Util.getContext(), tts.APP_KEY, "", language) { success, error ->
        Log.d(tts.TAG, "init tts: $success ${error?.message}")
        if (success) {
            // hasInit and currentLan are set before the coroutines start, so the first task
            // already sees them.
            tts.hasInit = true
            tts.currentLan = language
            tts.startCoroutine()
            listener(StateResult().apply {
                state = TranslateState.START
                lanFrom = request.lanFrom
                lanTo = request.lanTo
                serviceId = "tts"
            })
        } else {
            tts.hasInit = false
            listener(ErrorResult().apply {
                lanFrom = request.lanFrom
                lanTo = request.lanTo
                code = error?.code?.toString()
                msg = error?.message
                serviceId = "tts"
            })
        }
    }
}

/** Hands the queued tasks of [tts] to the channel one by one, in order. */
internal suspend fun startCoroutineSender(tts: OfflineTts, channel: Channel<Any>) {
    while (coroutineContext.isActive) {
        channel.send(tts.getNextTask())
    }
}

/** Runs each task taken from the channel; a failing task is logged and the loop goes on. */
@Suppress("UNCHECKED_CAST")
internal suspend fun startCoroutineReceiver(channel: Channel<Any>) {
    while (coroutineContext.isActive) {
        // The cast runs before the try, so anything other than a suspend () -> Unit ends the loop
        // with an exception.
        val task = channel.receive() as suspend () -> Unit
        try {
            task()
        } catch (e: Exception) {
            // Cancellation is rethrown, so cancelling the coroutine still stops the loop instead
            // of being logged as a task failure.
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.e("OfflineTts", "tts task failed: ${e.message}")
        }
    }
}

/** Nothing queued: wait a little before the next poll. */
internal fun emptyTask(): suspend () -> Unit = { delay(100) }

/** Taking the next task failed: log it and wait before the next poll. */
internal fun failedTask(): suspend () -> Unit = {
    Log.e("OfflineTts", "failed to take the next tts task")
    delay(100)
}
