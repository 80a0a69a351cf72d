/*
 * Wraps Gson for converting objects to JSON text and back, plus a helper that turns a JSON array
 * string into a mutable list of one element class. The serialize and deserialize methods share one
 * Gson instance built with default settings.
 */
package com.raltevo.translatordevice.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.lang.reflect.Type
import java.util.ArrayList

class GsonTools {

    private var gson: Gson? = null
    init {
        if (gson == null){
            gson = GsonBuilder().create()
        }
    }

    //把Java对象转换成json字符串
    fun toJson(value: Any?): String {
        if (gson == null) {
            gson = GsonBuilder().create()
        }
        return gson!!.toJson(value)
    }

    @Throws(JsonParseException::class)
    fun <T> fromJson(json: String?, classOfT: Class<T>?): T {
        if (gson == null) {
            gson = GsonBuilder().create()
        }
        return gson!!.fromJson(json, classOfT)
    }

    @Throws(JsonParseException::class)
    fun <T> fromJson(json: String?, typeOfT: Type?): T {
        if (gson == null) {
            gson = GsonBuilder().create()
        }
        return gson!!.fromJson(json, typeOfT)
    }

    //解析json数组并返回List
    fun <T> fromJsonList(json: String, cls: Class<T>): MutableList<T> {
        // Each element of the top-level array is converted separately with a newly built default
        // Gson. Input whose root is not a JSON array makes asJsonArray throw, and an empty array
        // yields an empty list.
        val gson = GsonBuilder().create() //Instance of Gson
        val lst: MutableList<T> = ArrayList()
        val arry = JsonParser().parse(json)
            .asJsonArray
        for (jsonElement in arry) {
            lst.add(gson.fromJson(jsonElement, cls))
        }
        return lst
    }
}
