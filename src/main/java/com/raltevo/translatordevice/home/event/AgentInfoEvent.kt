/*
 * Holds a from-language, a to-language and a session id, all non-null strings that the constructor
 * sets together.
 */
package com.raltevo.translatordevice.home.event

class AgentInfoEvent {
    var lanFrom = ""
    var lanTo = ""
    var sessionId = ""

    constructor(lanFrom: String, lanTo: String, sessionId: String) {
        this.lanFrom = lanFrom
        this.lanTo = lanTo
        this.sessionId = sessionId
    }
}
