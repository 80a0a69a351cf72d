/*
 * Supplies a Fragment property with a device ID on every read, taking the content resolver from
 * the fragment's activity; its fallback value uses the same preference key as the Activity
 * variant.
 */
package com.raltevo.translatordevice.home.delegate

import android.provider.Settings
import androidx.fragment.app.Fragment
import com.raltevo.translatordevice.mqtt.MQTTHelper
import common.velmevel.util.SPUtil
import java.util.UUID
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

	class GetAndroidId2Delegate:ReadWriteProperty<Fragment,String> {
		//优先取系统ANDROID_ID，为空则从shareference中获取，仍没有则生成、保存并返回
		override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
			// This is null when the fragment has no activity, so the read falls through to the
			// stored fallback.
			var id = thisRef.activity?.contentResolver?.let {
				Settings.Secure.getString(it, Settings.Secure.ANDROID_ID)
			}
			if (id.isNullOrEmpty()) {
				id = SPUtil.get("AndroidIdForOffline", "")
			}
			if (id.isNullOrEmpty()) {
				id = MQTTHelper.uid+"-"+UUID.randomUUID()
				SPUtil.put("AndroidIdForOffline", id)
			}
			return id
		}
		
		override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
		
		}
	}
