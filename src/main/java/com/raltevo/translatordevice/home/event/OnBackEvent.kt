/*
 * Keeps the selection flag private, readable only through isSelected(); nothing in the class
 * changes it after construction.
 */
package com.raltevo.translatordevice.home.event

public class OnBackEvent {
    private var isSelectedTo = false
    fun isSelected(): Boolean {
        return isSelectedTo
    }

    constructor(isSelected: Boolean) {
        isSelectedTo = isSelected
    }
}
