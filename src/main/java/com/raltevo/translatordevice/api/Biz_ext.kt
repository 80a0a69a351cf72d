/*
 * Holds optional cost and rating string lists, both null until assigned.
 */
package com.raltevo.translatordevice.api

class Biz_ext( ) {
    var cost: List<String>? = null
    var rating: List<String>? = null
}
