/*
 * Holds one non-null result string, and its default allows construction with no arguments.
 */
package com.raltevo.translatordevice.home.translate.data

data class GoogleFinalTextBean(   var result: String = ""
)
