package velmevel.offline.translate

import velmevel.offline.utils.AudioPlayer

/** Player for offline TTS output (16 kHz mono PCM). */
internal fun createAudioPlayer(): AudioPlayer = AudioPlayer(16000)
