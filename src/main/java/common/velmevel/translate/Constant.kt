/*
 * Holds process-wide settings and session values shared by the translate package: ability id
 * codes, gateway selection, debug flags and the logged-in user's identity. The user getters fall
 * back to values persisted through SPUtil whenever their in-memory field is empty, so they can be
 * read before anything has been assigned.
 */
package common.velmevel.translate

import android.util.Log
import common.velmevel.util.SPUtil
import kotlinx.coroutines.flow.MutableStateFlow

object Constant {
  /**
   * Ability ids are strings compared with provider abilityId values. Dispatch uses 1, 2 and 3 to
   * pick the recognition, synthesis and text parts of a combined STS supplier.
   */
  const val ABILITY_ASR = "1"
  const val ABILITY_TTS = "2"
  const val ABILITY_TEXT = "3"
  const val ABILITY_STS = "4"
  const val ABILITY_TEXT_PARTIAL = "5"

  var autoReLogin = false
  val reLogin = MutableStateFlow(false)
  var customerUrl = System.getProperty("gateway.host", "192.168.1.8")
  /**
   * TYPE defaults to 2 when the gateway.type system property is absent or not an integer.
   */
  var TYPE = Integer.getInteger("gateway.type", 2)
  /**
   * The URL is recomputed from TYPE on every read, so a runtime change to TYPE takes effect at
   * once. Values outside 0 to 6 give an empty string.
   */
  val gateWay: String
    get() {
      Log.d("当前type值", "type==$TYPE")
      return when (TYPE) {
        0 -> {
          "https://lx.gateway.example/"
        }
        1 -> {
          "http://$customerUrl"
        }
        2 -> {
          "http://203.0.113.31:8762/"
        }
        3 -> {
          "https://hk.preproduction.gateway.example:8588/" //香港 地址
        }
        4 -> {
          "https://freeswitch.test.gateway.example:8588/"
        }
        5 -> {
          "https://freeswitch2.shenzhen.production.gateway.example:8588/" //中国大陆 网关地址
        }
        6 -> {
          "https://production.uk.gateway.example:443/prod-api/" //英国 网关地址
        }
        else -> ""
      }
    }
  val FILE_PATH = "audio_record"
  var PARENT_PATH = "audio_record"
  var DEBUG = true
  var DEV = true
  var loginToken=""
    get() {
      if(field.isEmpty()){
        field=SPUtil.get("loginToken","").toString()
      }
      return field
    }
  var accessToken=""
    get() {
      if(field.isEmpty()){
        field=SPUtil.get("accessToken","").toString()
      }
      return field
    }
  var userId=""
    get() {
      if(field.isEmpty()){
        field=SPUtil.get("userId","").toString()
      }
      return field
    }

  var userName = ""
    get() {
      if (field.isEmpty()) {
        field = SPUtil.get("userName", "").toString()
      }
      return field
    }
  var nickname=""
  var balance=""
  var mySuite=""
  var uiLang=""
  var avatar=""
  var VERSION_CODE="1.0.00"
  var SerialNumber=""
    get() {
      if(field.isEmpty()){
        field=SPUtil.get("SerialNumber","").toString()
      }
      return field
    }
  var isNeedReconnect = true

}
