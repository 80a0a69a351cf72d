/*
 * Data class pairing an area string with a token, compared by value.
 */
package common.velmevel.translate.model

data class ReginAndToken(var area: String, var token: String)
