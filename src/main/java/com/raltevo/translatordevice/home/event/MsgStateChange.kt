package com.raltevo.translatordevice.home.event

/**
 * Three nullable strings with no defaults, so callers must pass all three.
 */
class MsgStateChange(var friendId: String?, var msgId: String?, var state: String?)
