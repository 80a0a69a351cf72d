package com.raltevo.translatordevice.home.event

/**
 * Keeps no state, so every instance is interchangeable for receivers.
 */
public class OfflineDeleteEvent {
    // The language name is accepted but not kept.
    constructor(lanName: String? = null)
}
