/*
 * Carries out an unbind confirmed in a tips dialog. For the model named by type, it calls
 * SettingFragment's view model either by brand name or with serial numbers. For the 22 Pro the
 * serials come from fragment fields; for TX06 and Z50S they are read from MMKV at click time.
 */
package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

class UnbindSureAction
 (private val type:String,private val isSelect: Boolean,private val fragment: SettingFragment) :
  TextTipsDialog.ClickTipsSureListener {

  // Only clickType 1 acts; any other value, or an unmatched device type, does nothing.
  override fun clickSure(clickType:Int) {
   if (clickType == 1) {
    when (this.type) {
     "iTour 22 Pro" -> {
      // When isSelect is true, unbinding goes by device name instead of serial numbers.
      if (isSelect){
       fragment.vm.headUnbindBrand("iTour 22 Pro")
      }else{
       // Serials are compared with the literal text "null", not a null reference; a missing side
       // is sent as an empty string.
       if (fragment.leftSn != "null" && fragment.rightSn == "null") {
        // For example, leftSn "A1" with rightSn "null" sends ("A1", "").
        fragment.vm.headUnbind(fragment.leftSn,"")
       }else if (fragment.leftSn == "null" && fragment.rightSn != "null") {
        fragment.vm.headUnbind("",fragment.rightSn)
       } else if (fragment.leftSn != "null" && fragment.rightSn != "null") {
        fragment.vm.headUnbind(fragment.leftSn, fragment.rightSn)
       } else {
        // Even with both sides "null" a request is still sent, with two empty strings.
        fragment.vm.headUnbind("","")
       }
      }
     }

     "iTour TX06" -> {
      // The loading popup is shown before the request, unlike the "iTour 22 Pro" branch.
      fragment.loadingPopups.show()
      if (isSelect){
       fragment.vm.headUnbindBrand("iTour TX06")
      }else{
       val tx06SN = MMKVUtils.getString(MMKVConstant.TX06_SN)
       // With no stored serial, no request is made and the popup stays shown.
       if (tx06SN != null)fragment.vm.headUnbind(tx06SN)
      }
     }
     "Z50S Pro Max" -> {
      fragment.loadingPopups.show()
      if (isSelect){
       fragment.vm.headUnbindBrand("Z50S Pro Max")
      }else{
       val z50sSN = MMKVUtils.getString(MMKVConstant.Z50S_SN)
       // As with TX06, a missing stored serial sends nothing. The Z50S uses its own unbind call,
       // which takes one serial.
       if (z50sSN != null)fragment.vm.headUnbindZ50s(z50sSN)
      }
     }
    }
   }
  }
 }
