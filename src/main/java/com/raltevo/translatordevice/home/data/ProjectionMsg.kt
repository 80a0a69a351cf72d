package com.raltevo.translatordevice.home.data

/**
 * A translation result, as JSON, posted for screen projection.
 */
class ProjectionMsg(var msg: String? = null)
