/*
 * Waits two seconds, then plays the given file's audio if one is given; when the callback reports
 * false, it clears the model's play flag, posts false to playEnd and calls playAudioMedia again.
 */
package com.raltevo.translatordevice.home.viewmodel

import com.raltevo.translatordevice.home.data.LabeledFile
import com.raltevo.translatordevice.utils.MediaPlayerAudio
import kotlinx.coroutines.delay

internal suspend fun AutoDialogueViewModel.playAudioAfterDelay(
    labeledFile: LabeledFile?,
    model: AutoDialogueViewModel
) {
    delay(2000)
    labeledFile?.let {
        val path = it.file.absolutePath
        MediaPlayerAudio.playAudio(path, object : MediaPlayerAudio.PlayCallBack {
            override fun isPlayEnd(play: Boolean) {
                // Only a false report acts here; a null labeledFile skips playback, so this chain
                // never runs.
                if (!play) {
                    model.isStatPlay = false
                    model.playEnd.postValue(false)
                    model.playAudioMedia()
                }
            }
        }, false)
    }
}
