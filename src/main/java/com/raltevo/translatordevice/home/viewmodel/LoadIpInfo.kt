/*
 * Builds a country-info request from the app's UI language and the given ISO code, runs
 * requestIpInfo on the IO dispatcher, and posts the returned data to ipDate only when okData()
 * holds, so on failure ipDate keeps its previous value.
 */
package com.raltevo.translatordevice.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.raltevo.translatordevice.data.IpData
import com.raltevo.translatordevice.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeViewModel.loadIpInfo(countryIso:String){
    val map = HashMap<String, String>()
    map["uiLang"] = AppUtil.languageType
    map["countryIso"] = countryIso
    val response = withContext(Dispatchers.IO) { requestIpInfo(map) }
    if (response.okData()) {
        (ipDate as MutableLiveData<IpData?>).postValue(response.data)
    }
}
