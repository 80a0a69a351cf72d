/*
 * Address of one ability's server; every field is nullable, and port is an Int.
 */
package common.velmevel.translate.model

class ServerInfo {
    var abilityId: String? = null
    var host: String? = null
    var port: Int? = null
    var uri: String? = null
    var protocol: String? = null
}
