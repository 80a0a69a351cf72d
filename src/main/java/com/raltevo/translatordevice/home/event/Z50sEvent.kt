/*
 * Carries a single mutable Boolean named connect, which is required at construction.
 */
package com.raltevo.translatordevice.home.event

class Z50sEvent(var connect: Boolean){
}
