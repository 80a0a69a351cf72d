/*
 * Immutable wrapper around a list of Point values, compared element by element.
 */
package com.raltevo.translatordevice.home.data

data class Polygon(val points: List<Point>)
