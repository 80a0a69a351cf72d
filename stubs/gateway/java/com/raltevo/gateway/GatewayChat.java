// Stand-in for the maker's IM back end (customer support, call groups over MQTT) and its dictionary translation endpoint.
package com.raltevo.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM side answers what the app publishes on the loopback broker: {@link #pump()} reads the
 * publishes since its last call and replies to each client's own topic ("uid_clientId/..."), as the
 * back end would. The supporter's replies are sent by a test through {@link #supporterSays}.
 */
public class GatewayChat implements GatewayStandIn.Part {

    /** One call or chat group created through /group/createGroup. */
    public static final class Group {
        public final String groupId;
        public final String host;
        public final String type;
        public final String callType;
        public final String topicNo;
        public final String shareLink;
        public final List<String> members = new ArrayList<>();

        Group(String groupId, String host, String type, String callType, String topicNo, String shareLink) {
            this.groupId = groupId;
            this.host = host;
            this.type = type;
            this.callType = callType;
            this.topicNo = topicNo;
            this.shareLink = shareLink;
            members.add(host);
        }
    }

    private final GatewayStandIn gateway;
    private final LoopbackBroker broker;
    private final String supporterId;
    private final String supporterName;
    private final String supporterLan;
    private final Map<String, String> clientTopics = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<JsonObject> toSupport = new ArrayList<>();
    private int handled;
    private int nextGroup = 1;

    public GatewayChat(GatewayStandIn gateway, LoopbackBroker broker, String supporterId, String supporterName, String supporterLan) {
        this.gateway = gateway;
        this.broker = broker;
        this.supporterId = supporterId;
        this.supporterName = supporterName;
        this.supporterLan = supporterLan;
    }

    // ------------------------------------------------------------------ HTTP

    /**
     * iTourHeadset/headsetDictionaryTranslate: the result is the translator's JSON array; the text
     * comes back marked with the target language (unchanged when source and target are the same).
     */
    @Override
    public Map<String, Object> answer(GatewayStandIn gw, RequestData r) {
        if (!r.path.equals("iTourHeadset/headsetDictionaryTranslate")) return null;
        String text = r.get("text");
        String from = r.get("fromLan");
        String to = r.get("toLan");
        if (text.isEmpty() || to.isEmpty()) {
            return GatewayStandIn.result(GatewayStandIn.NOT_FOUND, "text or toLan missing", r.get("id"), null);
        }
        String target = sameLanguage(from, to) ? text : "[" + to + "] " + text;
        JsonObject t = new JsonObject();
        t.addProperty("text", target);
        t.addProperty("to", to);
        com.google.gson.JsonArray translations = new com.google.gson.JsonArray();
        translations.add(t);
        JsonObject item = new JsonObject();
        item.add("translations", translations);
        com.google.gson.JsonArray result = new com.google.gson.JsonArray();
        result.add(item);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("result", result.toString());
        return GatewayStandIn.result(GatewayStandIn.OK, "success", r.get("id"), d);
    }

    private static boolean sameLanguage(String a, String b) {
        return a.split("-")[0].equalsIgnoreCase(b.split("-")[0]);
    }

    // ------------------------------------------------------------------ MQTT

    /** Replies to every publish received since the last call; returns how many were read. */
    public synchronized int pump() {
        List<LoopbackBroker.Published> all = broker.getReceived();
        int read = 0;
        for (; handled < all.size(); handled++, read++) {
            LoopbackBroker.Published p = all.get(handled);
            if (p.clientId == null || p.clientId.equals("loopback-gateway")) continue;
            JsonObject msg = object(p.payload);
            if (msg == null) continue;
            String userId = str(msg, "userId");
            if (!userId.isEmpty() && p.clientId != null) clientTopics.put(userId, userId + "_" + p.clientId);
            if (p.topic.endsWith("/group/createGroup")) createGroup(userId, msg);
            else if (p.topic.endsWith("/message/getSupporter")) getSupporter(userId);
            else if (p.topic.endsWith("/message/sendMessageToSupport")) toSupport(userId, msg);
        }
        return read;
    }

    /** Messages users sent to the supporter, oldest first. */
    public synchronized List<JsonObject> messagesToSupport() {
        return new ArrayList<>(toSupport);
    }

    public synchronized List<Group> groups() {
        return new ArrayList<>(groups.values());
    }

    /** The supporter answers this user: published to the user's topic as the back end forwards it. */
    public synchronized void supporterSays(String userId, String text) {
        supporterSends(userId, "1", text);
    }

    /** A message of another content type (e.g. "8": a video, content {url, width, height, duration, firstFrame}). */
    public synchronized void supporterSends(String userId, String contentType, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("fromId", supporterId);
        m.addProperty("toId", userId);
        m.addProperty("userId", userId);
        m.addProperty("id", supporterName);
        m.addProperty("contentType", contentType);
        m.addProperty("content", content);
        m.addProperty("translation", "");
        m.addProperty("createTime", Long.toString(System.currentTimeMillis()));
        m.addProperty("customImg", "");
        m.addProperty("imLan", supporterLan);
        send(userId, "/message/sendMessageToSupport", m);
    }

    /**
     * A friend opened the group's invite link and joined with this RTC uid: the back end tells the
     * host on /group/temporaryGroupMember (member count, the friend's ids).
     */
    public synchronized void friendJoins(String groupId, String friendId, int agoraUid) {
        Group g = groups.get(groupId);
        if (g == null) throw new IllegalArgumentException("no group " + groupId);
        if (!g.members.contains(friendId)) g.members.add(friendId);
        JsonObject info = new JsonObject();
        info.addProperty("meetingNumber", String.valueOf(g.members.size()));
        JsonObject content = new JsonObject();
        content.addProperty("type", g.type);
        content.addProperty("groupId", g.groupId);
        content.addProperty("userId", friendId);
        content.addProperty("agoraUid", agoraUid);
        content.add("groupInfo", info);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.add("content", content);
        send(g.host, "/group/temporaryGroupMember", reply);
    }

    /** The friend's own phone publishes its finished sentence and translation to the group, as the call screen does. */
    public synchronized void friendSays(String groupId, String friendId, String source, String target) {
        Group g = groups.get(groupId);
        if (g == null || !g.members.contains(friendId)) throw new IllegalArgumentException(friendId + " not in group " + groupId);
        long now = System.currentTimeMillis();
        JsonObject m = new JsonObject();
        m.addProperty("createTime", now);
        m.addProperty("id", now);
        m.addProperty("fromId", friendId);
        m.addProperty("userId", friendId);
        m.addProperty("msgType", "1");
        m.addProperty("contentType", "1");
        m.addProperty("contentFormat", "1");
        m.addProperty("content", source);
        m.addProperty("translation", target);
        m.addProperty("status", 2);
        broker.publish(g.topicNo + "/call/translateMessage", m.toString(), 1);
    }

    private void createGroup(String userId, JsonObject req) {
        String type = str(req, "type");
        if (userId.isEmpty() || type.isEmpty()) {
            JsonObject fail = new JsonObject();
            fail.addProperty("status", "1");
            fail.addProperty("errorCode", "1004");
            send(userId, "/group/createGroup", fail);
            return;
        }
        String groupId = "g" + (nextGroup++);
        String topicNo = "group/" + groupId;
        String shareLink = gateway.getBaseUrl() + "invite/" + groupId;
        boolean pin = "true".equals(str(req, "pinCode"));
        Group g = new Group(groupId, userId, type, str(req, "callType"), topicNo, shareLink);
        groups.put(groupId, g);
        JsonObject content = new JsonObject();
        content.addProperty("type", type);
        content.addProperty("groupId", groupId);
        content.addProperty("friendIds", userId);
        content.addProperty("shareLink", shareLink);
        content.addProperty("topicNo", topicNo);
        content.addProperty("pinCode", pin ? String.format("%04d", Math.abs(groupId.hashCode()) % 10000) : "false");
        content.addProperty("agoraUid", groups.size() * 2 - 1);
        content.addProperty("hostAgoraUid", groups.size() * 2 - 1);
        content.addProperty("host", userId);
        content.addProperty("callType", str(req, "callType"));
        content.addProperty("meetingLanFrom", str(req, "sourceLan"));
        content.addProperty("meetingLanTo", str(req, "destLan"));
        content.addProperty("startTime", Long.toString(System.currentTimeMillis()));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "0");
        reply.add("content", content);
        send(userId, "/group/createGroup", reply);
    }

    private void getSupporter(String userId) {
        JsonObject content = new JsonObject();
        content.addProperty("uid", supporterId);
        content.addProperty("name", supporterName);
        content.addProperty("imLan", supporterLan);
        content.addProperty("avatar", "");
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        send(userId, "/message/getSupporter", reply);
    }

    private void toSupport(String userId, JsonObject msg) {
        JsonObject ack = new JsonObject();
        if (!supporterId.equals(str(msg, "toId"))) {
            ack.addProperty("status", "1");
            ack.addProperty("errorCode", "1004");
            ack.addProperty("id", str(msg, "id"));
        } else {
            toSupport.add(msg);
            ack.addProperty("status", "0");
            ack.addProperty("id", str(msg, "id"));
            ack.addProperty("content", str(msg, "content"));
        }
        send(userId, "/message/sendMessageToSupportACK", ack);
    }

    private void send(String userId, String topic, JsonObject payload) {
        String base = clientTopics.get(userId);
        if (base == null) return;
        broker.publish(base + topic, payload.toString(), 1);
    }

    private static JsonObject object(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
