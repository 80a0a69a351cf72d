/*
 * Serializable text block holding words, nested Int location lists and a translation, all
 * nullable.
 */
package com.raltevo.translatordevice.home.data

import java.io.Serializable

class WordsBlock: Serializable {
    var words:String?=null
    var location:List<List<Int>>?=null
    var translate:String?=null

}
