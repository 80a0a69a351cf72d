/*
 * Acts as the earbuds in a Robolectric test. The init makes a shadow device bonded to the default
 * adapter. linkedTo takes the socket the app's view model opened, send pushes framed bytes into
 * that socket's input, and commands and await parse what the app wrote to its output. linkedTo
 * must run first, because send, commands and await all dereference the socket. The until helper
 * alternates real sleeps with main-looper idling.
 */
package com.raltevo.translatordevice

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.raltevo.translatordevice.home.viewmodel.StarryViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 * iTour 22 Pro earbuds as the device they are: bonded to the phone, they talk over the SPP socket the
 * app opens (Robolectric's socket streams). Frames both ways: 0x65, total length, command id (bit 15
 * set on a reply, then its status byte), payload.
 */
class Earbud {
    val device = ShadowBluetoothDevice.newInstance("00:22:50:00:22:01")!!
    private var socket: BluetoothSocket? = null
    /**
     * Keeps every byte read from the socket sink, because the sink hands each byte out only once.
     * Each parse therefore starts from the first byte the app sent.
     */
    private val fromApp = ByteArrayOutputStream()
    /**
     * Index into the parsed command list of the first command that await has not yet returned.
     */
    private var parsed = 0

    init {
        shadowOf(device).setName("iTour 22 Pro")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(device))
    }

    /** Waits until the app has opened its SPP link to the earbuds (the home screen's StarryViewModel). */
    fun linkedTo(home: FragmentActivity) {
        val vm = ViewModelProvider(home)[StarryViewModel::class.java]
        until("the SPP link") { vm.getSocket()?.isConnected == true }
        socket = vm.getSocket()
    }

    fun send(command: Int, payload: ByteArray = ByteArray(0), reply: Boolean = false) {
        // The length byte counts the header: 4 bytes for a request, 5 for a reply with its status
        // byte. For example, a reply to 0x0102 with a 3-byte payload starts 0x65, 8, 0x81, 0x02,
        // 0. toByte keeps only the low 8 bits of the length.
        val head = if (reply) byteArrayOf(0x65, (payload.size + 5).toByte(), (command shr 8 or 0x80).toByte(), command.toByte(), 0)
        else byteArrayOf(0x65, (payload.size + 4).toByte(), (command shr 8).toByte(), command.toByte())
        // Bytes written to the feeder become readable on the app's socket input stream.
        shadowOf(socket!!).inputStreamFeeder.apply { write(head + payload); flush() }
    }

    /** Sends a frame and waits until the app's main thread has handled the event its parser posts for it ([event]). */
    fun sendAndAwait(event: Class<*>, command: Int, payload: ByteArray = ByteArray(0), reply: Boolean = false) {
        val seen = Seen(event)
        // The subscriber is registered before the frame is sent, so an event posted right away is
        // not missed.
        EventBus.getDefault().register(seen)
        try {
            send(command, payload, reply)
            until(event.simpleName) { seen.done }
        } finally {
            // The subscriber is unregistered even on timeout, so later waits do not share a stale
            // subscriber.
            EventBus.getDefault().unregister(seen)
        }
    }

    /** Delivered after the app's own subscribers of the event's class (EventBus goes from the class up to Any). */
    class Seen(private val type: Class<*>) {
        @Volatile var done = false

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun on(event: Any) {
            // Every posted event arrives here because the parameter is Any. isInstance also
            // accepts subclasses of the awaited class.
            if (type.isInstance(event)) done = true
        }
    }

    /** The commands the app has sent so far: (id, payload). */
    fun commands(): List<Pair<Int, ByteArray>> {
        val sink = shadowOf(socket!!).outputStreamSink
        // Reads one byte at a time and takes only what is available now.
        while (sink.available() > 0) fromApp.write(sink.read())
        val bytes = fromApp.toByteArray()
        val out = mutableListOf<Pair<Int, ByteArray>>()
        var i = 0
        // A frame needs its 4-byte header, and parsing stops at a frame whose declared length runs
        // past the bytes read so far. For example, 65 06 00 10 AA BB yields id 0x0010 with payload
        // AA BB.
        while (i + 4 <= bytes.size) {
            val len = bytes[i + 1].toInt() and 0xFF
            if (i + len > bytes.size) break
            // The id is bytes 2 and 3 read big-endian, and the payload runs from offset 4 up to
            // the frame length.
            out += ((bytes[i + 2].toInt() and 0xFF) shl 8 or (bytes[i + 3].toInt() and 0xFF)) to bytes.copyOfRange(i + 4, i + len)
            i += len
        }
        return out
    }

    /** Waits for the app to send [command] (after the ones already awaited) and returns its payload. */
    fun await(command: Int): ByteArray {
        var found: ByteArray? = null
        until("command 0x" + Integer.toHexString(command)) {
            val all = commands()
            // The search starts at parsed, so each call returns a later command. Unmatched
            // commands before the match are passed over for good.
            val at = (parsed until all.size).firstOrNull { all[it].first == command }
            if (at != null) { parsed = at + 1; found = all[at].second }
            found != null
        }
        // found is non-null here, because until returns only once the lambda has set it.
        return found!!
    }

    companion object {
        /**
         * Advances the shadow main looper's clock by ms and runs the tasks that fall due in that
         * time.
         */
        fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

        /** Lets real time pass (the link runs on its own threads), idling the main looper, until [done]. */
        fun until(what: String, ms: Long = 10000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + ms
            // done is checked before the deadline, so a condition that already holds returns at
            // once. Each round gives the other threads 20 ms of real time, then runs 20 ms of
            // main-looper work.
            while (!done()) {
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
                Thread.sleep(20)
                idle(20)
            }
        }
    }
}
