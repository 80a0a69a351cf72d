// Stand-in for the maker's payment gateway (itourpay/*, iTourHeadset/pay/*, service and plan quota): tariffs, top-up offers and orders that stay unpaid.
package com.raltevo.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Prices, top-up amounts and plans are what a test offers here. An order is created for any
 * well-formed request from its own user and stays unpaid: only {@link #markPaid} (a test's call)
 * pays it, and only then are the points granted or the plan's time counted. Quotas
 * (iTourHeadset/getServiceQuota, keymanager/suiteQuota) are the time left on paid plans plus what
 * the balance buys at the service's price; the purchase records list the paid orders.
 */
public class GatewayPay implements GatewayStandIn.Part {

    static final String ORDER_REFUSED = "4010";

    /** One order as the gateway keeps it. */
    public static final class Order {
        public final String payOrderId;
        public final String uid;
        public final String channel;
        public final String currency;
        public final long amountCents;
        public final long points;
        public boolean paid;
        final String goodsType;
        final String subject;
        final long created = System.currentTimeMillis();
        long paidAt;
        /** A plan order's plan: its days (0 = an hour plan) and how many of them (hours for an hour plan). */
        int planDuration;
        int planTime;

        Order(String payOrderId, String uid, String channel, String currency, long amountCents, long points,
              String goodsType, String subject) {
            this.payOrderId = payOrderId;
            this.uid = uid;
            this.channel = channel;
            this.currency = currency;
            this.amountCents = amountCents;
            this.points = points;
            this.goodsType = goodsType;
            this.subject = subject;
        }
    }

    private final Map<String, String> prices = new LinkedHashMap<>();
    private final Map<String, long[]> callRates = new LinkedHashMap<>();
    private final List<String> topUps = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> plans = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> currencies = new ArrayList<>();
    private int nextOrder = 1;

    public GatewayPay() {
        addCurrency("1", "CNY", "人民币", "100");
        addCurrency("2", "USD", "美元", "720");
    }

    // ------------------------------------------------------------------ test-side state

    /** Price of a service in hundredths of a point per minute (per token for service 100). */
    public synchronized void setPrice(String serviceId, String price) {
        prices.put(serviceId, price);
    }

    /**
     * Call rates to numbers of a region (ISO code, e.g. "GB"), in hundredths of a point per minute:
     * both sides translated, one side translated, not translated, accessible (deaf-mute) mode.
     */
    public synchronized void setCallRate(String region, long both, long oneWay, long untranslated, long deafMute) {
        callRates.put(region, new long[]{both, oneWay, untranslated, deafMute});
    }

    /** A top-up amount offered on the point-balance screen. */
    public synchronized void offerTopUp(String amount) {
        topUps.add(amount);
    }

    /** A plan under mainKey/subKey (getConfigInfos). */
    public synchronized void offerPlan(String mainKey, String subKey, String currency, int duration, double price,
                                       String productId, int suiteId, int time) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("currency", currency);
        p.put("duration", duration);
        p.put("price", price);
        p.put("productId", productId);
        p.put("suiteId", suiteId);
        p.put("time", time);
        plans.computeIfAbsent(mainKey + "/" + subKey, k -> new ArrayList<>()).add(p);
    }

    public synchronized List<Order> ordersOf(String uid) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.uid.equals(uid)) list.add(o);
        return list;
    }

    /** The only way an order gets paid: marks it and grants its points. */
    public synchronized void markPaid(GatewayStandIn gateway, String payOrderId) {
        Order o = orders.get(payOrderId);
        if (o == null) throw new IllegalArgumentException("no order " + payOrderId);
        if (!o.paid) {
            o.paid = true;
            o.paidAt = System.currentTimeMillis();
            gateway.grantBalance(o.uid, o.points);
        }
    }

    // ------------------------------------------------------------------ HTTP

    @Override
    public synchronized Map<String, Object> answer(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        String uid = gateway.callerUid(r);
        switch (r.path) {
            case "iTourHeadset/pay/getPriceByServiceId": {
                List<Map<String, Object>> list = new ArrayList<>();
                JsonElement ids = parse(r.get("ids"));
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement e : ids.getAsJsonArray()) {
                        String sid = e.getAsString();
                        String price = prices.get(sid);
                        if (price == null) continue;
                        Map<String, Object> t = new LinkedHashMap<>();
                        t.put("serviceId", sid);
                        t.put("price", price);
                        list.add(t);
                    }
                }
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, list);
            }
            case "keymanager/getPriceWithTargetNumber":
                return callRate(r);
            case "itourpay/getAmountInfo": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < topUps.size(); i++) {
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("id", Integer.toString(i + 1));
                    a.put("amount", topUps.get(i));
                    list.add(a);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("amountInfoResps", list);
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, d);
            }
            case "microsoftOpen/app/getConfigInfos": {
                String key = r.get("mainKey") + "/" + r.get("subKey");
                List<Map<String, Object>> offered = plans.get(key);
                if (offered == null) return null;
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("mainKey", r.get("mainKey"));
                entry.put("subKey", r.get("subKey"));
                entry.put("value", new com.google.gson.Gson().toJson(offered));
                entry.put("description", "");
                List<Map<String, Object>> list = new ArrayList<>();
                list.add(entry);
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, list);
            }
            case "itourpay/getCurrencyList": {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", GatewayStandIn.OK);
                m.put("msg", "success");
                m.put("content", new ArrayList<>(currencies));
                return m;
            }
            case "itourpay/getClientToken":
            case "itourpay/getBraintreeClientToken":
            case "itourpay/googlepay":
            case "itourpay/checkout":
                // No card, PayPal or Google merchant account stands behind this gateway.
                return GatewayStandIn.result(ORDER_REFUSED, "payment provider not available", id, null);
            case "itourpay/pay/create_order":
                return pointOrder(uid, r);
            case "iTourUser/suite/purchaseTime":
            case "iTourHeadset/pay/createSuiteOrder":
                return planOrder(uid, r);
            case "iTourHeadset/getServiceQuota": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("freeTime", planMinutes(uid) > 0);
                d.put("serviceTime", planMinutes(uid) + balanceMinutes(gateway, uid, r.get("serviceId"), r.get("phoneNumber")));
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, d);
            }
            case "keymanager/suiteQuota": {
                String service = r.first("lxServiceId", "serviceId");
                long suite = planMinutes(uid);
                boolean subscribed = false;
                for (Order o : ordersOf(uid)) subscribed |= o.paid && o.planTime > 0;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("userId", uid);
                d.put("success", true);
                d.put("available", suite > 0);
                d.put("type", 0);
                d.put("subscribe", subscribed);
                d.put("lxServiceId", service);
                d.put("suiteTime", suite);
                d.put("allTime", suite + balanceMinutes(gateway, uid, service, ""));
                d.put("modeType", 0);
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, d);
            }
            case "itourpay/getRechargeList": // all paid orders; getTopUpByPoint: the paid point top-ups
            case "itourpay/getTopUpByPoint": {
                List<Map<String, Object>> list = new ArrayList<>();
                List<Order> mine = ordersOf(uid);
                for (int i = mine.size() - 1; i >= 0; i--) {
                    Order o = mine.get(i);
                    if (!o.paid || (r.path.endsWith("getTopUpByPoint") && o.points == 0)) continue;
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("goodsId", o.goodsType);
                    d.put("goodsName", o.subject);
                    d.put("subject", o.subject);
                    d.put("amount", Long.toString(o.amountCents));
                    d.put("currency", o.currency);
                    d.put("point", Long.toString(o.points));
                    d.put("status", "2");
                    d.put("createTime", Long.toString(o.created));
                    list.add(d);
                }
                return GatewayStandIn.page(GatewayStandIn.result(GatewayStandIn.OK, "success", id, null), list,
                        r.get("pageNumber"), r.get("pageSize"));
            }
            case "itourpay/getPayOrderInfo": {
                Order o = orders.get(r.get("payOrderId"));
                if (o == null || !o.uid.equals(uid)) {
                    return GatewayStandIn.result(GatewayStandIn.NOT_FOUND, "no such order", id, null);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("payOrderId", o.payOrderId);
                d.put("status", o.paid ? 2 : 0);
                return GatewayStandIn.result(GatewayStandIn.OK, "success", id, d);
            }
            default:
                return null;
        }
    }

    /** Form field "params": the signed JSON of PayViewModel.createPointOrder; the reply is a bare PayResponse. */
    private Map<String, Object> pointOrder(String uid, RequestData r) {
        JsonElement p = parse(r.get("params"));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (p == null || !p.isJsonObject()) {
            reply.put("resCode", "FAIL");
            reply.put("errDes", "params missing");
            return reply;
        }
        JsonObject o = p.getAsJsonObject();
        String channel = str(o, "channelId");
        long amount = num(o, "amount");
        String refusal = null;
        if (!uid.equals(str(o, "uid"))) refusal = "uid does not match the signed-in user";
        else if (amount <= 0) refusal = "amount must be positive";
        else if (channel.isEmpty() || "null".equals(channel)) refusal = "channel missing";
        else if (str(o, "sign").isEmpty()) refusal = "sign missing";
        if (refusal != null) {
            reply.put("resCode", "FAIL");
            reply.put("errDes", refusal);
            return reply;
        }
        Order order = newOrder(uid, channel, str(o, "currency"), amount, num(o, "point"), str(o, "goodsType"), str(o, "subject"));
        reply.put("resCode", "SUCCESS");
        reply.put("payOrderId", order.payOrderId);
        reply.put("payParams", payParams(order, str(o, "subject")));
        return reply;
    }

    /** Form field targetNumber: country code + national number, digits only; the rates of the number's region. */
    private Map<String, Object> callRate(RequestData r) {
        String id = r.get("id");
        String region = regionOf(r.get("targetNumber"));
        if (region == null) return GatewayStandIn.result(GatewayStandIn.NOT_FOUND, "not a phone number", id, null);
        long[] rate = callRates.get(region);
        if (rate == null) return GatewayStandIn.result(GatewayStandIn.NOT_FOUND, "no tariff for " + region, id, null);
        Map<String, Object> d = new LinkedHashMap<>();
        String[] keys = {"servicePrice", "oneWayPrice", "noTranslatedPrice", "deafMutePrice"};
        for (int i = 0; i < keys.length; i++) {
            d.put(keys[i], Long.toString(rate[i]));
            d.put(keys[i] + "USD", usd(rate[i]));
        }
        return GatewayStandIn.result(GatewayStandIn.OK, "success", id, d);
    }

    /** The region (ISO code) of a number given as country code + national number, or null. */
    private static String regionOf(String digits) {
        try {
            Phonenumber.PhoneNumber n = PhoneNumberUtil.getInstance().parse("+" + digits, null);
            return PhoneNumberUtil.getInstance().getRegionCodeForNumber(n);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /** Minutes left on the user's paid plans: an hour plan gives its hours, a plan of days the time until it ends. */
    private long planMinutes(String uid) {
        long minutes = 0;
        for (Order o : ordersOf(uid)) {
            if (!o.paid || o.planTime <= 0) continue;
            minutes += o.planDuration == 0 ? o.planTime * 60L
                    : Math.max(0, (o.paidAt + o.planDuration * o.planTime * 86_400_000L - System.currentTimeMillis()) / 60_000);
        }
        return minutes;
    }

    /**
     * Minutes (tokens for service 100) the balance pays for at the service's price, or for a call
     * to [phoneNumber] at its region's rate; where no price is set, 1 (the balance's unit) a minute, as billing charges.
     */
    private long balanceMinutes(GatewayStandIn gateway, String uid, String serviceId, String phoneNumber) {
        String region = phoneNumber.isEmpty() ? null : regionOf(phoneNumber);
        long[] rate = region == null ? null : callRates.get(region);
        long price;
        try {
            price = rate != null ? rate[0] : Long.parseLong(prices.getOrDefault(serviceId, "1"));
        } catch (NumberFormatException e) {
            price = 1;
        }
        return price <= 0 ? 0 : (long) Math.floor(gateway.balanceOf(uid) / price);
    }

    /** Hundredths of a point in US dollars: 100 points are 1 CNY, and the currency table's USD rate is CNY per 100 USD. */
    private String usd(long hundredthsOfPoint) {
        for (Map<String, Object> c : currencies) {
            if ("USD".equals(c.get("currency"))) {
                double d = hundredthsOfPoint / 100.0 / Double.parseDouble((String) c.get("rate"));
                return new java.math.BigDecimal(d).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            }
        }
        return "";
    }

    private Map<String, Object> planOrder(String uid, RequestData r) {
        String id = r.get("id");
        long amount;
        try {
            amount = Long.parseLong(r.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String channel = r.get("channel");
        if (!uid.equals(r.get("userId")) || amount <= 0 || channel.isEmpty() || "null".equals(channel)) {
            return GatewayStandIn.result(ORDER_REFUSED, "order refused", id, null);
        }
        Order order = newOrder(uid, channel, r.get("currency"), amount, 0, r.get("goodsType"), r.get("subject"));
        for (Map<String, Object> p : plans.getOrDefault(r.get("mainKey") + "/" + r.get("subKey"), List.of())) {
            if (String.valueOf(p.get("suiteId")).equals(r.get("suiteId"))) {
                order.planDuration = (Integer) p.get("duration");
                order.planTime = (Integer) p.get("time");
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("resCode", "SUCCESS");
        d.put("payOrderId", order.payOrderId);
        d.put("payParams", payParams(order, r.get("subject")));
        return GatewayStandIn.result(GatewayStandIn.OK, "success", id, d);
    }

    private Order newOrder(String uid, String channel, String currency, long amountCents, long points, String goodsType, String subject) {
        String payOrderId = "P" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
        Order order = new Order(payOrderId, uid, channel, currency, amountCents, points, goodsType, subject);
        orders.put(payOrderId, order);
        return order;
    }

    /** What the app hands to the wallet SDK: WeChat takes a JSON request, Alipay an order string. */
    private static String payParams(Order o, String subject) {
        if (o.channel.startsWith("WX")) {
            JsonObject j = new JsonObject();
            // A real WeChat Pay request carries the merchant's app and partner ids, a prepay id
            // issued by WeChat and a sign computed with the merchant's key. Here appid and
            // partnerid are empty, prepayid is the gateway's own order id, and sign is only an MD5
            // of the order id and amount.
            j.addProperty("appid", "");
            j.addProperty("partnerid", "");
            j.addProperty("prepayid", o.payOrderId);
            j.addProperty("package", "Sign=WXPay");
            j.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            j.addProperty("timestamp", Long.toString(System.currentTimeMillis() / 1000));
            j.addProperty("sign", GatewayStandIn.md5(o.payOrderId + o.amountCents));
            return j.toString();
        }
        // A real Alipay app-payment order string also carries the app id and an RSA sign. This one
        // has only four unsigned fields, with the amount written as a plain double of cents
        // divided by 100.
        return "out_trade_no=" + o.payOrderId + "&total_amount=" + o.amountCents / 100.0
                + "&currency=" + o.currency + "&subject=" + subject;
    }

    private void addCurrency(String id, String code, String name, String rate) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("currency", code);
        c.put("currencyName", name);
        c.put("rate", rate);
        currencies.add(c);
    }

    private static JsonElement parse(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
