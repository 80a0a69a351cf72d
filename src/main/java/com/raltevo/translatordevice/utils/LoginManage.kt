/*
 * Collects device-related helpers: it saves the fields of an IP lookup into MMKV, identifies the
 * phone's brand from Build.BRAND and RomUtils, raises low audio volume, and hashes strings with
 * MD5. The methods do not call each other except defStreamVolume, which checks isSamsungDevice
 * first.
 */
package com.raltevo.translatordevice.utils

import android.media.AudioManager
import android.os.Build
import android.util.Log
import com.blankj.utilcode.util.RomUtils
import com.raltevo.translatordevice.data.IpServiceBean
import java.security.MessageDigest

object LoginManage {

    /**
     * Each field is stored as a string under a fixed key, so lat and lon must be parsed back by
     * whoever reads them.
     */
    fun saveIpInfo(data: IpServiceBean) {
        MMKVUtils.putString("countryIp",data.countryCode)
        MMKVUtils.putString("latitudeIp","${data.lat}")
        MMKVUtils.putString("longitudeIp","${data.lon}")
        MMKVUtils.putString("addressIp","${data.query}")
        MMKVUtils.putString("moment_country","${data.country}")
        MMKVUtils.putString("moment_city","${data.city}")
    }

    fun isHuaweiPush(): Boolean {
        // && binds tighter than ||, so an Honor device counts only when isHonorNewDevice is false;
        // contains is case-sensitive.
        return Build.BRAND.contains("huawei")
                || RomUtils.isHuawei()
                || SystemUtil.isHonorDevice() && !SystemUtil.isHonorNewDevice()
    }

    fun isHuaweiDevice(): Boolean {
        // The exact "HUAWEI" comparison catches the upper-case brand that the case-sensitive
        // contains check misses.
        val isHuawei = Build.BRAND.contains("huawei")
                ||Build.BRAND=="HUAWEI"
                || RomUtils.isHuawei()
        Log.d("当前设备信息","isHuawei==$isHuawei--${Build.BRAND};;;;${RomUtils.isHuawei()};;${SystemUtil.isHonorDevice()};;${SystemUtil.isHonorNewDevice()}")
        return isHuawei
    }

    fun isHonorDevice(): Boolean {
        return SystemUtil.isHonorOldDevice()
                ||SystemUtil.isHonorDevice()
    }


    fun isXiaomiDevice(): Boolean {
        return Build.BRAND.contains("xiaomi") || RomUtils.isXiaomi()
    }

    fun isVivoDevice(): Boolean {
        return Build.BRAND.contains("vivo") || RomUtils.isVivo()
    }

    fun isSamsungDevice(): Boolean {
        return Build.BRAND.contains("samsung") || RomUtils.isSamsung()
    }
    
    fun defStreamVolume(streamType: Int = 3, mAudioManager: AudioManager) {
        try {

            val streamMaxVolume = mAudioManager.getStreamMaxVolume(streamType)
            val streamVolume = mAudioManager.getStreamVolume(streamType)
            
            // Samsung devices keep their current volume
            if (isSamsungDevice()) {
                return
            }
            
            // Integer division: with max 15, half is 7, so a volume of 6 jumps to 15 while 7 stays
            // as it is.
            if (streamVolume < streamMaxVolume / 2) {
                mAudioManager.setStreamVolume(streamType, streamMaxVolume, AudioManager.FLAG_PLAY_SOUND)
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }
    /*
   * 加密
   *1.拿到一个MD5转换器（如果想要SHA1加密参数换成"SHA1"）
   */
    fun md5Encrypt(password:String):String{
      val messageDigest = MessageDigest.getInstance("MD5")
  //2.md5加密
        val digest:ByteArray = messageDigest.digest(password.toByteArray())
        // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives a
        // 32-character string.
        return digest.joinToString(""){"%02x".format(it)}
    }

}
