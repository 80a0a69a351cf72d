/*
 * Empty marker type used as an EventBus event; FloatVideoAudioService subscribes to it with an
 * empty handler.
 */
package com.raltevo.translatordevice.videocall.event

class CloneVideoEventBus
