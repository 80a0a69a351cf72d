/*
 * Event carrying a messageId to look up, null by default.
 */
package com.raltevo.translatordevice.event

class SearchRecord(var messageId: String? = null)
