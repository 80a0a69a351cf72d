/*
 * Extensions serializing a HashMap to a JSON request body, adding an "id" of current epoch
 * milliseconds when absent.
 */
package com.raltevo.translatordevice.api

import com.alibaba.fastjson.JSON

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun HashMap<String, *>.toRequestBody(): RequestBody {
    // Mutates the receiver map, so reusing it resends the same id.
    if(!this.containsKey("id")){
        (this as HashMap<String, Any?>).put("id", System.currentTimeMillis())
    }
    return JSON.toJSONString(this).toRequestBody("application/json".toMediaTypeOrNull())
}

fun HashMap<String, String>.toStringRequestBody(): RequestBody {
    if(!this.containsKey("id")){
        // Stored as text here, so the JSON has a quoted id, unlike the numeric id above.
        this.put("id", System.currentTimeMillis().toString())
    }
    return JSON.toJSONString(this).toRequestBody("application/json".toMediaTypeOrNull())
}
