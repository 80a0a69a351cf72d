/*
 * Immutable pair of ints with value-based equals, hashCode and copy.
 */
package com.raltevo.translatordevice.home.data

data class Point(val x: Int, val y: Int)
