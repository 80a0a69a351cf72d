/*
 * Holds a single nullable content string, which stays null until assigned.
 */
package com.raltevo.translatordevice.home.data

class OpenAIResp {
    var content: String? = null
}
