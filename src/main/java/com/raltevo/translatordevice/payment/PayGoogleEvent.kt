/*
 * Carries one mutable success flag, which is false when built without an argument.
 */
package com.raltevo.translatordevice.payment

class PayGoogleEvent(var isSuccess: Boolean = false)
