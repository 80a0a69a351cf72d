/*
 * Mutable record of five string fields, each defaulting to empty.
 */
package common.velmevel.translate.model

class Provider {
    var supplier = ""
    var metaData = ""
    var abilityId = ""
    var lanFrom = ""
    var lanTo = ""
}
