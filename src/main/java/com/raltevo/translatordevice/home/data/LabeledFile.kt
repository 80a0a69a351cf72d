/*
 * Immutable data class pairing a file with a boolean label and an int position.
 */
package com.raltevo.translatordevice.home.data

import java.io.File

data class LabeledFile(
    val label: Boolean,
    val file: File,
    val position: Int
) {

}
