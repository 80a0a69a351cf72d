/*
 * Lists the five translation channels that can be selected.
 */
package common.velmevel.translate.model

enum class Channel {
    Microsoft,
    Baidu,
    Aliyun,
    Youdao,
    ITour
}
