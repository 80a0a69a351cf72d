/*
 * Mutable wrapper that holds one service context id, set at construction.
 */
package com.raltevo.translatordevice.home.data

class ServiceContextBean(serviceContextId:String) {
    var serviceContextId: String = serviceContextId
}
