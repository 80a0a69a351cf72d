/*
 * Holder for title, content, pictureOut and url, all nullable strings.
 */
package com.raltevo.translatordevice.find.data

class FindData {
    var title: String? = null
    var content: String? = null
    var pictureOut: String? = null
    var url: String? = null
}
