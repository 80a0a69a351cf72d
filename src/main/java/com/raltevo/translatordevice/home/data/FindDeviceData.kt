/*
 * Icon, name and type for a list item; itemType returns type on each access.
 */
package com.raltevo.translatordevice.home.data

import com.chad.library.adapter.base.entity.MultiItemEntity

class FindDeviceData(var icon: Int, var name: String, var type: Int) : MultiItemEntity {

    override val itemType: Int
        get() = type
}
