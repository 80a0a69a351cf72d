// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry; the SIP signalling is
// replaced by a plain line protocol over TCP to the account's server (host:port of the proxy address).
package org.linphone.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * One registered account's connection. Client lines: REGISTER user password, INVITE id target,
 * ACCEPT id, DECLINE id, BYE id, AUDIO id base64 (100 ms of the call's microphone, 16 kHz 16-bit mono PCM). Server lines: a status "code id phrase" for an INVITE (180, 200, 4xx, 6xx),
 * INVITE id from recordId for an incoming call, BYE id when the far end hangs up.
 */
final class SipLink {
    private final Socket socket;
    private final BufferedReader in;

    private SipLink(Socket socket) throws IOException {
        this.socket = socket;
        this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Connects and registers; returns the link, or throws with the server's refusal / the io error. */
    static SipLink register(String hostPort, String user, String password, int timeoutMs) throws IOException {
        // The SDK registers asynchronously and reports through the listener; this call blocks its
        // caller until the server replies or timeoutMs passes.
        int colon = hostPort.lastIndexOf(':');
        String host = colon > 0 ? hostPort.substring(0, colon) : hostPort;
        int port = colon > 0 ? Integer.parseInt(hostPort.substring(colon + 1)) : 5061;
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), timeoutMs);
        SipLink link = new SipLink(s);
        link.send("REGISTER " + user + " " + password);
        s.setSoTimeout(timeoutMs);
        String reply = link.in.readLine();
        s.setSoTimeout(0);
        if (reply == null || !reply.startsWith("200")) {
            link.close();
            throw new IOException(reply == null ? "io error" : reply.substring(reply.indexOf(' ') + 1));
        }
        return link;
    }

    synchronized void send(String line) {
        try {
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    /** Reads server lines on a thread of its own until the link closes; then passes null. */
    void listen(Consumer<String[]> onLine) {
        Thread t = new Thread(() -> {
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    onLine.accept(line.split(" "));
                }
            } catch (IOException ignored) {
            }
            onLine.accept(null);
        }, "sip-link");
        t.setDaemon(true);
        t.start();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    boolean isOpen() {
        return !socket.isClosed();
    }
}
