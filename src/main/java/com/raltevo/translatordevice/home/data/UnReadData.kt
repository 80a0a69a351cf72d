/*
 * Holds a single unread flag, false until it is set.
 */
package com.raltevo.translatordevice.home.data

class UnReadData {
    var unReadFlag:Boolean=false
}
