package com.raltevo.translatordevice.home.event

/**
 * A plain text message posted over EventBus, e.g. "reStart" when recording is started again.
 */
class EventMessage(val message: String)
