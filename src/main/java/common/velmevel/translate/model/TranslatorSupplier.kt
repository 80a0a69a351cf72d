/*
 * Open, mutable record of identifiers, a local flag, and nullable Provider and ServerInfo lists.
 */
package common.velmevel.translate.model

open class TranslatorSupplier {
    var translatorId = ""
    var sceneId = ""
    var local = false
    var providerList: List<Provider>? = null
    var serverInfoList: List<ServerInfo>? = null
    var type = ""
}
