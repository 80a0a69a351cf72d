/*
 * Named model option with a mutable isSelect flag, false by default.
 */
package com.raltevo.translatordevice.home.data

class TranslateModelBean(var name: String) {
    var isSelect:Boolean=false
}
