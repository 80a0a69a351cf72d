// Stand-in for the maker's keymanager and billing endpoints (the gateway hands out a speech engine per session and bills it); part of the loopback gateway.
package com.raltevo.gateway;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Session endpoints of the online translation jobs. iTourHeadset/getTranslatorByService hands out
 * one of {@link EngineSocket}'s WebSocket engines (STS for speech translation, ASR for the
 * transcription services 62 and 42, the gateway's own text translation for TEXT 2 and DICTIONARY 14);
 * statistic/billing/* opens a billing context per session,
 * charges one point a minute and can roll a context's charges back. No balance: code 4007.
 * A test can make the quota check (iTourHeadset/headsetBilling) refuse a user with another code.
 */
public class GatewayEngines implements GatewayStandIn.Part {

    static final String BALANCE_LOW = "4007";
    static final String NOT_FOUND = "1004";

    /** One billing context (statistic/billing/getServiceContextId). */
    static final class Context {
        final String uid;
        final String lxServiceId;
        String status = "";
        double charged;
        boolean rolledBack;

        Context(String uid, String lxServiceId) {
            this.uid = uid;
            this.lxServiceId = lxServiceId;
        }
    }

    /** One engine handed out (getTranslatorByService). */
    static final class Translator {
        final String uid;
        final String lxServiceId;
        final String lanFrom;
        final String lanTo;
        boolean released;

        Translator(String uid, String lxServiceId, String lanFrom, String lanTo) {
            this.uid = uid;
            this.lxServiceId = lxServiceId;
            this.lanFrom = lanFrom;
            this.lanTo = lanTo;
        }
    }

    private final EngineSocket engine = new EngineSocket();
    private final Map<String, Context> contexts = new LinkedHashMap<>();
    private final Map<String, Translator> translators = new LinkedHashMap<>();
    private final Map<String, String> quotaRefusals = new LinkedHashMap<>();
    private int next = 1;

    public GatewayEngines() {
        try {
            engine.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public EngineSocket getEngine() {
        return engine;
    }

    public synchronized List<String> translatorsOf(String uid) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Translator> e : translators.entrySet()) if (e.getValue().uid.equals(uid)) ids.add(e.getKey());
        return ids;
    }

    public synchronized boolean isReleased(String translatorId) {
        Translator t = translators.get(translatorId);
        return t != null && t.released;
    }

    /** From now on the quota check refuses [uid] with [code] (e.g. the back end has suspended the account's services). */
    public synchronized void refuseQuota(String uid, String code) {
        quotaRefusals.put(uid, code);
    }

    @Override
    public synchronized Map<String, Object> answer(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        String uid = gateway.callerUid(r);
        switch (r.path) {
            case "iTourHeadset/headsetBilling": {
                String code = quotaRefusals.get(uid);
                return code == null ? null : GatewayStandIn.result(code, "quota check refused", id, null);
            }
            case "iTourHeadset/getTranslatorByService":
                return translator(gateway, uid, r, id);
            case "keymanager/app/translate/releaseTranslator": {
                Translator t = translators.get(r.get("translatorId"));
                if (t == null || !t.uid.equals(uid)) return GatewayStandIn.result(NOT_FOUND, "no such translator", id, null);
                t.released = true;
                return GatewayStandIn.result("0", "success", id, null);
            }
            case "statistic/billing/getServiceContextId": {
                if (gateway.balanceOf(uid) <= 0) return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
                String ctx = "ctx-" + uid + "-" + next++;
                contexts.put(ctx, new Context(uid, r.get("lxServiceId")));
                return GatewayStandIn.result("0", "success", id, ctx);
            }
            case "statistic/billing/updateBilling": {
                Context c = contextOf(uid, r);
                if (c == null) return GatewayStandIn.result(NOT_FOUND, "no such service context", id, null);
                // BillingStatus ordinal 0 = START: a session starts only with a balance
                if ("0".equals(r.get("status")) && gateway.balanceOf(uid) <= 0) {
                    return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
                }
                c.status = r.get("status");
                return GatewayStandIn.result("0", "success", id, c.status);
            }
            case "statistic/billing/billingPerMinute": {
                Context c = contexts.get(r.get("serviceContextId"));
                if (c == null || (uid != null && !c.uid.equals(uid))) {
                    return GatewayStandIn.result(NOT_FOUND, "no such service context", id, null);
                }
                if (!gateway.charge(c.uid, r.get("serviceContextId"), c.lxServiceId, 1, 1, 0)) {
                    return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
                }
                c.charged += 1;
                return GatewayStandIn.result("0", "success", id, String.valueOf(gateway.balanceOf(c.uid)));
            }
            case "statistic/billing/rollBackBilling": {
                Context c = contextOf(uid, r);
                Map<String, Object> body;
                if (c == null || c.rolledBack) {
                    body = GatewayStandIn.result(NOT_FOUND, "nothing to roll back", id, null);
                    body.put("resultCode", NOT_FOUND);
                } else {
                    gateway.refund(c.uid, r.get("serviceContextId"));
                    c.rolledBack = true;
                    body = GatewayStandIn.result("0", "success", id, String.valueOf(c.charged));
                    body.put("resultCode", "0");
                    c.charged = 0;
                }
                return body;
            }
            default:
                return null;
        }
    }

    private Context contextOf(String uid, RequestData r) {
        Context c = contexts.get(r.get("serviceContextId"));
        return c == null || !c.uid.equals(uid) ? null : c;
    }

    private Map<String, Object> translator(GatewayStandIn gateway, String uid, RequestData r, String id) {
        if (gateway.balanceOf(uid) <= 0) return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
        String service = r.get("lxServiceId");
        String lanFrom = r.get("lanFrom");
        String lanTo = r.get("lanTo");
        boolean asr = "62".equals(service) || "42".equals(service);
        // TEXT (2) and DICTIONARY (14): RemoteTranslator builds its text engine from the type
        String text = "2".equals(service) ? "TEXT" : "14".equals(service) ? "DICTIONARY" : null;
        String translatorId = "tr-" + uid + "-" + next++;
        translators.put(translatorId, new Translator(uid, service, lanFrom, lanTo));

        Map<String, Object> server = new LinkedHashMap<>();
        int serviceId;
        try {
            serviceId = Integer.parseInt(service);
        } catch (NumberFormatException e) {
            serviceId = 0;
        }
        server.put("serviceId", serviceId);
        server.put("supplier", "ITour");
        server.put("host", "127.0.0.1");
        if (text != null) {
            // text engines post to the gateway's iTourHeadset/headsetDictionaryTranslate (GatewayChat answers it)
            server.put("port", gateway.getPort());
            server.put("uri", "iTourHeadset/headsetDictionaryTranslate");
            server.put("protocol", "http");
            server.put("protocolInfo", "http");
        } else {
            server.put("port", engine.getPort());
            server.put("uri", (asr ? "asr/" : "sts/") + translatorId + "?lanFrom=" + enc(lanFrom) + "&lanTo=" + enc(lanTo));
            server.put("protocol", "ws");
            server.put("protocolInfo", "ws");
        }
        List<Object> servers = new ArrayList<>();
        servers.add(server);

        Map<String, Object> d = new LinkedHashMap<>();
        d.put("translatorId", translatorId);
        d.put("sceneId", r.get("sceneId"));
        d.put("type", text != null ? text : asr ? "ASR" : "STS");
        d.put("local", false);
        d.put("basic", true);
        d.put("providerList", null);
        d.put("serverInfoList", servers);
        return GatewayStandIn.result("0", "success", id, d);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
