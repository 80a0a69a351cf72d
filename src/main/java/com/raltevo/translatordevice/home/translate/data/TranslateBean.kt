/*
 * id defaults to System.currentTimeMillis() as text, evaluated at each construction unless a value
 * is passed.
 */
package com.raltevo.translatordevice.home.translate.data

data class TranslateBean constructor(var direction:String,var source:String,var lan:String? = null,var voiceName :String? = null,var id:String? = System.currentTimeMillis().toString())
