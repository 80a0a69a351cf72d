/*
 * File-private callback that takes target text and an id, discarding both.
 */
package com.raltevo.translatordevice.home.viewmodel

private val NoOpTargetResult: (String, String) -> Unit = { _: String, _: String -> }
