/*
 * Lets coroutine code on any dispatcher show a ResponseResult code as a toast. withContext
 * switches to Main, where Toast must run, and returns to the caller's dispatcher after show.
 */
package com.raltevo.translatordevice.base

import android.widget.Toast
import com.raltevo.translatordevice.api.ResponseResult
import com.raltevo.translatordevice.app.ITourBudsApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds a long Toast whose text is the result code, using the application context, on the main
 * thread.
 */
internal suspend inline fun ResponseResult<*>.showCodeToast()
        = withContext(Dispatchers.Main){
            Toast.makeText(ITourBudsApplication.getInstance(), code, Toast.LENGTH_LONG).show()
        }
