/*
 * Extension helpers that serialize a hash map to a JSON OkHttp request body with Moshi; the map
 * itself gains an "id" entry of the current epoch milliseconds when it has none.
 */
package common.velmevel.translate.extension

import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun HashMap<String, *>.toRequestBody(): RequestBody {
    if (!this.containsKey("id"))
        (this as HashMap<String, Any?>).put("id", System.currentTimeMillis())
    return Moshi.Builder().build().adapter(Map::class.java).toJson(this)
        .toRequestBody("application/json".toMediaTypeOrNull())
}

fun HashMap<String, String>.toStringRequestBody(): RequestBody {
    if (!this.containsKey("id"))
        // The id is stored as a string here, whereas toRequestBody stores a number.
        put("id", System.currentTimeMillis().toString())
    return Moshi.Builder().build().adapter(Map::class.java).toJson(this)
        .toRequestBody("application/json".toMediaTypeOrNull())
}
