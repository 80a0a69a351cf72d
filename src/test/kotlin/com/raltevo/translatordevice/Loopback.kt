/*
 * Holds one loopback broker and gateway per JVM in a singleton whose initializer runs on first
 * use. The init cuts off outside traffic, starts the broker and gateway, mounts each handler part
 * on the gateway, and publishes the gateway's URLs through system properties. Every test in the
 * JVM shares these fields, so state one test leaves on them is seen by the next.
 */
package com.raltevo.translatordevice

import com.raltevo.gateway.GatewayStandIn
import com.raltevo.gateway.LoopbackBroker
import java.io.IOException
import java.net.InetAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import kotlin.concurrent.thread

/**
 * The gateway stand-in and the MQTT broker on 127.0.0.1, started once per JVM; the system properties
 * point the app's and the translate module's gateway (Config / Constant, TYPE 1) at them. Call [ensure]
 * before the application starts (a @BeforeClass).
 *
 * The JVM has no way out, as on a build machine without network: a connection to any host but loopback (the
 * Facebook SDK's install ping after LoginActivity's AppEventsLogger.activateApp, a picture at an outside address)
 * goes through a proxy on loopback that closes it at once, so no run reaches an outside server on any machine.
 */
object Loopback {
    val broker = LoopbackBroker()
    val gateway = GatewayStandIn()
    val ocr = com.raltevo.gateway.GatewayOcr()
    val offline = com.raltevo.gateway.GatewayOffline()
    /**
     * signIn is built on the offline part, and chat and voip on the broker, so these parts share
     * that state.
     */
    val signIn = com.raltevo.gateway.GatewaySignIn(offline)
    val voip = com.raltevo.gateway.GatewayVoip(broker)
    val home = com.raltevo.gateway.GatewayHome()
    val engines = com.raltevo.gateway.GatewayEngines()
    val pay = com.raltevo.gateway.GatewayPay()
    val chatAi = com.raltevo.gateway.GatewayChatAi()
    val chat = com.raltevo.gateway.GatewayChat(gateway, broker, "2019050811180000", "Mia", "zh-CN")

    /**
     * Port 0 lets the system pick a free port. The socket is bound to loopback only, with a
     * backlog of 50.
     */
    private val deadEnd = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    init {
        // The thread is a daemon, so it never keeps the JVM alive. Each accepted connection is
        // closed at once, so a proxied request fails right away instead of timing out.
        thread(isDaemon = true, name = "no-outside-network") { while (true) deadEnd.accept().close() }
        ProxySelector.setDefault(object : ProxySelector() {
            // Loopback hosts bypass the proxy. Every other host goes to the dead end: SOCKS for
            // plain socket URIs, HTTP for the rest.
            override fun select(uri: URI): List<Proxy> =
                if (uri.host == "localhost" || uri.host == "[::1]" || uri.host?.startsWith("127.") == true) listOf(Proxy.NO_PROXY)
                else listOf(Proxy(if (uri.scheme == "socket") Proxy.Type.SOCKS else Proxy.Type.HTTP, deadEnd.localSocketAddress))

            override fun connectFailed(uri: URI?, sa: SocketAddress?, e: IOException?) {}
        })
        broker.start()
        // Port 0 again lets the gateway choose a free port. The gateway is started before its
        // parts are added and before its URLs are read below.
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
        // The ipapi URL is the gateway's base URL with json/ appended.
        System.setProperty("ipapi.url", gateway.baseUrl + "json/")
    }

    /**
     * Returns the object itself. The call only forces the initializer, which runs at most once.
     */
    fun ensure() = this
}
