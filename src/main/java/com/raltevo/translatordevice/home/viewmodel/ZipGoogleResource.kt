package com.raltevo.translatordevice.home.viewmodel

import java.io.File

/**
 * Extracts the archive at path into file's absolute path.
 */
private suspend fun zipGoogleResource(path: String, file: File) = unzip(path, file.absolutePath)
