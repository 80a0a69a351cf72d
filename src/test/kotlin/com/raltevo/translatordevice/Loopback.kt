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
    val ocr = com.raltevo.gateway.GatewayOcr()
    val offline = com.raltevo.gateway.GatewayOffline()
    val signIn = com.raltevo.gateway.GatewaySignIn(offline)
    val voip = com.raltevo.gateway.GatewayVoip(broker)
    val home = com.raltevo.gateway.GatewayHome()
    val engines = com.raltevo.gateway.GatewayEngines()
    val pay = com.raltevo.gateway.GatewayPay()
    val chatAi = com.raltevo.gateway.GatewayChatAi()
    val chat = com.raltevo.gateway.GatewayChat(gateway, broker, "2019050811180000", "Mia", "zh-CN")

    init {
        broker.start()
        gateway.start(0)
        gateway.addPart(ocr)
        gateway.addPart(offline)
        gateway.addPart(signIn)
        gateway.addPart(engines)
        gateway.addPart(pay)
        gateway.addPart(chat)
        gateway.setMqttBroker(broker.url)
        gateway.addPart(voip)
        gateway.addPart(home)
        gateway.addPart(chatAi)
        System.setProperty("gateway.type", "1")
        System.setProperty("gateway.host", gateway.customerUrl)
        System.setProperty("ipapi.url", gateway.baseUrl + "json/")
    }

    fun ensure() = this
}
