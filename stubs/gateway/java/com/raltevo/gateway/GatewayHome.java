// Stand-in for the maker's HTTP gateway: endpoints of the home hub, records and settings (message list, record summary, server nodes).
package com.raltevo.gateway;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.LinkedHashMap;

/**
 * iTourHeadset/headsetMessage pages the caller's inbox (filled by GatewayStandIn.addMessage);
 * microsoftOpen/openAI summarises the text it is sent by keeping its leading sentences;
 * keymanager/app/translate/KeyChoose lists the speech regions, nearest to the caller's position first;
 * iTourHeadset/closingAccount deletes the caller's own account.
 */
public class GatewayHome implements GatewayStandIn.Part {

    /** Speech regions the stand-in's engines offer: name, latitude, longitude. */
    private static final Object[][] REGIONS = {
            {"East Asia", 22.27, 114.16}, {"Southeast Asia", 1.28, 103.83}, {"Japan East", 35.68, 139.77},
            {"Korea Central", 37.57, 126.98}, {"Central India", 18.58, 73.92}, {"West Europe", 52.37, 4.90},
            {"North Europe", 53.35, -6.26}, {"East US", 37.37, -79.82}, {"West US", 37.78, -122.42},
            {"Australia East", -33.86, 151.21}, {"Brazil South", -23.55, -46.63}};

    /** Longest summary, in characters. */
    static final int SUMMARY_LIMIT = 200;

    private int handled;

    /**
     * Answers the user-info changes the app published on ".../userInfo" since the last call, as the
     * back end does: the gateway's user takes the change, and {"status":"0","content":<the change>}
     * goes to the sender's own topic.
     */
    public synchronized int pumpUserInfo(GatewayStandIn gateway, LoopbackBroker broker) {
        List<LoopbackBroker.Published> all = broker.getReceived();
        int answered = 0;
        for (; handled < all.size(); handled++) {
            LoopbackBroker.Published p = all.get(handled);
            if (p.clientId == null || !p.topic.endsWith("/userInfo")) continue;
            com.google.gson.JsonObject change;
            try {
                change = com.google.gson.JsonParser.parseString(p.payload).getAsJsonObject();
            } catch (RuntimeException e) {
                continue;
            }
            if (!change.has("fromId")) continue;
            if (change.has("type") && change.has("content") && change.get("content").isJsonPrimitive()) {
                gateway.confirmUserInfo(change.get("fromId").getAsString(), change.get("type").getAsString(), change.get("content").getAsString());
            }
            com.google.gson.JsonObject reply = new com.google.gson.JsonObject();
            reply.addProperty("status", "0");
            reply.add("content", change);
            broker.publish(change.get("fromId").getAsString() + "_" + p.clientId + "/userInfo", reply.toString(), 1);
            answered++;
        }
        return answered;
    }

    @Override
    public Map<String, Object> answer(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        switch (r.path) {
            case "iTourHeadset/headsetMessage": {
                String uid = gateway.callerUid(r);
                if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
                int page = parse(r.get("pageIndex"), 0);
                int size = parse(r.get("pageSize"), 20);
                List<Map<String, Object>> inbox = gateway.messagesOf(uid);
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
                List<Map<String, Object>> out = new ArrayList<>();
                for (int i = inbox.size() - 1 - page * size; i >= 0 && out.size() < size; i--) {
                    Map<String, Object> m = inbox.get(i);
                    Map<String, Object> d = new LinkedHashMap<>();
                    String time = fmt.format(new Date((Long) m.get("time")));
                    d.put("status", Boolean.TRUE.equals(m.get("read")) ? 1 : 0);
                    d.put("lang", r.first("lang", "sysLan"));
                    d.put("title", m.get("title"));
                    d.put("message", m.get("content"));
                    d.put("link", "");
                    d.put("createTime", time);
                    d.put("updateTime", time);
                    out.add(d);
                }
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, out);
            }
            case "microsoftOpen/openAI": {
                if (gateway.callerUid(r) == null) return GatewayStandIn.result("401", "login expired", id, null);
                String content = r.get("content").trim();
                if (content.isEmpty()) return GatewayStandIn.result(GatewayStandIn.NOT_FOUND, "content missing", id, null);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("content", leadingSentences(content));
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, d);
            }
            case "iTourHeadset/closingAccount": {
                String uid = gateway.callerUid(r);
                if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
                if (!r.get("uid").isEmpty() && !r.get("uid").equals(uid)) {
                    return GatewayStandIn.result(GatewayStandIn.NOT_FOUND, "not the caller's account", id, null);
                }
                gateway.deleteUser(uid);
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, null);
            }
            case "keymanager/app/translate/KeyChoose": {
                if (gateway.callerUid(r) == null) return GatewayStandIn.result("401", "login expired", id, null);
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id,
                        nodesByDistance(parseDouble(r.get("latitude")), parseDouble(r.get("longitude"))));
            }
            default:
                return null;
        }
    }

    /** Whole sentences from the start of the text, as many as fit in SUMMARY_LIMIT (at least one). */
    static String leadingSentences(String text) {
        StringBuilder out = new StringBuilder();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.' || c == '!' || c == '?' || c == '。' || c == '！' || c == '？' || i == text.length() - 1) {
                String sentence = text.substring(start, i + 1).trim();
                if (out.length() > 0 && out.length() + sentence.length() + 1 > SUMMARY_LIMIT) break;
                if (out.length() > 0) out.append(' ');
                out.append(sentence);
                start = i + 1;
            }
        }
        return out.toString();
    }

    /** All regions, nearest first; with no position given, in the table's order. */
    static List<Map<String, Object>> nodesByDistance(Double lat, Double lon) {
        List<Object[]> sorted = new ArrayList<>(java.util.Arrays.asList(REGIONS));
        if (lat != null && lon != null) {
            sorted.sort(java.util.Comparator.comparingDouble(x -> distance(lat, lon, (Double) x[1], (Double) x[2])));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] x : sorted) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("area", x[0]);
            d.put("latitude", String.valueOf(x[1]));
            d.put("longitude", String.valueOf(x[2]));
            out.add(d);
        }
        return out;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
