package com.raltevo.translatordevice

import com.raltevo.gateway.GatewayStandIn
import com.raltevo.gateway.LoopbackBroker

/**
 * The gateway stand-in and the MQTT broker on 127.0.0.1, started once per JVM; the system properties
 * point the app's and the translate module's gateway (Config / Constant, TYPE 1) at them. Call [ensure]
 * before the application starts (a @BeforeClass).
 */
object Loopback {
    val broker = LoopbackBroker()
    val gateway = GatewayStandIn()

    init {
        broker.start()
        gateway.start(0)
        gateway.setMqttBroker(broker.url)
        System.setProperty("gateway.type", "1")
        System.setProperty("gateway.host", gateway.customerUrl)
    }

    fun ensure() = this
}
