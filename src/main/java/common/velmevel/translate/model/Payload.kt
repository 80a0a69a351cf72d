/*
 * Plain holder whose fields all start null. port is a String here, while ServerInfo keeps it as an
 * Int. metaData carries engine-specific text, such as the JSON that MicroSoftSts parses.
 */
package common.velmevel.translate.model

/**
 * What a translator needs to reach its engine, built by Dispatch from the supplier reply.
 */
class Payload {
    var userId: String? = null
    var translatorId: String? = null
    var serviceContextId: String? = null
    var abilityId: String? = null
    var lxService: String? = null
    var channel: Channel? = null
    var metaData: String? = null
    var lanFrom: String? = null
    var lanTo: String? = null
    var host: String? = null
    var port: String? = null
    var uri: String? = null
    var protocol: String? = null
}
