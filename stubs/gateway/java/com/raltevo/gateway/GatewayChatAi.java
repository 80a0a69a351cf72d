// Stand-in for the maker's AI chat back end (microsoftOpen/*: large-model chat and text answers); part of the loopback gateway.
package com.raltevo.gateway;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * microsoftOpen/getModels lists the models and their price per answer; microsoftOpen/openAIFreeRoundsChat
 * answers a question as server-sent events ("session" with the chat's id, "normal" chunks of the reply
 * in Base64, "end"), charging the default model's price, or an "error" event with 4007 when the balance
 * does not cover it; microsoftOpen/openAI answers a text in one reply, charged the same way. The reply
 * quotes the question and counts its words. shortSpeech/upload recognises a spoken question (a WAV file):
 * the text describes the audio received (its length and level), as the speech engines do.
 */
public class GatewayChatAi implements GatewayStandIn.Part {

    static final String BALANCE_LOW = "4007";

    private final Map<String, Double> prices = new LinkedHashMap<>();
    private final Map<String, List<String>> sessions = new LinkedHashMap<>();
    private int next = 1;

    public GatewayChatAi() {
        prices.put("gpt-3.5-turbo", 1.0);
        prices.put("gpt-4o", 3.0);
    }

    /** The questions asked in a chat session, in order. */
    public synchronized List<String> questionsOf(String sessionId) {
        return new ArrayList<>(sessions.getOrDefault(sessionId, List.of()));
    }

    @Override
    public synchronized Map<String, Object> answer(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        switch (r.path) {
            case "microsoftOpen/getModels": {
                List<Map<String, Object>> models = new ArrayList<>();
                for (Map.Entry<String, Double> e : prices.entrySet()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("name", e.getKey());
                    m.put("price", e.getValue());
                    m.put("showName", e.getKey().toUpperCase());
                    models.add(m);
                }
                return GatewayStandIn.result("0", "success", id, models);
            }
            case "microsoftOpen/openAI": {
                String uid = gateway.callerUid(r);
                if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
                String model = prices.containsKey(r.get("model")) ? r.get("model") : "gpt-3.5-turbo";
                String answer = reply(r.get("content"));
                if (!charge(gateway, uid, prices.get(model), r.get("content"), answer)) {
                    return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("content", answer);
                return GatewayStandIn.result("0", "success", id, d);
            }
            case "microsoftOpen/openAIFreeRoundsChat": {
                String uid = gateway.callerUid(r);
                if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
                StringBuilder sse = new StringBuilder();
                String session = r.get("sessionId");
                if (session.isEmpty()) session = "chat" + next++;
                sessions.computeIfAbsent(session, k -> new ArrayList<>()).add(r.get("content"));
                event(sse, "session", session);
                String answer = reply(r.get("content"));
                if (!charge(gateway, uid, prices.get("gpt-3.5-turbo"), r.get("content"), answer)) {
                    event(sse, "error", BALANCE_LOW);
                } else {
                    for (String chunk : answer.split("(?<= )")) {
                        event(sse, "normal", Base64.getEncoder().encodeToString(chunk.getBytes(StandardCharsets.UTF_8)));
                    }
                    event(sse, "end", "");
                }
                Map<String, Object> body = new LinkedHashMap<>();
                body.put(GatewayStandIn.EVENT_STREAM, sse.toString());
                return body;
            }
            case "shortSpeech/upload": {
                Map<String, Object> body = new LinkedHashMap<>();
                RequestData.Upload f = r.files.get("file");
                if (gateway.callerUid(r) == null) {
                    body.put("status", "401");
                    body.put("msg", "login expired");
                } else if (f == null || f.bytes.length < 44 || !new String(f.bytes, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
                    body.put("status", "400");
                    body.put("msg", "no wav audio");
                } else {
                    ByteBuffer h = ByteBuffer.wrap(f.bytes).order(ByteOrder.LITTLE_ENDIAN);
                    byte[] pcm = Arrays.copyOfRange(f.bytes, 44, f.bytes.length);
                    long ms = pcm.length * 1000L / Math.max(1, h.getInt(28));
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("text", String.format(Locale.ROOT, "%d ms of audio, level %s", ms, EngineSocket.level(pcm)));
                    content.put("lan", "");
                    body.put("status", "0");
                    body.put("msg", "success");
                    body.put("content", content);
                }
                return body;
            }
            default:
                return null;
        }
    }

    /** Charges an answer to the AI service (100), its question and reply counted as tokens. */
    private static boolean charge(GatewayStandIn gateway, String uid, double price, String question, String answer) {
        String text = (question + " " + answer).trim();
        return gateway.charge(uid, null, "100", price, 0, text.isEmpty() ? 0 : text.split("\\s+").length);
    }

    static String reply(String question) {
        String q = question.trim();
        int words = q.isEmpty() ? 0 : q.split("\\s+").length;
        return "You asked: \"" + q + "\" (" + words + (words == 1 ? " word)." : " words).");
    }

    private static void event(StringBuilder sse, String type, String data) {
        sse.append("event: ").append(type).append('\n').append("data: ").append(data).append("\n\n");
    }
}
