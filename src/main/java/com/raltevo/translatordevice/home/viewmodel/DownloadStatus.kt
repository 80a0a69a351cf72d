/*
 * The states that DownloaderUtils passes to onStatus together with a speed.
 */
package com.raltevo.translatordevice.home.viewmodel

enum class DownloadStatus {
    START,
    DOWNLOADING,
    COMPLETE,
    FAIL
}
