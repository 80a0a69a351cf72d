/*
 * Loads list entries and banner entries from a single list endpoint, and checks whether the app
 * that opens a url is installed. Each result is exposed through LiveData for the screen to
 * observe. Each loader launches on viewModelScope, builds a parameter map with the app language
 * and os, and makes the request on the IO dispatcher. It then sorts the response by its code and
 * publishes data only when the response is ok. getFindListData and getFindListData2 both write
 * findListData, so whichever finishes last sets the value observers see, while getXBannerData
 * fills the private ads behind adList.
 */
package com.raltevo.translatordevice.find.vm

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.ApiException
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.find.data.FindData
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.ErrorCodesUtil
import common.velmevel.translate.extension.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FindViewModel : BaseViewModel() {

    /**
     * Shared target of getFindListData and getFindListData2; on a failed request it keeps its
     * previous list.
     */
    var findListData = MutableLiveData<List<FindData>>()
    /**
     * Holds the url checked by checkInstall when its handler app is found, or "" otherwise.
     */
    val isInstall = MutableLiveData<String>()
    /**
     * Kept private and mutable here so outside code reads the banner list only through adList.
     */
    private var ads = MutableLiveData<List<FindData>>()

    /**
     * Requests with place set to true; getXBannerData sends the same parameters with place false.
     */
    fun getFindListData() {
        viewModelScope.launch {

            val params = HashMap<String, Any>()
            val appLanguage = AppUtil.languageType
            params["lan"] = appLanguage
            params["os"] = "Android"
            params["place"] = true

            // details is either the server response or, when the call throws, a response built
            // from the exception by ApiException, so the ok check below also filters network
            // failures.
            val details = withContext(Dispatchers.IO) {
                val res = try {
                    val response = Api.get().getFindList(params.toRequestBody())
                    Log.i("onResponse", "--onResponse: " + Gson().toJson(response))
                    response
                } catch (e: Throwable) {
                    return@withContext ApiException.build(e).toResponse()
                }
                try {
                    // An empty or 401 code cancels this request scope without showing an error
                    if (res.code.isEmpty() || res.code.toInt() == 401) {
                        cancel()
                        return@withContext res
                    }
                    // These codes are passed through without showing an error
                    if (res.code == "4007" || res.code == "1214" || res.code == "1215") {
                        return@withContext res
                    }
                    // Any other code that is not ok shows a message through ErrorCodesUtil,
                    // switching to the main thread because it touches the UI.
                    if (!res.ok()) {
                        withContext(Dispatchers.Main) {
                            ErrorCodesUtil.getInstance()
                                .showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
                        }
                        Log.d("\u9519\u8bef\u7801\u5904\u7406--->", res.code + res.msg)
                    }
                    res
                } catch (e: Exception) {
                    e.printStackTrace()
                    res
                }
            }
            // Only an ok response is published, so every filtered or failed code leaves
            // findListData unchanged.
            if (details.ok()) {
                findListData.postValue(details.data)
            }

        }
    }

    /**
     * Same request and code handling as getFindListData, but with place false and the result
     * stored in ads.
     */
    fun getXBannerData() {
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            val appLanguage = AppUtil.languageType
            params["lan"] = appLanguage
            params["os"] = "Android"
            params["place"] = false
            val details = withContext(Dispatchers.IO) {
                val res = try {
                    val response = Api.get().getFindList(params.toRequestBody())
                    Log.i("onResponse", "--onResponse: " + Gson().toJson(response))
                    response
                } catch (e: Throwable) {
                    return@withContext ApiException.build(e).toResponse()
                }
                try {
                    // An empty or 401 code cancels this request scope without showing an error
                    if (res.code.isEmpty() || res.code.toInt() == 401) {
                        cancel()
                        return@withContext res
                    }
                    // These codes are passed through without showing an error
                    if (res.code == "4007" || res.code == "1214" || res.code == "1215") {
                        return@withContext res
                    }
                    if (!res.ok()) {
                        withContext(Dispatchers.Main) {
                            ErrorCodesUtil.getInstance()
                                .showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
                        }
                        Log.d("\u9519\u8bef\u7801\u5904\u7406--->", res.code + res.msg)
                    }
                    res
                } catch (e: Exception) {
                    e.printStackTrace()
                    res
                }
            }

            if (details.ok()) {
                // After withContext returns, the coroutine is back on viewModelScope's main
                // dispatcher, so value can be set directly instead of using postValue.
                ads.value = details.data
            }

        }
    }

    /**
     * Read-only view of ads, so observers cannot replace the banner list.
     */
    val adList: LiveData<List<FindData>> get() {
        return ads
    }

    /**
     * Posts url when the installed packages include the app that opens url, and "" otherwise,
     * including on failure.
     */
    fun checkInstall(ctx: Context, url: String) {
        viewModelScope.launch {
            val packManager = ctx.packageManager
            try {
                // Counts as found when the installed package list holds the app that opens url
                var find = false
                // If no activity handles the url, resolveActivity gives null and target is null,
                // so no package is expected to match and "" is posted.
                val target = Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(packManager)?.packageName
                // Flag 0 asks for the package list without extra package details; only packageName
                // is compared.
                val apps = packManager.getInstalledPackages(0)
                if (apps.isNotEmpty()) {
                    // The loop keeps scanning after a match, so find stays true once set.
                    val iterator = apps.withIndex().iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().value.packageName == target) {
                            find = true
                        }
                    }
                }

                if (find) {
                    isInstall.postValue(url)
                } else {
                    isInstall.postValue("")
                }
            } catch (e: Exception) {
                // Any exception while resolving or listing packages posts "" so observers still
                // get an answer.
                e.printStackTrace()
                isInstall.postValue("")
            }

        }
    }

    /**
     * Sends place false plus vip false, newUser false and param "2", and posts into the same
     * findListData as getFindListData, replacing whichever list arrived earlier.
     */
    fun getFindListData2() {
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            val appLanguage = AppUtil.languageType
            params["lan"] = appLanguage
            params["os"] = "Android"
            params["place"] = false
            params["vip"] = false
            params["newUser"] = false
            params["param"] = "2"
            val details = withContext(Dispatchers.IO) {
                val res = try {
                    val response = Api.get().getFindList(params.toRequestBody())
                    Log.i("onResponse", "--onResponse: " + Gson().toJson(response))
                    response
                } catch (e: Throwable) {
                    return@withContext ApiException.build(e).toResponse()
                }
                try {
                    // An empty or 401 code cancels this request scope without showing an error
                    if (res.code.isEmpty() || res.code.toInt() == 401) {
                        cancel()
                        return@withContext res
                    }
                    // These codes are passed through without showing an error
                    if (res.code == "4007" || res.code == "1214" || res.code == "1215") {
                        return@withContext res
                    }
                    if (!res.ok()) {
                        withContext(Dispatchers.Main) {
                            ErrorCodesUtil.getInstance()
                                .showErrorMsgCode(res.code, res.msg, ITourBudsApplication.getInstance())
                        }
                        Log.d("\u9519\u8bef\u7801\u5904\u7406--->", res.code + res.msg)
                    }
                    res
                } catch (e: Exception) {
                    e.printStackTrace()
                    res
                }
            }

            // As in the other loaders, only an ok response overwrites findListData.
            if (details.ok()) {
                findListData.postValue(details.data)
            }
        }
    }

}
