/*
 * Creates one instance on the first getInstance call, using double-checked locking on a volatile
 * field, then drops the creator. Later calls return the cached instance and ignore their argument.
 */
package com.raltevo.translatordevice.utils

/**
 * 单例持有类
 *
 */
open class SingletonHolder<out T: Any, in A>(creator: (A) -> T?) {
    private var creator: ((A) -> T?)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T? {
        val i = instance
        if (i != null) {
            return i
        }

        synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                return i2
            } else {
                val created = creator!!.invoke(arg)
                instance = created
                creator = null
                return created
            }
        }
    }
}
