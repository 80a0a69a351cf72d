/*
 * Pairs a string id and a string dir with an optional byte array.
 */
package com.raltevo.translatordevice.home.data

class AutoHelpBean(var id: String,var dir: String, var byteArray: ByteArray?)
