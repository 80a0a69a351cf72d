/*
 * Holds a user's subscription quota state and turns it into an integer usage level through
 * canUseModel. The two-argument form applies the quota tiers only when SuiteQuotaUntil.isBasicCode
 * accepts the language pair. Parcelable support writes one int, which the nested Creator, exposed
 * as CREATOR, reads back.
 */
package com.raltevo.translatordevice.home.data

import android.os.Parcel
import android.os.Parcelable
import com.raltevo.translatordevice.utils.SuiteQuotaUntil

class SuiteQuotaBean : Parcelable {
    var userId:String?=null
    var success:Boolean = false
    var available:Boolean?=null
    var type:Int= 0
    var subscribe:Boolean=false
    var lxServiceId:String?=null
    var suiteTime: Long? = 0
    /**
     * Copies suiteTime's starting value (0) once, when the object is built; later writes to
     * suiteTime leave allTime unchanged.
     */
    var allTime:Long?=suiteTime
    var modeType:Int=0
    var lastUserType:Int= 3 //記錄上次的用戶類型

    /**
     * Returns 0 when not subscribed. Otherwise it returns 1 for a positive suiteTime, 2 when only
     * allTime is positive, and 3 when neither is. For example, subscribe=true, suiteTime=0 and
     * allTime=50 gives 2.
     */
    fun canUseModel():Int{
        return if (subscribe){
            val s=suiteTime
            var all=allTime
            if (s!=null && s>0){
                1
            }else if (all !=null && all>0){
                2
            }else{
                3
            }
        }else{
            0
        }
    }

    fun canUseModel(toLanCode: String?, fromLanCode: String?):Int{
        return if (subscribe){
            // 非基础语种直接返回 1
            if (SuiteQuotaUntil.isBasicCode(fromLanCode,toLanCode)){
                val s=suiteTime
                var all=allTime
                if (s!=null && s>0){
                    1
                }else if (all !=null && all>0){
                    2
                }else{
                    3
                }
            }else{
                1
            }
        }else{
            0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    class Creator:Parcelable.Creator<SuiteQuotaBean>{
        override fun createFromParcel(source: Parcel): SuiteQuotaBean {
            // Consumes the single int written by writeToParcel, so reads stay aligned with writes.
            source.readInt()
            return SuiteQuotaBean()
        }

        override fun newArray(size: Int): Array<SuiteQuotaBean?> {
            return arrayOfNulls(size)
        }
    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SuiteQuotaBean> = Creator()
    }
}
