/*
 * Declares an empty class with no members, so any use depends only on its type.
 */
package com.raltevo.translatordevice.record

class UnhighlightEvent
