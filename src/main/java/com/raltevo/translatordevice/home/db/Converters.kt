/*
 * Room type converters that let Date, ModuleSub, and lists of ModuleSub, PostComment or String sit
 * in single columns. Dates become epoch milliseconds, and the other types become JSON text through
 * fastjson. Each writer has a matching reader that parses with the element class, and null passes
 * through as null in both directions.
 */
package com.raltevo.translatordevice.home.db

import androidx.room.TypeConverter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.raltevo.translatordevice.base.PostComment
import com.raltevo.translatordevice.data.ModuleSub
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        // For example, 0L reads back as the Date at the epoch, and dateToTimestamp of that Date
        // gives 0L again.
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun stringToModuleSub(value: String?): ModuleSub? {
        return value?.let { JSON.parseObject(it, ModuleSub::class.java) }
    }

    @TypeConverter
    fun moduleSubToString(moduleSub: ModuleSub?): String? {
        return moduleSub?.let { JSONObject.toJSONString(it) }
    }

    @TypeConverter
    fun stringToModulesSub(value: String?): List<ModuleSub>? {
        // parseArray is given the element class so that entries come back as ModuleSub objects and
        // not as generic JSON objects.
        return value?.let { JSON.parseArray(it, ModuleSub::class.java) }
    }

    @TypeConverter
    fun moduleSubsToString(moduleSubs: List<ModuleSub>?): String? {
        return moduleSubs?.let { JSONObject.toJSONString(it) }
    }


    @TypeConverter
    fun stringToPostComments(value: String?): List<PostComment>? {
        return value?.let { JSON.parseArray(it, PostComment::class.java) }
    }

    @TypeConverter
    fun postCommentsToString(moduleSubs: List<PostComment>?): String? {
        return moduleSubs?.let { JSONObject.toJSONString(it) }
    }


    /**
     * Reads a JSON array such as ["a","b"] into a list of strings, and jsonToString writes it back
     * the same way.
     */
    @TypeConverter
    fun stringToJson(value: String?): List<String>? {
        return value?.let { JSON.parseArray(it, String::class.java) }
    }

    @TypeConverter
    fun jsonToString(moduleSubs: List<String>?): String? {
        return moduleSubs?.let { JSONObject.toJSONString(it) }
    }

}
