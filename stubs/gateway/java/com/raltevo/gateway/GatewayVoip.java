// Stand-in for the maker's VoIP gateway part (iTourVoipFs/*, keymanager VoIP quota, the FreeSWITCH account server), for tests and local runs.
package com.raltevo.gateway;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Translated phone calls. Each user gets a SIP account (returned with the user: fqdn, sipPassword,
 * sipTlsPort) on a loopback server speaking the SIP stand-in's line protocol (org.linphone.core.SipLink).
 * A call is let through only for a number the caller opened a VoIP session for (getVoipSession), and a
 * session only while the balance pays at least one minute at the tariff; the far end answers, refuses
 * or hangs up when the test says so. An incoming session has no languages: once the user answers, the
 * back end asks the app for them (MQTT ".../voip/startTranslate"), and iTourVoipFs/start sets them.
 */
public class GatewayVoip implements GatewayStandIn.Part, GatewayStandIn.UserFields {

    static final String BALANCE_LOW = "4007";
    static final String NOT_FOUND = "1004";

    /** One open VoIP session (outgoing: opened by getVoipSession; incoming: by the far end calling in). */
    public static final class Session {
        public final String sessionId;
        public final String uid;
        public final String number;
        public final boolean inbound;
        public String lanFrom = "";
        public String lanTo = "";
        public boolean translating;
        public boolean localTranslating;
        /** Interpreter (agent) number the session was opened for, and the number the agent brought in. */
        public String agentNumber = "";
        public String agentTarget = "";
        public final List<String> said = new ArrayList<>();
        public final List<String> dtmf = new ArrayList<>();

        Session(String sessionId, String uid, String number, boolean inbound) {
            this.sessionId = sessionId;
            this.uid = uid;
            this.number = number;
            this.inbound = inbound;
        }
    }

    /** One call on the SIP server: its id on the caller's link and the states it went through. */
    public static final class SipCall {
        public final String id;
        public final String uid;
        public final String number;
        public final List<String> states = new ArrayList<>();
        /** The user's audio of the sentence being recognised, and the sentences heard so far. */
        final java.io.ByteArrayOutputStream sentence = new java.io.ByteArrayOutputStream();
        int sentences;

        SipCall(String id, String uid, String number) {
            this.id = id;
            this.uid = uid;
            this.number = number;
        }

        public String state() {
            return states.isEmpty() ? "" : states.get(states.size() - 1);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sipPasswords = new HashMap<>();
    private final Map<String, Link> registered = new HashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<SipCall> calls = new ArrayList<>();
    private double pointsPerMinute = 10;
    /** Interpreter price in points a minute, by "lanFrom>lanTo" (set by the test). */
    private final Map<String, Double> agentPrices = new HashMap<>();
    private int nextInbound = 1;
    private ServerSocket server;
    private final LoopbackBroker broker;

    public GatewayVoip(LoopbackBroker broker) {
        this.broker = broker;
    }

    private final class Link {
        final Socket socket;
        String uid;

        Link(Socket socket) {
            this.socket = socket;
        }

        void send(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ test side

    /** Points one minute of a call costs. */
    public synchronized void setTariff(double pointsPerMinute) {
        this.pointsPerMinute = pointsPerMinute;
    }

    /** Points a minute of a human interpreter between the two languages. */
    public synchronized void setAgentPrice(String lanFrom, String lanTo, double pointsPerMinute) {
        agentPrices.put(lanFrom + ">" + lanTo, pointsPerMinute);
    }

    public synchronized boolean isRegistered(String uid) {
        return registered.containsKey(uid);
    }

    public synchronized SipCall lastCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    public synchronized Session sessionOf(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public synchronized Session sessionFor(String uid, String number) {
        for (Session s : sessions.values()) {
            if (s.uid.equals(uid) && s.number.equals(number)) return s;
        }
        return null;
    }

    /** The far end picks up the last call. */
    public synchronized void answer() {
        SipCall c = lastCall();
        if (c != null) reply(c, "200 " + c.id + " OK", "Connected");
    }

    /** The far end refuses the last call with a SIP status, e.g. 486 Busy Here. */
    public synchronized void refuse(int code, String phrase) {
        SipCall c = lastCall();
        if (c != null) reply(c, code + " " + c.id + " " + phrase, "Refused " + code);
    }

    /** The far end hangs up the last call. */
    public synchronized void hangUp() {
        SipCall c = lastCall();
        if (c != null) reply(c, "BYE " + c.id, "End");
    }

    /** Someone at [from] calls the user in: opens an inbound session and rings the user's registered app. */
    public synchronized SipCall callIn(String uid, String from) {
        Link link = registered.get(uid);
        if (link == null) throw new IllegalStateException("user " + uid + " is not registered");
        String recordId = "in" + (nextInbound++);
        Session s = new Session(token(), uid, from, true);
        sessions.put(s.sessionId, s);
        SipCall c = new SipCall(recordId, uid, from);
        c.states.add("Ringing");
        calls.add(c);
        link.send("INVITE " + c.id + " " + from + " " + recordId);
        return c;
    }

    /**
     * The far end of the last call says [text] (what the back end's recogniser heard): while the
     * session translates, the back end sends the line and its translation into the caller's language
     * to the user's MQTT topic ".../voip/translatefs", as a final remote result. Returns whether it was sent.
     */
    public synchronized boolean farEndSays(String text) {
        SipCall c = lastCall();
        if (c == null || !c.state().equals("Connected")) return false;
        Session s = sessionFor(c.uid, c.number);
        if (s == null || !s.translating || !publishLine(c.uid, text, s.lanFrom, s.lanTo, "remote")) return false;
        s.said.add(text);
        return true;
    }

    /** The user's topic root (uid_clientId of the app's MQTT client, as it subscribes), or null while it is not connected. */
    private String topicBase(String uid) {
        String clientId = null;
        for (LoopbackBroker.Published p : broker.getReceived()) {
            if (p.clientId != null && p.clientId.startsWith(uid + "_")) clientId = p.clientId;
        }
        return clientId == null ? null : uid + "_" + clientId;
    }

    /** Publishes a final translated line {source, targetText, partial:"1", type} on the user's ".../voip/translatefs". */
    private boolean publishLine(String uid, String text, String from, String to, String type) {
        String base = topicBase(uid);
        if (base == null) return false;
        to = to == null ? "" : to;
        from = from == null ? "" : from;
        // No real translation is done here: targetText is the source text unchanged when both
        // languages share the part before the first "-" (from "en-US" to "en-GB" gives "hello"),
        // and otherwise it is the source text with the target language in brackets in front (to
        // "fr" gives "[fr] hello"). A real translation back end would return the line in the
        // target language.
        boolean same = !to.isEmpty() && to.split("-")[0].equalsIgnoreCase(from.split("-")[0]);
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("source", text);
        m.addProperty("targetText", same ? text : "[" + to + "] " + text);
        m.addProperty("partial", "1");
        m.addProperty("type", type);
        broker.publish(base + "/voip/translatefs", m.toString(), 1);
        return true;
    }

    /**
     * The user's audio of a connected call, as the back end's recogniser takes it: every full second
     * is a sentence ("sentence N: 1000 ms of audio, level … dBFS", as EngineSocket names it; silence is
     * no sentence). While the user's own translation runs (LocalResume), the line and its translation
     * into the far end's language (the session's lanFrom) go to the user's topic with type "local".
     */
    private void hear(SipCall c, byte[] pcm) {
        Session s = sessionFor(c.uid, c.number);
        int off = 0;
        while (off < pcm.length) {
            int n = Math.min(EngineSocket.BYTES_PER_SECOND - c.sentence.size(), pcm.length - off);
            c.sentence.write(pcm, off, n);
            off += n;
            if (c.sentence.size() < EngineSocket.BYTES_PER_SECOND) continue;
            String level = EngineSocket.level(c.sentence.toByteArray());
            c.sentence.reset();
            if (level.equals("silent")) continue;
            String text = String.format(Locale.ROOT, "sentence %d: 1000 ms of audio, level %s", ++c.sentences, level);
            if (s != null && s.localTranslating) publishLine(c.uid, text, s.lanTo, s.lanFrom, "local");
        }
    }

    private void reply(SipCall c, String line, String state) {
        Link link = registered.get(c.uid);
        c.states.add(state);
        if (link != null) link.send(line);
    }

    // ------------------------------------------------------------------ user fields

    @Override
    public synchronized void addUserFields(String uid, Map<String, Object> user) {
        startServer();
        user.put("fqdn", server.getInetAddress().getHostAddress());
        user.put("sipTlsPort", Integer.toString(server.getLocalPort()));
        user.put("sipPassword", sipPasswords.computeIfAbsent(uid, k -> token()));
    }

    // ------------------------------------------------------------------ SIP account server

    private void startServer() {
        if (server != null) return;
        try {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread r = new Thread(() -> serve(new Link(s)), "voip-sip-link");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "voip-sip-server");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Link link) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(link.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!onLine(link, line.split(" "))) break;
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (this) {
                if (link.uid != null && registered.get(link.uid) == link) registered.remove(link.uid);
            }
            try {
                link.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized boolean onLine(Link link, String[] w) {
        switch (w[0]) {
            case "REGISTER": {
                String expected = w.length >= 3 ? sipPasswords.get(w[1]) : null;
                if (expected == null || !expected.equals(w[2])) {
                    link.send("401 Unauthorized");
                    return false;
                }
                link.uid = w[1];
                registered.put(link.uid, link);
                link.send("200 OK");
                return true;
            }
            case "INVITE": {
                if (link.uid == null || w.length < 3) return false;
                String number = w[2].replace("+", "");
                SipCall c = new SipCall(w[1], link.uid, number);
                calls.add(c);
                if (sessionFor(link.uid, number) == null) {
                    c.states.add("Refused 402");
                    link.send("402 " + c.id + " Payment Required");
                } else {
                    c.states.add("Ringing");
                    link.send("180 " + c.id + " Ringing");
                }
                return true;
            }
            case "AUDIO": {
                for (SipCall c : calls) {
                    if (c.uid.equals(link.uid) && w.length > 2 && c.id.equals(w[1]) && c.state().equals("Connected")) {
                        hear(c, java.util.Base64.getDecoder().decode(w[2]));
                    }
                }
                return true;
            }
            case "ACCEPT":
            case "DECLINE":
            case "BYE": {
                for (SipCall c : calls) {
                    if (c.uid.equals(link.uid) && w.length > 1 && c.id.equals(w[1])) {
                        c.states.add(w[0].equals("ACCEPT") ? "Connected" : w[0].equals("DECLINE") ? "Declined" : "End");
                        Session s = sessionFor(c.uid, c.number);
                        String base = topicBase(c.uid);
                        if (w[0].equals("ACCEPT") && s != null && s.inbound && base != null) {
                            broker.publish(base + "/voip/startTranslate", "{\"sessionId\":\"" + s.sessionId + "\"}", 1);
                        }
                    }
                }
                return true;
            }
            default:
                return true;
        }
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public synchronized Map<String, Object> answer(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        switch (r.path) {
            case "keymanager/getFsQuota":
            case "iTourVoipFs/getVoipSession":
            case "iTourVoipFs/getInboundVoipSessionId":
            case "iTourVoipFs/putVoipSession":
            case "keymanager/releaseEndpoint":
            case "keymanager/voipGetThrough":
            case "iTourVoipFs/start":
            case "iTourVoipFs/say":
            case "iTourVoipFs/dtmf":
            case "iTourVoipFs/changeLanguage":
            case "iTourVoipFs/cancel":
            case "iTourVoipFs/pause":
            case "iTourVoipFs/resume":
            case "iTourVoipFs/callTranslateAgent":
            case "imserver/getAgentPrice":
                break;
            default:
                return null;
        }
        String uid = gateway.callerUid(r);
        if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
        switch (r.path) {
            case "keymanager/getFsQuota": {
                long minutes = minutes(gateway, uid);
                if (minutes < 1) return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
                return GatewayStandIn.result("0", "success", id, Long.toString(minutes));
            }
            case "iTourVoipFs/getVoipSession": {
                if (minutes(gateway, uid) < 1) return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
                String number = r.get("number").replace("+", "");
                if (number.isEmpty()) return GatewayStandIn.result(NOT_FOUND, "number missing", id, null);
                Session s = new Session(token(), uid, number, false);
                s.lanFrom = r.get("lanFrom");
                s.lanTo = r.get("lanTo");
                s.translating = "true".equals(r.get("translated"));
                s.agentNumber = r.get("agentNumber");
                sessions.put(s.sessionId, s);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("sessionId", s.sessionId);
                d.put("provider", "fs");
                return GatewayStandIn.result("0", "success", id, d);
            }
            case "iTourVoipFs/getInboundVoipSessionId": {
                Session found = null;
                for (Session s : sessions.values()) if (s.inbound && s.uid.equals(uid)) found = s;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("sessionId", found == null ? "" : found.sessionId);
                d.put("type", "inbound");
                d.put("lanFrom", found == null ? "" : found.lanFrom);
                d.put("lanTo", found == null ? "" : found.lanTo);
                return GatewayStandIn.result("0", "success", id, d);
            }
            case "iTourVoipFs/putVoipSession":
            case "keymanager/releaseEndpoint": {
                Session s = sessions.get(r.get("sessionId"));
                if (s != null && s.uid.equals(uid)) sessions.remove(s.sessionId);
                if (r.path.startsWith("keymanager")) sessions.values().removeIf(x -> x.uid.equals(uid) && !x.inbound);
                return GatewayStandIn.result("0", "success", id, null);
            }
            case "keymanager/voipGetThrough":
                return GatewayStandIn.result("0", "success", id, null);
            case "imserver/getAgentPrice": {
                // amounts in hundredths of a point; no price for the pair: empty price
                Double price = agentPrices.get(r.get("lanFrom") + ">" + r.get("lanTo"));
                double balance = gateway.balanceOf(uid);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("price", price == null ? "" : Long.toString(Math.round(price * 100)));
                d.put("time", price == null || price <= 0 ? "" : Long.toString((long) Math.floor(balance / price)));
                d.put("balance", Long.toString(Math.round(balance * 100)));
                d.put("uid", uid);
                return GatewayStandIn.result("0", "success", id, d);
            }
            case "iTourVoipFs/callTranslateAgent": {
                // the interpreter of the session joins it, or (targetNum) brings that number into it
                Session s = sessions.get(r.get("sessionId"));
                if (s == null || !s.uid.equals(uid)) return GatewayStandIn.result(NOT_FOUND, "no such session", id, null);
                Double price = agentPrices.get(s.lanFrom + ">" + s.lanTo);
                if (price == null) return GatewayStandIn.result(NOT_FOUND, "no interpreter for these languages", id, null);
                if (price > 0 && gateway.balanceOf(uid) < price) return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
                s.agentTarget = r.get("targetNum").replace("+", "");
                return GatewayStandIn.result("0", "success", id, new LinkedHashMap<String, Object>());
            }
            default: {
                Session s = sessions.get(r.get("sessionId"));
                if (s == null || !s.uid.equals(uid)) return GatewayStandIn.result(NOT_FOUND, "no such session", id, null);
                // pause / resume with translating "LocalPause" / "LocalResume" concern the user's own speech only
                if (r.get("translating").startsWith("Local")) {
                    s.localTranslating = r.path.endsWith("resume");
                    return GatewayStandIn.result("0", "success", id, null);
                }
                switch (r.path) {
                    case "iTourVoipFs/resume":
                        s.translating = true;
                        break;
                    case "iTourVoipFs/start":
                        s.translating = true;
                        s.lanFrom = r.get("lanFrom");
                        s.lanTo = r.get("lanTo");
                        break;
                    case "iTourVoipFs/changeLanguage":
                        s.lanFrom = r.first("lanFrom", s.lanFrom);
                        s.lanTo = r.first("lanTo", s.lanTo);
                        break;
                    case "iTourVoipFs/say":
                        s.said.add(r.first("text", "content"));
                        break;
                    case "iTourVoipFs/dtmf":
                        s.dtmf.add(r.first("dtmf", "digit"));
                        break;
                    default:
                        s.translating = false;
                        break;
                }
                return GatewayStandIn.result("0", "success", id, null);
            }
        }
    }

    private long minutes(GatewayStandIn gateway, String uid) {
        return pointsPerMinute <= 0 ? 0 : (long) Math.floor(gateway.balanceOf(uid) / pointsPerMinute);
    }

    private String token() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }
}
