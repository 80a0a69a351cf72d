/*
 * Holds slidingImage, originalImage and sessionId together with yheight and xwidth, which are both
 * 0 unless given.
 */
package com.raltevo.translatordevice.data

class VerificationCodeBean(var slidingImage: String?,var originalImage: String?,var sessionId: String?,var yheight:Int=0,var xwidth:Int=0) {
}
