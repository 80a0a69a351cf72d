/*
 * Supplies an Activity property with a device ID computed on each read; it uses the same
 * preference key and ID format as the Fragment variant, so both return one stored value once it
 * exists.
 */
package com.raltevo.translatordevice.home.delegate

import android.app.Activity
import android.provider.Settings
import com.raltevo.translatordevice.mqtt.MQTTHelper
import common.velmevel.util.SPUtil
import java.util.UUID
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class GetAndroidIdDelegate:ReadWriteProperty<Activity,String> {
	//优先取系统ANDROID_ID，为空则从shareference中获取，仍没有则生成、保存并返回
	override fun getValue(thisRef: Activity, property: KProperty<*>): String {
		var id = Settings.Secure.getString(thisRef.contentResolver,
			Settings.Secure.ANDROID_ID
		)
		if (id.isNullOrEmpty()) {
			id = SPUtil.get("AndroidIdForOffline", "")
		}
		if (id.isNullOrEmpty()) {
			// The generated ID is MQTTHelper.uid, a hyphen, then a random UUID; saving it keeps
			// later reads stable, while a system ID is returned without being saved.
			id = MQTTHelper.uid+"-"+ UUID.randomUUID()
			SPUtil.put("AndroidIdForOffline", id)
		}
		return id
	}
	
	override fun setValue(thisRef: Activity, property: KProperty<*>, value: String) {
	
	}
}
