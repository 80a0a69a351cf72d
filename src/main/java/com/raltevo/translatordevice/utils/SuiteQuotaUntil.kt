/*
 * Stores one SuiteQuotaBean per key in MMKV and reads or changes its mode type and time balances.
 * Each getter and updater loads the stored bean through getSuiteQuotaBean. Each updater then
 * changes some fields and writes the whole bean back under the same key. isBasicCode and
 * isEligibleBasic use no stored data and only compare language codes.
 */
package com.raltevo.translatordevice.utils

import android.util.Log
import com.raltevo.translatordevice.home.data.SuiteQuotaBean

object SuiteQuotaUntil {

    /**
     * The modelType argument always overwrites the bean's own modeType, so leaving it out stores
     * 0.
     */
    fun saveSuiteQuotaBean(modeTips:String,bean: SuiteQuotaBean,modelType:Int=0){
        bean.modeType=modelType
        MMKVUtils.putParcelable(modeTips,bean)
    }

    /**
     * Sets lastUserType and modeType to the same value in a single write.
     */
    fun upDataLastUserType(modeTips:String,modelType:Int){
        val suite= getSuiteQuotaBean(modeTips)
        suite.lastUserType =modelType
        suite.modeType=modelType
        MMKVUtils.putParcelable(modeTips,suite)
    }

    fun upDataModelType(modeTips:String,modelType:Int=0){
        val suiteQuotaBean=getSuiteQuotaBean(modeTips)
        suiteQuotaBean.modeType=modelType
        MMKVUtils.putParcelable(modeTips,suiteQuotaBean)
    }

    /**
     * When getParcelable returns null, a new default bean is returned; it is stored only if an
     * updater writes it back.
     */
    private fun getSuiteQuotaBean(modeTips: String): SuiteQuotaBean {
        return MMKVUtils.getParcelable(modeTips, SuiteQuotaBean::class.java)?: SuiteQuotaBean()
    }

    fun getSuiteType(modeTips:String): Int {
        val suiteQuotaBean=getSuiteQuotaBean(modeTips)
        // mode type 2 is reported as type 3
        if (suiteQuotaBean.modeType==2){
            return 3
        }
        return suiteQuotaBean.modeType
    }



    /**
     * Null balances count as 0: allTime 30 with suiteTime null sums to 30 and gives true, while
     * both null give false.
     */
    fun isExistPoint(modeTips:String): Boolean {
        val suiteQuotaBean=getSuiteQuotaBean(modeTips)
        Log.d("模型选择","isExistPoint-->${suiteQuotaBean.allTime};;${suiteQuotaBean.suiteTime}")
        return (suiteQuotaBean.allTime?:0L)+(suiteQuotaBean.suiteTime?:0L)>0
    }

     fun upDataPointTime(modeTips:String, allTime: Long){
        //切换点数版
         val suiteQuotaBean=getSuiteQuotaBean(modeTips)
         suiteQuotaBean.allTime=allTime
         suiteQuotaBean.suiteTime=0
         Log.d("模型选择","upDataPointTime-->${suiteQuotaBean.allTime};;${suiteQuotaBean.suiteTime}")
         MMKVUtils.putParcelable(modeTips,suiteQuotaBean)
    }

    /**
     * Moves suiteTime out of allTime: allTime 100 with suiteTime 40 stores allTime 60 and
     * suiteTime 40. If allTime is null, the !! throws and the catch swallows it, so the bean is
     * saved with allTime still null.
     */
    fun upDataSuitTime(modeTips:String, suiteTime: Long){
        //切换套餐版
        val suiteQuotaBean=getSuiteQuotaBean(modeTips)
        suiteQuotaBean.suiteTime=suiteTime
        try {
            suiteQuotaBean.allTime=suiteQuotaBean.allTime!!-suiteTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d("模型选择","upDataSuitTime-->${suiteQuotaBean.allTime};;${suiteQuotaBean.suiteTime}")
        MMKVUtils.putParcelable(modeTips,suiteQuotaBean)
    }


    /**
     * modelType 1 behaves like upDataSuitTime and any other value like upDataPointTime; modeType
     * itself is not changed here.
     */
    fun upDataTime(modeTips:String,modelType:Int, time: Long){
        val suiteQuotaBean=getSuiteQuotaBean(modeTips)
        if (modelType==1){
            //切换套餐版
            suiteQuotaBean.suiteTime=time
            try {
                suiteQuotaBean.allTime=suiteQuotaBean.allTime!!-time
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.d("模型选择","upDataSuitTime-->modelType=${modelType};;${suiteQuotaBean.allTime};;${suiteQuotaBean.suiteTime}")
        }else{
            //切换点数版
            suiteQuotaBean.allTime=time
            suiteQuotaBean.suiteTime=0
            Log.d("模型选择","upDataPointTime-->modelType=${modelType};;${suiteQuotaBean.allTime};;${suiteQuotaBean.suiteTime}")
        }
        MMKVUtils.putParcelable(modeTips,suiteQuotaBean)
    }


    fun isBasicCode(fromCode:String?,toCode:String?): Boolean {
        if (toCode=="zh-CN"&&fromCode=="en-US"){
            return true
        }
        return fromCode=="zh-CN"&&toCode=="en-US"
    }

    /**
     * Uses the same language-pair test as isBasicCode and is true only when modelType is also 3.
     */
    fun isEligibleBasic(fromCode:String?,toCode:String?,modelType: Int): Boolean {
        if (toCode=="zh-CN"&&fromCode=="en-US"&&modelType==3){
            return true
        }
        return fromCode=="zh-CN"&&toCode=="en-US"&&modelType==3
    }


}
