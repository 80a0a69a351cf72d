/*
 * Holds a mutable message id and status; the one-argument constructor sets status "3".
 */
package com.raltevo.translatordevice.mqtt.event

class MessageStatusEvent constructor(var id: String, var status: String) {

    constructor(id: String) : this(id, "3")

}
