/*
 * Carries one flag, isAdd, which stays false unless the constructor is given true.
 */
package com.raltevo.translatordevice.home.event

class AddImgEvent {
    var isAdd = false
    constructor(add: Boolean = false) {
        isAdd = add
    }
}
