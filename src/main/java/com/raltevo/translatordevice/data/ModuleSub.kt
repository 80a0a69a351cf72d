/*
 * Immutable value naming a sub-module of a module in one language; equality compares all five
 * fields.
 */
package com.raltevo.translatordevice.data

data class ModuleSub(
    val moduleId: Int,
    val subModuleId: Int,
    val lan: String,
    val subName: String,
    val id: Int
)
