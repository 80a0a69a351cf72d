/*
 * Stores the mute state for one earbud per decode. Type 1 picks the side, where value 0 means
 * left, and type 2 gives the mute state, where 1 means muted. The other side's stored value is not
 * touched.
 */
package com.raltevo.translatordevice.twslibrary.attr

class HfpAttrBean : AttrBean() {

    private var leftMute: Boolean? = null
    private var rightMute: Boolean? = null
    override fun decode(payload: ByteArray?) {
        if(payload == null){
            return
        }
        // When the type 1 record is missing, the update goes to the right side, and when the type
        // 2 record is missing, the state is stored as unmuted.
        var isLeft = false
        var tempMute = false
        parsePayload(payload).forEach {
            when(it.first.toInt()){
                1 -> {
                    isLeft = it.second[0].toInt() == 0
                }
                2 -> {
                    tempMute = it.second[0].toInt() == 1
                }
                else -> {

                }
            }
        }
        if(isLeft){
            leftMute = tempMute
        }else{
            rightMute = tempMute
        }
    }

    override fun toString(): String {
        return "leftMute is $leftMute  rightMute is $rightMute"
    }

    override fun encode(): ByteArray? {
        return null
    }


}
