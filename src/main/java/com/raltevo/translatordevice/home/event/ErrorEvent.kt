/*
 * @JvmOverloads lets Java callers pass zero, one or two arguments, with missing ones null.
 */
package com.raltevo.translatordevice.home.event

class ErrorEvent @JvmOverloads constructor(var msg: String? = null, var id: String? = null)
