package com.raltevo.translatordevice.home.data

/**
 * Outcomes reported for a file download, unzip or delete.
 */
enum class StateCode {
    //文件解压错误
    error_zip,

    //文件下载失败
    error_down,

    //文件下载成功
    down_success,

    //文件删除成功
    delete_success
}
