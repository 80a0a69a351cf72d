/*
 * Holds a function name and an int type that defaults to 0.
 */
package com.raltevo.translatordevice.home.data

class EditRecordBean(var funName: String, var funType: Int = 0){}
