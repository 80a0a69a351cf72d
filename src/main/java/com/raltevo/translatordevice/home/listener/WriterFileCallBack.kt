/*
 * Reports a write outcome as a success flag plus a file path that may be null.
 */
package com.raltevo.translatordevice.home.listener

interface WriterFileCallBack {
    fun  writerResult(isWriterSuccess:Boolean,writerFilePath:String?)

}
