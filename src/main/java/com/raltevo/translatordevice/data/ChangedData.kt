/*
 * Two mutable flags, both false until a caller sets them.
 */
package com.raltevo.translatordevice.data

class ChangedData {
    var changed:  Boolean= false
    var period: Boolean = false
}
