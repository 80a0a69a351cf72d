/*
 * Moshi adapter converting Pois to and from JSON text through fastjson.
 */
package com.raltevo.translatordevice.api

import com.alibaba.fastjson.JSONObject
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class MoshiAdapter {

    /**
     * Writes only name, address and location; businessarea is dropped.
     */
    @ToJson
    fun toJson(address: Pois): String {
        val jsonObject = JSONObject()
        jsonObject["name"] = address.name
        jsonObject["address"] = address.address
        jsonObject["location"] = address.location
        return jsonObject.toJSONString()
    }

    /**
     * Every "[]" in the text becomes "" before parsing, so "address":[] arrives as an empty
     * string.
     */
    @FromJson
    fun poisFromJson(pois: String): Pois {
        return JSONObject.parseObject(
            pois.replace("[]", "\"\""),
            Pois::class.java
        )
    }

}
