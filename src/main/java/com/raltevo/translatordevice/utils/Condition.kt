/*
 * Reads persisted flags for headset pairing, Bluetooth connection, device discovery, first launch
 * and speaker mode through MMKVUtils, and combines them into derived connection states. Each check
 * reads the store again on every call, so results follow the latest stored values and no call
 * order is needed. Boolean keys default to false and the broadcast sex defaults to 0 when nothing
 * has been stored. The derived checks build on each other: pairing flags are ORed, connection and
 * pairing are ANDed, and each device-specific "have" check requires both its discovery flag and
 * its pairing flag.
 */
package com.raltevo.translatordevice.utils

object Condition {

    //是否已经配对过耳机
    fun isPariHeadset(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PAIR_EARPHONES, false)
    }
    //是否是TWS耳机
    fun isTwsHard(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.TWS_HARD, false)
    }

    //点击了配对耳机里面的AR眼镜或者TWS耳机都是true
    fun isPariBluetooth(): Boolean {
        // True if any one of the three flags is set; for example, with only TWS_HARD stored as
        // true, the result is true even though PAIR_EARPHONES and AR_PAIR are false.
        return isPariHeadset() || MMKVUtils.getBoolean(MMKVConstant.AR_PAIR, false) || isTwsHard()
    }

    //是否已经连接到蓝牙
    fun isConnectBluetooth(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.CONNECT_DEVICE, false)
    }

    //是否已点击配对广播
    fun isPariBroadcast(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PAIR_BROADCAST, false)
    }

    //是否连接和配对
    fun isConnectPari(): Boolean {
        return isConnectBluetooth() && isPariBluetooth()
    }

    //真实的连接状态
    fun realBroadcast(): Boolean {
        // Requires all of these at once: CONNECT_DEVICE, at least one pairing flag from
        // isPariBluetooth, and PAIR_BROADCAST.
        return isConnectPari() && isPariBroadcast()
    }

    //是否选择手机离线翻译
    private fun isPurchasePhone(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PURCHASE_PHONE, false)
    }

    //是否符合离线的使用条件
    fun isOffline(): Boolean {
        // Only PAIR_EARPHONES and PURCHASE_PHONE count here; the AR_PAIR and TWS_HARD flags that
        // isPariBluetooth accepts do not enable offline use.
        return isPariHeadset() || isPurchasePhone()
    }

    //广播的性别
    fun sexBroadcast(): Int {
        return MMKVUtils.getInt(MMKVConstant.BROADCAST_SEX, 0)
    }
    //是否有80S搜索到的蓝牙
    fun isBlueConnect80s(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.CONNECT_80S, false)
    }

    //是否有22Pro搜索到的蓝牙
    fun isBlueConnect22Pro(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.CONNECT_22_PRO, false)
    }
    //是否有TX06搜索到的蓝牙
    fun isBlueConnectTX06(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.CONNECT_TX06, false)
    }
    //是否配对过22Pro
    fun isPair22Pro(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PAIR_22_PRO, false)
    }
    //是否配过AR80S
    fun isPair80s(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PAIR_80s, false)
    }

    //同时有ART和蓝牙，
    fun isHave22Pro(): Boolean {
        return isBlueConnect22Pro() && isPair22Pro()
    }
    //配对过TX06
    fun isPairTX06(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PAIR_TX06, false)
    }

    //第一次启动
    fun isFirstTime(): Boolean {
        // Returns false until something writes FIRST_TIME, so an untouched store reads as not the
        // first launch.
        return MMKVUtils.getBoolean(MMKVConstant.FIRST_TIME, false)
    }
    //第一次启动22PRO
    fun isFirst22Pro(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.FIRST_22_PRO, false)
    }
    //第一次启动80S
    fun isFirst80s(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.FIRST_80S, false)
    }

    //同时有ART和蓝牙80
    fun isHave80s(): Boolean {
        return isBlueConnect80s() && isPair80s()
    }

    //是否有19搜索到的蓝牙
    fun isBlueConnect19(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.CONNECT_19, false)
    }
    //是否配过AR19
    fun isPair19(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PAIR_19, false)
    }
    //同时有AR和蓝牙19
    fun isHave19(): Boolean {
        return isBlueConnect19() && isPair19()
    }
    //第一次启动19
    fun isFirst19(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.FIRST_19, false)
    }
    //是否中断
    fun isInterrupt(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.INTERRUPT, false)
    }

    //同时有ARTX06和蓝牙
    fun isHaveTX06(): Boolean {
        // Unlike the other device checks, a true TWO_TX06 flag vetoes the result even when TX06
        // was both found and paired.
        return  isBlueConnectTX06() && isPairTX06() && !MMKVUtils.getBoolean(MMKVConstant.TWO_TX06)
    }

    //是否有Z50S搜索到的蓝牙
    fun isBlueConnectZ50(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.CONNECT_Z50S, false)
    }

    //是否配过AR Z50S
    fun isPairZ50(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PAIR_Z50S, false)
    }
    //同时有AR和蓝牙Z50S
    fun isHaveZ50(): Boolean {
        return isBlueConnectZ50() && isPairZ50()
    }
    //是否连接上Mchat
    fun isConnectMchat(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.MCHAT_CONNECT, false)
    }

    //是否配对成功MChat
    fun isPairMchat(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.PAIR_MCHAT, false)
    }
    fun isHaveMchat(): Boolean {
        return isConnectMchat() && isPairMchat()
    }

    //是否选择了外放（扬声器）模式
    fun isHaveSpeaker(): Boolean {
        return MMKVUtils.getBoolean(MMKVConstant.SPEAKER_MODEL, false)
    }

    //手机是否已连上蓝牙耳机
    fun isConnectBLE(): Boolean {
        // Reads only CONNECT_DEVICE, exactly as isConnectBluetooth does; no pairing flag is
        // consulted.
        return isConnectBluetooth()
    }

    //是否连着本应用支持的耳机
    fun isConnectEarphoneBle(): Boolean {
        // Only these five device checks are ORed; isHave19, the TWS flag and the AR pairing flag
        // have no effect on the result.
        return isHave22Pro() || isHave80s() || isHaveMchat() || isHaveTX06() || isHaveZ50()
    }

}
