/*
 * Data class pairing a sex string with a name, compared by value.
 */
package common.velmevel.translate.model

data class VoiceName(var sex: String, var name: String)
