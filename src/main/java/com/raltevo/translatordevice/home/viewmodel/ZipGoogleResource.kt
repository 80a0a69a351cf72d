/*
 * Passes the archive path and the file's absolute path to unzip, returning its result.
 */
package com.raltevo.translatordevice.home.viewmodel

import java.io.File

internal suspend fun googleZipWork(path: String, file: File) = unzip(path, file.absolutePath)
