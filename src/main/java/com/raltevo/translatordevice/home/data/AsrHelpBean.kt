/*
 * Pairs a string id with an optional, nullable byte array; both fields are mutable.
 */
package com.raltevo.translatordevice.home.data

class AsrHelpBean(var id: String, var byteArray: ByteArray?)
