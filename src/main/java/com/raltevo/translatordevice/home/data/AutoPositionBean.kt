/*
 * Pairs an int position and an int dir with an optional byte array.
 */
package com.raltevo.translatordevice.home.data

class AutoPositionBean(var position: Int,var dir: Int, var byteArray: ByteArray?)
