/*
 * Application subclass that saves itself in `instance` during `onCreate` and exposes a shared
 * IO-backed coroutine scope through its companion, with helpers that launch work on a chosen
 * dispatcher.
 */
package com.raltevo.translatordevice.app

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class App  : ITourBudsApplication() {
    companion object {


        var dialTime=System.currentTimeMillis()


        var pair= Pair(System.currentTimeMillis(),"")
        private var mScope: CoroutineScope?= CoroutineScope(Dispatchers.IO)
        /**
         * Rebuilds the IO scope if `mScope` is null, so callers always receive a non-null scope.
         */
        val scope:CoroutineScope
            get() {
            if (mScope==null){
                mScope= CoroutineScope(Dispatchers.IO)
            }
            return mScope!!

        }
        /**
         * Reading it before `onCreate` has run throws `UninitializedPropertyAccessException`.
         */
        lateinit var instance: App

        /**
         * The dispatcher passed here replaces the scope's IO dispatcher for this job, so the
         * default runs the action on `Dispatchers.Default`.
         */
        fun <T> launch(
            dispatcher: CoroutineDispatcher = Dispatchers.Default,
            action: suspend CoroutineScope.() -> T
        ): Job {
            return scope.launch(dispatcher) {
                action()
            }
        }


        fun <T> doActionInIO(action: suspend CoroutineScope.() -> T): Job {
            return launch(Dispatchers.IO, action)
        }

        fun <T> doActionInMain(action: suspend CoroutineScope.() -> T): Job {
            return launch(Dispatchers.Main, action)
        }

    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        addReceiver()

    }



    private fun addReceiver() {
    }


}
