/*
 * Gives every repository a TAG and, from the base init block, adds each new instance to the shared
 * companion list caches; subclasses must supply onDetach.
 */
package com.raltevo.translatordevice.helper

import android.util.Log

/**
 *  仓库的基类
 */
abstract class ImBaseRepository {
    protected val TAG: String = javaClass.simpleName

    protected fun add(helper: ImBaseRepository) {
        caches.add(helper)
    }

    open fun mInit() {}

    abstract fun onDetach()

    companion object {
        var caches: MutableList<ImBaseRepository> = ArrayList()
    }

    /**
     * TAG is declared above, so it is already set here, while subclass fields are not yet
     * initialized when the instance is added.
     */
    init {
        Log.d(TAG, "ImBaseRepository add2caches:")
        //缓存起来
        add(this)
    }
}
