/*
 * Loads saved summaries and conversation transcripts from the local database into LiveData, and
 * can clear one side of a summary. It can also build a new summary by cutting a session's source
 * or target text into chunks of at most 5000 characters, sending each chunk to the openAI endpoint
 * and joining the replies in chunk order. All database and network work goes through doActionInIO,
 * and results reach observers through postValue. The summary flow shares the record field between
 * its action and its resp callback, so resp depends on action having set it first.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.db.DatabaseManager.db
import com.raltevo.translatordevice.home.data.OpenAIResp
import com.raltevo.translatordevice.home.data.Summary
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import com.raltevo.translatordevice.utils.UserUtils
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class SummaryDetailViewModel @Inject constructor() : BaseViewModel() {
    private val tag = "sdVM"

    /**
     * Set by the action in summary() from the given summary's id and read again in its resp to
     * fill and link the new Summary; it stays null until summary() has run.
     */
    private var record: TeleconferenceRecord ?= null

    var mSummary = MutableLiveData<Summary>()

    var sourceString = MutableLiveData<String>()
    /**
     * Holds the joined target text of a session, posted by getTeleconferenceRecord next to
     * sourceString.
     */
    var tageString = MutableLiveData<String>()

    /**
     * Receives one side of a stored summary from getSummaryString.
     */
    var summaryString = MutableLiveData<String>()

    fun getSummary(summaryId: Int) {
        //回合id查找总结
        doActionInIO(action = {
            val summary = db.summaryDao.getById(summaryId)
            mSummary.postValue(summary)
        })
    }

    /**
     * A type of 0 posts the source text and any other value posts the target; a missing row posts
     * null.
     */
    fun getSummaryString(summaryId: Int, type: Int) {
        doActionInIO(action = {
            val summary = db.summaryDao.getById(summaryId)
            if (type == 0) {
            summaryString.postValue(summary?.source)
            } else {
                summaryString.postValue(summary?.target)
            }
        })
    }

    /**
     * When no record is linked to this summary id, nothing is posted. Otherwise each detail's
     * source and target are appended with a trailing newline, so line n of both strings comes from
     * the same detail.
     */
    fun getTeleconferenceRecord(summaryId: Int) {
        doActionInIO(action = {
            val r = db.teleconferenceRecordDao.getRecordBySummaryId(summaryId) ?: return@doActionInIO
            val details = db.recordDetailDao.getRecordSource(r.sessionId!!)
            val sourceString = StringBuffer()
            val targetString = StringBuffer()

            details.forEachIndexed { index, recordDetail ->

                sourceString.append("${recordDetail.source}\n")
                targetString.append("${recordDetail.target}\n")
            }

            this@SummaryDetailViewModel.sourceString.postValue(sourceString.toString())
            tageString.postValue(targetString.toString())

        })
    }

    /**
     * A type of 0 clears the source and any other value clears the target. If both sides end up
     * empty, the row is deleted and the record's link is removed through deleteSummaryId;
     * otherwise the changed summary is written back with insert. deleteSuccess is posted on both
     * paths.
     */
    fun delete(summary: Summary, type: Int) {
        doActionInIO(action = {
            val id = summary.id
            // 0原文 1译文
            if (type == 0) {
                summary.source = ""
            } else {
                summary.target = ""
            }
            val mSource = summary.source
            val mTarget = summary.target
            if (mSource.isNullOrEmpty() && mTarget.isNullOrEmpty()){
                db.summaryDao.delete(summary)

                db.teleconferenceRecordDao.deleteSummaryId(id!!)
            } else {
                db.summaryDao.insert(summary)
            }

            deleteSuccess.postValue(true)
        })
    }

    /**
     * Posted true after delete() finishes either branch.
     */
    var deleteSuccess = MutableLiveData<Boolean>()

    /**
     * 总结会议内容
     * @param type    type == 0 原文内容  其他 译文内容
     */
    fun summary(type: Int, summary : Summary ?) {
        // The action returns a map from chunk index to reply text, or null when the summary, its
        // record or the record's summaryId is missing; resp turns that map into a new Summary.
        doActionInIO(
            action = {
                summary ?: return@doActionInIO null

                withContext(Dispatchers.Main) {
                    // The loading UI must be touched on the main thread; hideLoading is called at
                    // the end of resp.
                    showLoading()
                }
                //获取回合
                record = db.teleconferenceRecordDao.getRecordBySummaryId(summaryId = summary.id!!)
                record ?: return@doActionInIO null

                val summaryId = record!!.summaryId ?: return@doActionInIO null

                val detailList = db.recordDetailDao.getRecordSource(record?.sessionId!!)


                val builder = StringBuilder()
                val result = HashMap<Int, String>()

                var index = -1

                // 按5000字分段
                detailList.forEach { detail ->
                    var value = ""
                    // Example of the chunking with non-empty pieces of 3000, 1500 and 1000
                    // characters: 3000 is appended; 1500 + 3000 = 4500 is not over 5000, so it is
                    // appended too; 1000 + 4500 = 5500 is over, so chunk 0 holds 4500 characters,
                    // the builder is cleared and chunk 1 starts with 1000. Empty or null pieces
                    // are skipped.
                    when(type) {
                        //原文
                        0 -> {
                            value = detail.source ?: ""
                            if (value.isNotEmpty()) {
                                if (value.length + builder.length > 5000) {
                                    index++
                                    result[index] = builder.toString()
                                    builder.clear()
                                }
                                builder.append(value)
                            }
                        }
                        else -> {
                            //译文
                            value = detail.target ?: ""
                            if (value.isNotEmpty()) {
                                if (value.length + builder.length > 5000) {
                                    index++
                                    result[index] = builder.toString()
                                    builder.clear()
                                }
                                builder.append(value)
                            }
                        }
                    }

                }

                if (builder.isNotEmpty()) {
                    // Stores the text left after the loop as the last chunk, so keys run from 0 to
                    // n-1 in the order the text came in.
                    index++
                    result[index] = builder.toString()
                }
                val resultMap = hashMapOf<Int, String>()
                val aList = ArrayList<Deferred<Any?>>()
                result.entries.forEach {
                    val d1 =
                        async(Dispatchers.IO) {
                            // Each chunk gets its own request body with the same fixed settings;
                            // only content changes.
                            val map = HashMap<String, Any>()
                            map["model"] = ""
                            map["uid"] = UserUtils.getUid()
                            map["content"] = it.value
                            map["type"] = "1"
                            map["token"] = 3200
                            map["temperature"] = 0
                            try {
                                val c = withContext<ResponseResult<OpenAIResp>>(Dispatchers.IO) {
                                    try {
                                        val res = Api
                                            .get()
                                            .openAI(map.toRequestBody())
                                        Log.i("onResponse", "--onResponse: " + Gson().toJson(res))
                                        // toInt on a code that is not a number throws, and the
                                        // catch below only logs it, so the response is still
                                        // returned.
                                        try {
                                            // An empty code or 401 cancels this chunk's coroutine.
                                            // Any other code that fails ok(), except 4007, 1214
                                            // and 1215, is shown to the user on the main thread.
                                            if (res.code.isEmpty() || res.code.toInt() == 401) {
                                                cancel()
                                            } else if (res.code != "4007" && res.code != "1214"
                                                && res.code != "1215" && !res.ok()) {
                                                withContext(Dispatchers.Main) {
                                                    ErrorCodesUtil.getInstance().showErrorMsgCode(
                                                        res.code,
                                                        res.msg,
                                                        ITourBudsApplication.getInstance()
                                                    )
                                                }
                                                Log.d("错误码处理--->", res.code + res.msg)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        res
                                    } catch (e: Throwable) {
                                        // Any throwable from the call is turned into a
                                        // ResponseResult, so .data can be read the same way on
                                        // every path.
                                        ApiException.build(e).toResponse()
                                    }
                                }.data
                                    // Only chunks whose response has data are stored, and a null
                                    // or empty content is stored as "", so a failed chunk leaves
                                    // no key in resultMap.
                                    if (c != null) {
                                        resultMap[it.key] = if (c.content.isNullOrEmpty()) "" else c.content!!
                                    }
                                c
                            } catch (e: Exception) {
                                Log.e("TAG", "summary: ${e.message}", )
                                e.printStackTrace()
                                ""
                            }
                        }
                    // Awaiting here means each request finishes before the next chunk's request
                    // starts.
                    d1.await()
                    aList.add(d1)
                }

                val list = aList.awaitAll()
                Log.d(tag, "summary: finish${list}")

                resultMap
            },
            resp = {

                Log.d(tag, "summary: ${it}")

                val builder = StringBuilder()

                it?.toSortedMap()?.entries?.forEach {
                    val value = if (it.value.isNotEmpty()) {
                        it.value
                    } else {
                        ""
                    }
                    // toSortedMap orders the replies by chunk index, and they are joined with no
                    // separator; e.g. keys 1 then 0 in the HashMap still come out as 0 then 1.
                    builder.append(value)
                }

                if (!it.isNullOrEmpty()) {
                    // A new row is saved only when at least one chunk returned data and the record
                    // was found by the action.
                    if (record != null) {
                        doActionInIO {
                            val summary = Summary()
                            summary.id = 0
                            // Built from the record's language pair, e.g. lanFrom "a" and lanTo
                            // "b" give "a->b".
                            summary.lan = "${record?.lanFrom}->${record?.lanTo}"
                            // 0原文 1译文
                            if (type == 0) {
                                summary.source =  builder.toString()
                            } else {
                                summary.target =  builder.toString()
                            }

                            summary.service = record!!.lxService
                            // The current time in milliseconds, as text, is used as the summary's
                            // name.
                            summary.name = System.currentTimeMillis().toString()
                            summary.timeStamp = record?.createTime.toString()
                            // The row id returned by insert becomes the record's summaryId, and
                            // updateObject then stores that link on the record.
                            record?.summaryId = db.summaryDao.insert(summary).toInt()
                            db.teleconferenceRecordDao.updateObject(record!!)
                        }
                    }
                }

                hideLoading()
            }
        )
    }
}
