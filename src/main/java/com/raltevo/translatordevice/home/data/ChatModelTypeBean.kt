/*
 * Groups a name, a double price and a separate display name.
 */
package com.raltevo.translatordevice.home.data

class ChatModelTypeBean(var name: String, var price: Double, var showName: String)
