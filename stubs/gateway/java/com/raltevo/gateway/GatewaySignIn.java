// Stand-in for the maker's device-pairing endpoints (iTourHeadset/*Match, iTourUser/pairingCode, offline access); part of the loopback gateway.
package com.raltevo.gateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binding of devices to accounts: earbuds by serial (headsetMatch, one or two serials), glasses
 * (glassesMatch), the Metalens Chat (headsetMCMatch) and the Z50S (headsetSNMatch); an 80S / 19 by
 * the number of the order it was sold with (pairingCode: only orders a test sold with
 * {@link #sellOrder}). A serial or an order already bound to another account is refused.
 * headsetUnbind frees the caller's serials.
 * LxTranslator/offline/checkAccess lists the offline rights the caller holds on the device it names.
 */
public class GatewaySignIn implements GatewayStandIn.Part {

    static final String NOT_FOUND = "1004";
    static final String TAKEN = "1005";
    static final String MISSING = "1001";
    static final String NOT_BINDER = "3129";
    static final String UNBOUND = "3130";

    private final GatewayOffline offline;
    /** serial (or order number) → uid of the account it is bound to. */
    private final Map<String, String> bound = new HashMap<>();
    /** order number → device model it was sold with. */
    private final Map<String, String> orders = new LinkedHashMap<>();

    public GatewaySignIn(GatewayOffline offline) {
        this.offline = offline;
    }

    /** A shop sale: the order number a buyer can pair an 80S / 19 with. */
    public synchronized void sellOrder(String orderId, String model) {
        orders.put(orderId, model);
    }

    /** The account a serial or order number is bound to, or null. */
    public synchronized String ownerOf(String serialOrOrder) {
        return bound.get(serialOrOrder);
    }

    /** A device the account paired earlier (its serial bound to the account). */
    public synchronized void bindDevice(String serial, String uid) {
        bound.put(serial, uid);
    }

    @Override
    public synchronized Map<String, Object> answer(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        switch (r.path) {
            case "iTourHeadset/headsetMatch":
            case "iTourHeadset/headsetMCMatch":
            case "iTourHeadset/headsetSNMatch":
                return bind(gateway, r, r.get("deviceId"), r.get("secondDeviceId"));
            case "iTourHeadset/glassesMatch":
                return bind(gateway, r, r.get("serialNumber"), "");
            case "iTourHeadset/headsetUnbind":
                return unbind(gateway, r);
            case "iTourUser/pairingCode": {
                String uid = gateway.callerUid(r);
                if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
                String order = r.get("orderId").trim();
                if (!orders.containsKey(order)) return GatewayStandIn.result(NOT_FOUND, "no such order", id, null);
                String owner = bound.get(order);
                if (owner != null && !owner.equals(uid)) return GatewayStandIn.result(TAKEN, "order already paired", id, null);
                bound.put(order, uid);
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, orders.get(order));
            }
            case "LxTranslator/offline/checkAccess": {
                String uid = gateway.callerUid(r);
                if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
                List<String> rights = new ArrayList<>();
                if (offline != null && offline.activatedDevices(uid).contains(r.get("deviceId"))) rights.add("offline");
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, rights);
            }
            default:
                return null;
        }
    }

    /**
     * Unbinds the serials named (deviceId, secondDeviceId) or, with none named, every device of
     * the caller: NOT_BINDER if one is bound to another account, UNBOUND if nothing is bound.
     */
    private Map<String, Object> unbind(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        String uid = gateway.callerUid(r);
        if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
        List<String> serials = new ArrayList<>();
        for (String sn : new String[]{r.get("deviceId"), r.get("secondDeviceId")}) if (!sn.isEmpty()) serials.add(sn);
        if (serials.isEmpty()) {
            for (Map.Entry<String, String> e : bound.entrySet()) if (e.getValue().equals(uid)) serials.add(e.getKey());
        }
        boolean any = false;
        for (String sn : serials) {
            String owner = bound.get(sn);
            if (owner != null && !owner.equals(uid)) return GatewayStandIn.result(NOT_BINDER, "not the binder", id, null);
            any |= owner != null;
        }
        if (!any) return GatewayStandIn.result(UNBOUND, "already unbound", id, null);
        for (String sn : serials) bound.remove(sn);
        return GatewayStandIn.result(GatewayStandIn.OK, "success", id, null);
    }

    private Map<String, Object> bind(GatewayStandIn gateway, RequestData r, String first, String second) {
        String id = r.get("id");
        String uid = gateway.callerUid(r);
        if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
        if (first.isEmpty()) return GatewayStandIn.result(MISSING, "serial number missing", id, null);
        for (String sn : new String[]{first, second}) {
            String owner = sn.isEmpty() ? null : bound.get(sn);
            if (owner != null && !owner.equals(uid)) return GatewayStandIn.result(TAKEN, "device bound to another account", id, null);
        }
        bound.put(first, uid);
        if (!second.isEmpty()) bound.put(second, uid);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("serialNumber", first);
        d.put("secondSerialNumber", second.isEmpty() ? null : second);
        return GatewayStandIn.result(GatewayStandIn.OK, "success", id, d);
    }
}
