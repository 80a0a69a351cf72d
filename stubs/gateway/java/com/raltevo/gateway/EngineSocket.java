// Stand-in for the maker's WebSocket speech engines (ITourStsService / ITourAsrService reach them at a host the keymanager hands out); a tiny RFC 6455 server on 127.0.0.1.
package com.raltevo.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One WebSocket per session, at the path the keymanager handed out ("sts/<translatorId>?lanFrom=..&lanTo=.."
 * or "asr/..."). Binary frames are 16 kHz 16-bit mono PCM; every half second of audio gives a partial
 * result and every full second a final one, as ITourStsResult JSON text frames. The recognised text
 * describes the audio received (the session's sentence number, its length and level); a sentence's
 * result id is unique over all sessions. An "sts" session adds a translation that
 * names the target language. A text frame {"type":"changeLanguageByYouDao",...} switches languages.
 */
public class EngineSocket {

    static final int BYTES_PER_SECOND = 16000 * 2;
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Gson gson = new Gson();
    private final List<String> sessions = new CopyOnWriteArrayList<>();
    /** Result ids, unique over all sessions: the app keys its stored lines by them. */
    private final AtomicLong resultIds = new AtomicLong();
    private ServerSocket server;

    public synchronized int start() throws IOException {
        if (server != null) return server.getLocalPort();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "engine-socket");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    /** Paths of the sessions opened so far. */
    public List<String> getSessions() {
        return sessions;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "engine-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String path = handshake(in, out);
            if (path == null) return;
            sessions.add(path);
            Session session = new Session(path);
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int b0 = data.read();
                if (b0 < 0) return;
                int b1 = data.readUnsignedByte();
                int opcode = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) len = data.readUnsignedShort();
                else if (len == 127) len = data.readLong();
                byte[] mask = new byte[4];
                // An unmasked client frame is read as it stands, since the zero mask leaves its
                // bytes unchanged; RFC 6455 has a server close the connection on any unmasked
                // frame from a client.
                if ((b1 & 0x80) != 0) data.readFully(mask);
                byte[] payload = new byte[(int) len];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                switch (opcode) {
                    case 0x2:
                    // A continuation frame always counts as audio here, even when it continues a
                    // text frame, and the first part of a fragmented text frame reaches control
                    // alone; RFC 6455 joins every continuation to the message it continues.
                    case 0x0:
                        for (String reply : session.audio(payload)) send(out, 0x1, reply.getBytes(StandardCharsets.UTF_8));
                        break;
                    case 0x1:
                        session.control(new String(payload, StandardCharsets.UTF_8));
                        break;
                    case 0x8:
                        send(out, 0x8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                        return;
                    case 0x9:
                        send(out, 0xA, payload);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /**
     * Only the request line's second word and the Sec-WebSocket-Key header are read; the method
     * and the Upgrade, Connection and Sec-WebSocket-Version headers are not checked, though RFC
     * 6455 has a server refuse a handshake without them.
     */
    private static String handshake(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') break;
        }
        String[] lines = head.toString(StandardCharsets.ISO_8859_1.name()).split("\r\n");
        String[] request = lines[0].split(" ");
        String key = null;
        for (String line : lines) {
            int i = line.indexOf(':');
            if (i > 0 && line.substring(0, i).trim().equalsIgnoreCase("Sec-WebSocket-Key")) key = line.substring(i + 1).trim();
        }
        if (request.length < 2 || key == null) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return null;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        String path = request[1];
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    private static synchronized void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    /** One engine session: its languages and the audio of the sentence being recognised. */
    private final class Session {
        final boolean translates;
        String lanFrom;
        String lanTo;
        long id;
        long resultId = resultIds.incrementAndGet();
        long startMs;
        long receivedBytes;
        final ByteArrayOutputStream sentence = new ByteArrayOutputStream();
        boolean partialSent;

        Session(String path) {
            Map<String, String> q = query(path);
            translates = path.startsWith("sts");
            lanFrom = q.getOrDefault("lanFrom", "");
            lanTo = q.getOrDefault("lanTo", "");
        }

        void control(String text) {
            try {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                if (o.has("type") && "changeLanguageByYouDao".equals(o.get("type").getAsString())) {
                    if (o.has("lanFrom")) lanFrom = o.get("lanFrom").getAsString();
                    if (o.has("lanTo")) lanTo = o.get("lanTo").getAsString();
                }
            } catch (RuntimeException ignored) {
                // not a control message
            }
        }

        List<String> audio(byte[] pcm) {
            List<String> replies = new java.util.ArrayList<>();
            int off = 0;
            while (off < pcm.length) {
                int room = BYTES_PER_SECOND - sentence.size();
                int n = Math.min(room, pcm.length - off);
                sentence.write(pcm, off, n);
                off += n;
                receivedBytes += n;
                if (!partialSent && sentence.size() >= BYTES_PER_SECOND / 2) {
                    replies.add(result(true));
                    partialSent = true;
                }
                if (sentence.size() >= BYTES_PER_SECOND) {
                    replies.add(result(false));
                    id++;
                    resultId = resultIds.incrementAndGet();
                    startMs = receivedBytes * 1000 / BYTES_PER_SECOND;
                    sentence.reset();
                    partialSent = false;
                }
            }
            return replies;
        }

        private String result(boolean partial) {
            byte[] b = sentence.toByteArray();
            long ms = b.length * 1000L / BYTES_PER_SECOND;
            String source = String.format(Locale.ROOT, "sentence %d: %d ms of audio, level %s",
                    id + 1, ms, level(b));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", resultId);
            m.put("source", source);
            m.put("partial", partial ? "0" : "1"); // the app reads "1" as a final result
            m.put("targetText", translates ? "[" + lanTo + "] " + source : "");
            m.put("type", translates ? "sts" : "asr");
            m.put("start", Long.toString(startMs));
            m.put("end", Long.toString(startMs + ms));
            m.put("lan", lanFrom);
            return gson.toJson(m);
        }
    }

    /** RMS level of 16-bit little-endian samples, in dBFS, or "silent". */
    static String level(byte[] pcm) {
        int samples = pcm.length / 2;
        if (samples == 0) return "silent";
        double sum = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int v = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            sum += (double) v * v;
        }
        double rms = Math.sqrt(sum / samples);
        if (rms < 1) return "silent";
        return String.format(Locale.ROOT, "%.0f dBFS", 20 * Math.log10(rms / 32768.0));
    }

    private static Map<String, String> query(String path) {
        Map<String, String> q = new LinkedHashMap<>();
        int i = path.indexOf('?');
        if (i < 0) return q;
        for (String pair : path.substring(i + 1).split("&")) {
            int e = pair.indexOf('=');
            if (e <= 0) continue;
            try {
                q.put(pair.substring(0, e), URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return q;
    }
}
