/*
 * Immutable reply whose payload stays raw text; only total is nullable.
 */
package com.raltevo.translatordevice.api

data class Response(val id:String,
                    val code:Int,
                    val msg:String,
                    val total:Any?,
                    val data:String)
