// Stand-in for the maker's HTTP gateway (Config.getGateWay() / Constant.gateWay), run on 127.0.0.1 by tests and local runs.
package com.raltevo.gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small gateway on loopback. Every answer is computed from the request and the in-memory state
 * below; replies use the app's BaseData / ResponseResult shape ({code: "0" on success, msg, id, data}).
 * Sign-in: a verification code is accepted only if this gateway sent it, a login token only if it
 * issued it. Billing answers unpaid until a test calls {@link #grantBalance}.
 */
public class GatewayStandIn {

    /** Error codes the app's callers test for. */
    static final String OK = "0";
    static final String LOGIN_FAILED = "1001";
    static final String NOT_FOUND = "1004";
    static final String PHONE_TAKEN = "1005";
    static final String CAPTCHA_WRONG = "1225";
    static final String CAPTCHA_EXPIRED = "1240";
    static final String BALANCE_LOW = "4007";

    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final int CAPTCHA_TRIES = 5;

    /** One account. */
    static final class Account {
        String uid;
        String userName;
        String mobile;
        String nickname = "";
        String avatar = "";
        String passwordMd5 = "";
        String loginToken = "";
        String accessToken = "";
        String imSpeechLang = "";
        double points;
        /** What billing charged, oldest first (iTourHeadset/pay/getConsumeList). */
        final List<Consumption> consumed = new ArrayList<>();
    }

    /** Points charged for one use of a service: one entry per billing context, or per answer. */
    private static final class Consumption {
        final String key;
        final int serviceId;
        final long time = System.currentTimeMillis();
        double amount;
        long minutes;
        long tokens;

        Consumption(String key, int serviceId) {
            this.key = key;
            this.serviceId = serviceId;
        }
    }

    private static final class SentCode {
        final String code;
        final long expires;

        SentCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Captcha {
        final String answer;
        final boolean slide;
        int tries;

        Captcha(String answer, boolean slide) {
            this.answer = answer;
            this.slide = slide;
        }
    }

    private static final class Message {
        final String title;
        final String content;
        final long time;
        boolean read;

        Message(String title, String content, long time) {
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    private static final class Release {
        final String versionNo;
        final String fileName;
        final String description;
        final String dimcFile;

        Release(String versionNo, String fileName, String description, String dimcFile) {
            this.versionNo = versionNo;
            this.fileName = fileName;
            this.description = description;
            this.dimcFile = dimcFile;
        }
    }

    /** Languages the stand-in's engines take; names are given in the caller's UI language. */
    private static final String[] LANGUAGES = {
            "zh-CN", "zh-TW", "en-US", "en-GB", "ja-JP", "ko-KR", "fr-FR", "de-DE", "es-ES", "it-IT",
            "pt-PT", "pt-BR", "ru-RU", "ar-SA", "th-TH", "vi-VN", "id-ID", "ms-MY", "nl-NL", "pl-PL",
            "tr-TR", "hi-IN"};

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accountsByUid = new LinkedHashMap<>();
    private final Map<String, SentCode> codes = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, String> thirdParty = new HashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Release> releases = new HashMap<>();
    private final List<Map<String, Object>> discoverItems = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, RequestData.Upload> uploads = new LinkedHashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private int nextUid = 10001;

    private HttpServer server;
    private ExecutorService executor;
    private String mqttUrl = "";

    // ------------------------------------------------------------------ lifecycle

    /** Starts on 127.0.0.1 at the given port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        s.setExecutor(executor);
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value the app's gateway base must take. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** "127.0.0.1:PORT/", the form Config.setCustomerUrl / Constant.customerUrl take (TYPE 1 adds "http://"). */
    public String getCustomerUrl() {
        return "127.0.0.1:" + getPort() + "/";
    }

    /** Address that dispatcher/getMQTTServer hands out, e.g. LoopbackBroker.getUrl(). */
    public synchronized void setMqttBroker(String url) {
        mqttUrl = url == null ? "" : url;
    }

    // ------------------------------------------------------------------ test-side state

    /** Creates an account for a phone (the form the app sends: country code + number) and returns its uid. */
    public synchronized String createUser(String phone, String password) {
        Account a = accountByPhone(phone);
        if (a == null) a = newAccount(phone);
        a.passwordMd5 = password == null ? "" : md5(password);
        if (a.loginToken.isEmpty()) a.loginToken = token();
        return a.uid;
    }

    /** The user as the login endpoint returns it (uid, userName, mobile, nickname, loginToken, accessToken...). */
    public synchronized Map<String, Object> userJson(String uid) {
        Account a = accountsByUid.get(uid);
        return a == null ? null : userMap(a);
    }

    /** Deletes an account with its messages; its phone is then free for a new account. False if there is none. */
    public synchronized boolean deleteUser(String uid) {
        Account a = accountsByUid.remove(uid);
        if (a == null) return false;
        messages.remove(uid);
        thirdParty.values().removeIf(uid::equals);
        return true;
    }

    /** Whether [password] (as typed) is the account's password. */
    public synchronized boolean passwordIs(String uid, String password) {
        Account a = accountsByUid.get(uid);
        return a != null && !a.passwordMd5.isEmpty() && a.passwordMd5.equalsIgnoreCase(md5(password));
    }

    public synchronized String loginTokenOf(String uid) {
        Account a = accountsByUid.get(uid);
        return a == null ? null : a.loginToken;
    }

    public synchronized String accessTokenOf(String uid) {
        Account a = accountsByUid.get(uid);
        return a == null ? null : a.accessToken;
    }

    /** The last verification code sent to this user name (phone or e-mail), or null. */
    public synchronized String lastCodeFor(String userName) {
        SentCode c = codes.get(userName);
        return c == null ? null : c.code;
    }

    private String lastSlideSession;

    /** The session id of the slide captcha handed out last (what the user has on screen), or null. */
    public synchronized String lastSlideSessionId() {
        return lastSlideSession;
    }

    /** The text of a picture captcha (iTourUser/captcha) or the x offset of a slide captcha, by session id. */
    public synchronized String captchaAnswerFor(String sessionId) {
        Captcha c = captchas.get(sessionId);
        return c == null ? null : c.answer;
    }

    /** The only way an account gets points. */
    public synchronized void grantBalance(String uid, double points) {
        Account a = accountsByUid.get(uid);
        if (a == null) throw new IllegalArgumentException("no user " + uid);
        a.points += points;
    }

    public synchronized double balanceOf(String uid) {
        Account a = accountsByUid.get(uid);
        return a == null ? 0 : a.points;
    }

    /**
     * Takes [amount] for the use of a service and lists it in the user's consumption; charges under
     * the same key (one billing context) add up in one entry. False, nothing taken, when the balance
     * does not cover it.
     */
    public synchronized boolean charge(String uid, String key, String serviceId, double amount, long minutes, long tokens) {
        Account a = accountsByUid.get(uid);
        if (a == null || a.points < amount) return false;
        a.points -= amount;
        Consumption c = null;
        for (Consumption x : a.consumed) if (key != null && key.equals(x.key)) c = x;
        if (c == null) {
            int service;
            try {
                service = Integer.parseInt(serviceId.trim());
            } catch (NumberFormatException e) {
                service = 0;
            }
            c = new Consumption(key, service);
            a.consumed.add(c);
        }
        c.amount += amount;
        c.minutes += minutes;
        c.tokens += tokens;
        return true;
    }

    /** Gives back what was charged under [key] and drops its entry; returns the amount given back. */
    public synchronized double refund(String uid, String key) {
        Account a = accountsByUid.get(uid);
        if (a == null) return 0;
        for (Consumption c : a.consumed) {
            if (c.key != null && c.key.equals(key)) {
                a.consumed.remove(c);
                a.points += c.amount;
                return c.amount;
            }
        }
        return 0;
    }

    /**
     * Stores a change of the user's own info that the back end confirms over MQTT ("/userInfo"):
     * type 2 the nickname, 3 the speech language, 4 the avatar.
     */
    public synchronized void confirmUserInfo(String uid, String type, String content) {
        Account a = accountsByUid.get(uid);
        if (a == null) return;
        switch (type) {
            case "2":
                a.nickname = content;
                break;
            case "3":
                a.imSpeechLang = content;
                break;
            case "4":
                a.avatar = content;
                break;
            default:
                break;
        }
    }

    /**
     * Lets a third-party login (loginType Google / Facebook / Wechat) with this credential (the openId
     * or authorizationCode the app sends) sign in as the given account. The stand-in cannot check such
     * credentials with their providers, so it refuses every one not linked here.
     */
    public synchronized void linkThirdParty(String loginType, String credential, String uid) {
        if (!accountsByUid.containsKey(uid)) throw new IllegalArgumentException("no user " + uid);
        thirdParty.put(loginType + ":" + credential, uid);
    }

    /** An account signed up through a third party (no phone bound yet), linked to that credential; returns its uid. */
    public synchronized String createThirdPartyUser(String loginType, String credential) {
        Account a = newAccount("");
        a.userName = loginType + "_" + a.uid;
        thirdParty.put(loginType + ":" + credential, a.uid);
        return a.uid;
    }

    /** Puts a system message into the user's inbox (read by iTourHeadset/getUnreadMessage). */
    public synchronized void addMessage(String uid, String title, String content) {
        messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(new Message(title, content, System.currentTimeMillis()));
    }

    /** The user's inbox, oldest first: title, content, time (ms) and read for each message. */
    public synchronized List<Map<String, Object>> messagesOf(String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Message m : messages.getOrDefault(uid, List.of())) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("title", m.title);
            d.put("content", m.content);
            d.put("time", m.time);
            d.put("read", m.read);
            out.add(d);
        }
        return out;
    }

    /** Publishes an app release for iTourUser/getLatestVersion (type as the app sends it, e.g. "HeadsetAndroid"). */
    public synchronized void publishRelease(String type, String versionNo, String fileName, String description, String dimcFile) {
        releases.put(type, new Release(versionNo, fileName, description, dimcFile));
    }

    /** Adds an item to the discover list (iTourHeadset/headsetDiscover). */
    public synchronized void addDiscoverItem(String title, String content, String url, String pictureOut) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", discoverItems.size() + 1);
        item.put("title", title);
        item.put("content", content);
        item.put("url", url);
        item.put("pictureOut", pictureOut);
        discoverItems.add(item);
    }

    /** Paths requested so far, in order (e.g. "iTourHeadset/headsetLogin"). */
    public synchronized List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    public synchronized List<Map<String, String>> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** Serves [bytes] at files/NAME (as an uploaded file is served) and returns its address. */
    public synchronized String publishFile(String name, String contentType, byte[] bytes) {
        uploads.put(name, new RequestData.Upload(name, contentType, bytes));
        return getBaseUrl() + "files/" + name;
    }

    public synchronized byte[] uploadedFile(String name) {
        RequestData.Upload u = uploads.get(name);
        return u == null ? null : u.bytes;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            RequestData req = RequestData.read(ex);
            synchronized (this) {
                requestLog.add(req.path);
            }
            if (req.path.equals("iTourUser/captcha")) {
                serveCaptcha(ex);
                return;
            }
            if (req.path.startsWith("files/")) {
                serveUpload(ex, req.path.substring("files/".length()));
                return;
            }
            // Anything after "json/" in the path is ignored, so the address looked up is always
            // the caller's own. ip-api instead looks up the address or host name given after
            // json/.
            Reply reply = req.path.equals("json") || req.path.startsWith("json/")
                    ? new Reply(200, ipLocation(ex.getRemoteAddress().getAddress())) : route(req);
            Object events = reply.body.get(EVENT_STREAM);
            byte[] body = events instanceof String ? ((String) events).getBytes(StandardCharsets.UTF_8)
                    : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", events instanceof String ? EVENT_STREAM : "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = gson.toJson(result("500", String.valueOf(e), "", null)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    /** A part's body holding this key (the text of server-sent events) is sent as that text, as an event stream. */
    public static final String EVENT_STREAM = "text/event-stream";

    /** A group of endpoints kept beside these (one per job area): the body for a path it answers, else null. */
    public interface Part {
        Map<String, Object> answer(GatewayStandIn gateway, RequestData request);
    }

    private final List<Part> parts = new ArrayList<>();

    public synchronized void addPart(Part part) {
        parts.add(part);
    }

    /** A part that adds its own fields to the user the login endpoints return (e.g. the SIP account). */
    public interface UserFields {
        void addUserFields(String uid, Map<String, Object> user);
    }

    /** The uid of the account whose access token the request carries, or null. */
    public synchronized String callerUid(RequestData r) {
        Account a = caller(r);
        return a == null ? null : a.uid;
    }

    private static final class Reply {
        final int status;
        final Map<String, Object> body;

        Reply(int status, Map<String, Object> body) {
            this.status = status;
            this.body = body;
        }
    }

    private synchronized Reply route(RequestData r) {
        String id = r.get("id");
        switch (r.path) {
            // start and sign-in
            case "iTourHeadset/headsetLogin":
                return login(r);
            case "gateway/refreshToken":
                return refreshToken(r);
            case "dispatcher/getMQTTServer":
                return mqttServer(r);
            case "iTourUser/slideVerify":
                return slideVerify(r);
            case "iTourUser/getVerifyCode":
                return sendVerifyCode(r);
            case "iTourUser/checkVerifyCode":
                return checkVerifyCode(r);
            case "iTourHeadset/checkUserByPhone":
                return r.first("phoneNo").isEmpty() ? fail(LOGIN_FAILED, "phone number missing", id) : ok(id, null);
            case "iTourHeadset/checkPhoneBind":
                return checkPhoneBind(r);
            case "gateway/getCountryInfo":
                return countryInfo(r);
            case "keymanager/app/translate/getLanSupportList":
                return ok(id, languages(r.first("sysLan", "uiLang")));
            case "iTourUser/getLatestVersion": {
                Release rel = releases.get(r.get("type"));
                if (rel == null) return fail(NOT_FOUND, "no release for " + r.get("type"), id);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("versionNo", rel.versionNo);
                d.put("fileName", rel.fileName);
                d.put("description", rel.description);
                d.put("dimcFile", rel.dimcFile);
                return ok(id, d);
            }
            default:
                break;
        }
        Account a = caller(r);
        if (a == null) return new Reply(401, result("401", "login expired", id, null));
        switch (r.path) {
            case "iTourHeadset/logout":
                a.accessToken = "";
                a.loginToken = "";
                return ok(id, null);
            case "iTourHeadset/authenticationByPhone":
                return bindPhone(a, r);
            case "iTourHeadset/updateNickname":
                a.nickname = r.get("nickname");
                return ok(id, null);
            case "iTourHeadset/updateSpeechLang":
                a.imSpeechLang = r.get("speechLang");
                return ok(id, null);
            case "iTourHeadset/updatePassword":
                return updatePassword(a, r);
            case "iTourHeadset/getUnreadMessage": {
                boolean unread = false;
                for (Message m : messages.getOrDefault(a.uid, List.of())) unread |= !m.read;
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("unReadFlag", unread);
                return ok(id, d);
            }
            case "iTourHeadset/updateMessageStatus":
                for (Message m : messages.getOrDefault(a.uid, List.of())) m.read = true;
                return ok(id, null);
            case "iTourHeadset/headsetDiscover":
                return ok(id, new ArrayList<>(discoverItems));
            case "iTourHeadset/feedback": {
                Map<String, String> f = new LinkedHashMap<>(r.params);
                // pictures: "[url, url]" of files uploaded here first (gateway/uploadFile)
                String files = getBaseUrl() + "files/";
                for (String url : r.get("upLoadurls").replaceAll("^\\[|\\]$", "").split(",\\s*")) {
                    if (url.isEmpty()) continue;
                    if (!url.startsWith(files) || !uploads.containsKey(url.substring(files.length()))) {
                        return fail(NOT_FOUND, "picture not uploaded: " + url, id);
                    }
                }
                f.put("uid", a.uid);
                feedback.add(f);
                return ok(id, null);
            }
            case "gateway/uploadFile":
                return upload(r, id);
            // billing: unpaid unless a test granted points
            case "iTourHeadset/getBalanceInfo": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("activateTime", 0.0);
                d.put("balance", a.points);
                d.put("expireTime", 0.0);
                return ok(id, d);
            }
            case "iTourHeadset/headsetBilling":
                for (Part part : parts) { // a part's refusal (GatewayEngines.refuseQuota) first
                    Map<String, Object> refused = part.answer(this, r);
                    if (refused != null) return new Reply(200, refused);
                }
                return a.points > 0 ? ok(id, null) : fail(BALANCE_LOW, "balance insufficient", id);
            case "itourpay/getOwnInfo": {
                // BasicInfo rows of the personal-data checklist: 1 the phone number, 2 the nickname
                List<Map<String, Object>> list = new ArrayList<>();
                String[] stored = {a.mobile, a.nickname};
                for (int i = 0; i < stored.length; i++) {
                    if (stored[i].isEmpty()) continue;
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("type", i + 1);
                    d.put("count", 1);
                    d.put("name", stored[i]);
                    list.add(d);
                }
                return ok(id, list);
            }
            case "iTourHeadset/pay/getConsumeList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = a.consumed.size() - 1; i >= 0; i--) {
                    Consumption c = a.consumed.get(i);
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("serviceId", c.serviceId);
                    d.put("type", 0);
                    d.put("amount", java.math.BigDecimal.valueOf(c.amount).stripTrailingZeros().toPlainString());
                    d.put("characterCount", Long.toString(c.tokens));
                    d.put("time", Long.toString(c.minutes));
                    d.put("createTime", Long.toString(c.time));
                    list.add(d);
                }
                return new Reply(200, page(result(OK, "success", id, null), list, r.get("pageIndex"), r.get("pageSize")));
            }
            default:
                for (Part part : parts) {
                    Map<String, Object> body = part.answer(this, r);
                    if (body != null) {
                        return new Reply(200, body);
                    }
                }
                return new Reply(404, result("404", "no such endpoint: " + r.path, id, null));
        }
    }

    // ------------------------------------------------------------------ sign-in

    private Reply login(RequestData r) {
        String id = r.get("id");
        String type = r.get("loginType");
        Account a;
        switch (type) {
            case "Sms": {
                String phone = r.first("phoneNo", "userName");
                if (!takeCode(phone, r.get("verifyCode"))) return fail(LOGIN_FAILED, "verification code wrong or expired", id);
                a = accountByPhone(phone);
                if (a == null) a = newAccount(phone);
                break;
            }
            case "Phone": {
                String name = r.first("userName", "phoneNo");
                a = accountByPhone(name);
                if (a == null) a = accountsByUid.get(name);
                if (a == null) return fail(LOGIN_FAILED, "unknown user", id);
                String token = r.get("loginToken");
                String password = r.get("password");
                boolean good = !token.isEmpty() ? token.equals(a.loginToken)
                        : !password.isEmpty() && !a.passwordMd5.isEmpty() && password.equalsIgnoreCase(a.passwordMd5);
                if (!good) return fail(LOGIN_FAILED, "wrong password or login expired", id);
                break;
            }
            case "Google":
            case "Facebook":
            case "Wechat": {
                String uid = thirdParty.get(type + ":" + r.first("openId", "authorizationCode"));
                a = uid == null ? null : accountsByUid.get(uid);
                if (a == null) return fail(LOGIN_FAILED, type + " credential not recognised", id);
                if (a.nickname.isEmpty()) a.nickname = r.get("nickname");
                break;
            }
            default:
                return fail(LOGIN_FAILED, "unsupported loginType " + type, id);
        }
        if (a.loginToken.isEmpty()) a.loginToken = token();
        a.accessToken = token();
        return ok(id, userMap(a));
    }

    private Reply refreshToken(RequestData r) {
        String token = r.get("token");
        for (Account a : accountsByUid.values()) {
            if (!token.isEmpty() && token.equals(a.loginToken)) {
                a.accessToken = token();
                return ok(r.get("id"), a.accessToken);
            }
        }
        return new Reply(401, result("401", "login expired", r.get("id"), null));
    }

    /** MQTTHelper.MqttLogin reads the top-level keys "server" (topic prefix) and "mqtt" (broker address). */
    private Reply mqttServer(RequestData r) {
        Account a = byAccessToken(r.first("access_token"));
        if (a == null) a = caller(r);
        if (a == null) return new Reply(401, result("401", "login expired", r.get("id"), null));
        if (mqttUrl.isEmpty()) return fail(NOT_FOUND, "no MQTT broker", r.get("id"));
        if ("ssl".equals(r.get("protocol"))) return fail(NOT_FOUND, "no MQTT broker for ssl", r.get("id"));
        Map<String, Object> body = result(OK, "success", r.get("id"), null);
        String country = r.get("country");
        body.put("server", country.isEmpty() ? "HK" : country);
        body.put("mqtt", mqttUrl);
        return new Reply(200, body);
    }

    private Reply slideVerify(RequestData r) {
        int x = CaptchaImages.PIECE + random.nextInt(CaptchaImages.PUZZLE_WIDTH - 2 * CaptchaImages.PIECE);
        int y = random.nextInt(CaptchaImages.PUZZLE_HEIGHT - CaptchaImages.PIECE);
        byte[][] images = CaptchaImages.slidePuzzle(x, y, random);
        String session = token();
        captchas.put(session, new Captcha(Integer.toString(x), true));
        lastSlideSession = session;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sessionId", session);
        d.put("originalImage", "data:image/png;base64," + Base64.getEncoder().encodeToString(images[0]));
        d.put("slidingImage", "data:image/png;base64," + Base64.getEncoder().encodeToString(images[1]));
        d.put("yheight", y);
        d.put("xwidth", CaptchaImages.PIECE);
        return ok(r.get("id"), d);
    }

    /** GET iTourUser/captcha: a GIF of random text, its session id in the "SessionId" header. */
    private void serveCaptcha(HttpExchange ex) throws IOException {
        String text;
        String session;
        synchronized (this) {
            String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            text = sb.toString();
            session = token();
            captchas.put(session, new Captcha(text, false));
        }
        byte[] gif = CaptchaImages.textGif(text, random);
        ex.getResponseHeaders().set("Content-Type", "image/gif");
        ex.getResponseHeaders().set("SessionId", session);
        ex.sendResponseHeaders(200, gif.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(gif);
        }
    }

    private Reply sendVerifyCode(RequestData r) {
        String id = r.get("id");
        String userName = r.get("userName");
        if (userName.isEmpty()) return fail(LOGIN_FAILED, "userName missing", id);
        String session = r.get("sessionId");
        Captcha c = captchas.get(session);
        if (c == null) return fail(CAPTCHA_EXPIRED, "captcha expired", id);
        String answer = r.get("code").trim();
        boolean solved;
        if (c.slide) {
            try {
                solved = Math.abs(Integer.parseInt(answer) - Integer.parseInt(c.answer)) <= 4;
            } catch (NumberFormatException e) {
                solved = false;
            }
        } else {
            solved = c.answer.equalsIgnoreCase(answer);
        }
        if (!solved) {
            if (++c.tries >= CAPTCHA_TRIES) {
                captchas.remove(session);
                return fail(CAPTCHA_EXPIRED, "captcha expired", id);
            }
            return fail(CAPTCHA_WRONG, "captcha not solved", id);
        }
        captchas.remove(session);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(userName, new SentCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        return ok(id, null);
    }

    private Reply checkVerifyCode(RequestData r) {
        SentCode c = codes.get(r.get("userName"));
        boolean valid = c != null && c.expires > System.currentTimeMillis() && c.code.equals(r.get("verifyCode"));
        Map<String, Object> d = new LinkedHashMap<>();
        if (valid) verified.put(r.get("userName"), System.currentTimeMillis());
        d.put("isVaild", valid);
        return ok(r.get("id"), d);
    }

    private Reply checkPhoneBind(RequestData r) {
        String phone = r.first("phoneNo");
        if (phone.isEmpty()) return fail(LOGIN_FAILED, "phone number missing", r.get("id"));
        Account owner = accountByPhone(phone);
        return owner == null ? ok(r.get("id"), null) : fail(PHONE_TAKEN, "phone already bound", r.get("id"));
    }

    private Reply bindPhone(Account a, RequestData r) {
        String phone = r.first("phoneNumber", "phoneNo");
        if (!takeCode(phone, r.get("verifyCode"))) return fail(LOGIN_FAILED, "verification code wrong or expired", r.get("id"));
        Account owner = accountByPhone(phone);
        if (owner != null && owner != a) return fail(PHONE_TAKEN, "phone already bound", r.get("id"));
        a.mobile = phone;
        return ok(r.get("id"), userMap(a));
    }

    /** Needs the old password, or a code of this account's phone checked by checkVerifyCode within its lifetime. */
    private Reply updatePassword(Account a, RequestData r) {
        String old = r.get("oldPassword");
        boolean allowed = (!old.isEmpty() && old.equalsIgnoreCase(a.passwordMd5))
                || recentlyVerified(a.mobile) || recentlyVerified(a.userName);
        if (!allowed) return fail(LOGIN_FAILED, "old password or verification code needed", r.get("id"));
        String password = r.first("newPassword", "password");
        if (password.isEmpty()) return fail(LOGIN_FAILED, "password missing", r.get("id"));
        a.passwordMd5 = password;
        verified.remove(a.mobile);
        verified.remove(a.userName);
        return ok(r.get("id"), null);
    }

    private boolean recentlyVerified(String userName) {
        Long at = userName == null ? null : verified.get(userName);
        return at != null && System.currentTimeMillis() - at < CODE_LIFETIME_MS;
    }

    private boolean takeCode(String userName, String code) {
        SentCode c = codes.get(userName);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) return false;
        codes.remove(userName);
        return true;
    }

    // ------------------------------------------------------------------ files

    private Reply upload(RequestData r, String id) {
        RequestData.Upload file = r.files.get("file");
        if (file == null && !r.files.isEmpty()) file = r.files.values().iterator().next();
        if (file == null) return fail(NOT_FOUND, "no file", id);
        String name = uploads.size() + 1 + "_" + file.fileName.replaceAll("[^A-Za-z0-9._%-]", "_");
        uploads.put(name, file);
        return ok(id, getBaseUrl() + "files/" + name);
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        RequestData.Upload u;
        synchronized (this) {
            u = uploads.get(name);
        }
        if (u == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", u.contentType);
        ex.sendResponseHeaders(200, u.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(u.bytes);
        }
    }

    // ------------------------------------------------------------------ location

    /**
     * GET json/ in ip-api.com's shape (Config.getIpServer points here): a caller on this machine is
     * placed where this machine's locale and time zone say; other addresses are not known here.
     */
    private static Map<String, Object> ipLocation(InetAddress address) {
        Map<String, Object> m = new LinkedHashMap<>();
        String country = Locale.getDefault().getCountry();
        // ip-api looks up the caller's public address. Here a loopback caller is instead given the
        // country of the JVM's default locale and the default time zone ID, whereas ip-api answers
        // a loopback or private address with status "fail" and message "reserved range". This
        // reply holds only status, country, countryCode, timezone and query. It lacks the region,
        // regionName, city, zip, lat, lon, isp, org and as fields that ip-api's default reply also
        // carries.
        if (address.isLoopbackAddress() && !country.isEmpty()) {
            m.put("status", "success");
            m.put("country", new Locale("", country).getDisplayCountry(Locale.ENGLISH));
            m.put("countryCode", country);
            m.put("timezone", TimeZone.getDefault().getID());
        } else {
            m.put("status", "fail");
            // A public address gets "fail" with "invalid query" here, without any lookup, whereas
            // ip-api would answer it with "success" and its location.
            m.put("message", address.isLoopbackAddress() || address.isSiteLocalAddress() ? "reserved range" : "invalid query");
        }
        m.put("query", address.getHostAddress());
        return m;
    }

    /** gateway/getCountryInfo: a country's calling code and name (in uiLang) by its ISO code. */
    private Reply countryInfo(RequestData r) {
        String iso = r.get("countryIso").toUpperCase(Locale.ROOT);
        int callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
        if (callingCode == 0) return fail(NOT_FOUND, "unknown country " + iso, r.get("id"));
        String uiLang = r.get("uiLang");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("countryIso", iso);
        d.put("countryCode", Integer.toString(callingCode));
        d.put("uiLang", uiLang);
        d.put("countryName", new Locale("", iso).getDisplayCountry(uiLang.isEmpty() ? Locale.ENGLISH : Locale.forLanguageTag(uiLang)));
        return ok(r.get("id"), d);
    }

    // ------------------------------------------------------------------ helpers

    private List<Map<String, Object>> languages(String uiLang) {
        Locale display = uiLang.isEmpty() ? Locale.ENGLISH : Locale.forLanguageTag(uiLang);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String tag : LANGUAGES) {
            Locale l = Locale.forLanguageTag(tag);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", tag);
            m.put("name", l.getDisplayName(display));
            m.put("nativeName", l.getDisplayName(l));
            m.put("textCode", l.getLanguage());
            m.put("speechCode", tag);
            m.put("tts", true);
            list.add(m);
        }
        return list;
    }

    private Account caller(RequestData r) {
        Account a = byAccessToken(r.headerToken);
        if (a == null) a = byAccessToken(r.get("access_token"));
        return a;
    }

    private Account byAccessToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Account a : accountsByUid.values()) {
            if (token.equals(a.accessToken)) return a;
        }
        return null;
    }

    private Account accountByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (Account a : accountsByUid.values()) {
            if (phone.equals(a.mobile) || phone.equals(a.userName)) return a;
        }
        return null;
    }

    private Account newAccount(String phone) {
        Account a = new Account();
        a.uid = Integer.toString(nextUid++);
        a.userName = phone;
        a.mobile = phone;
        a.loginToken = token();
        accountsByUid.put(a.uid, a);
        return a;
    }

    private Map<String, Object> userMap(Account a) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", a.uid);
        u.put("userName", a.userName);
        u.put("nickname", a.nickname);
        u.put("avatar", a.avatar);
        u.put("mobile", a.mobile);
        u.put("loginToken", a.loginToken);
        u.put("accessToken", a.accessToken);
        u.put("imSpeechLang", a.imSpeechLang);
        for (Part p : parts) if (p instanceof UserFields) ((UserFields) p).addUserFields(a.uid, u);
        return u;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    /** The app sends passwords as LoginManage.md5Encrypt(password): lower-case hex MD5. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format(Locale.ROOT, "%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> result(String code, String msg, String id, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("id", id);
        m.put("data", data);
        return m;
    }

    /** [body] with one page of [all] as its data (pages count from 1) and their number as "total". */
    static Map<String, Object> page(Map<String, Object> body, List<Map<String, Object>> all, String page, String size) {
        int p, n;
        try {
            p = Math.max(1, Integer.parseInt(page.trim()));
            n = Math.max(1, Integer.parseInt(size.trim()));
        } catch (NumberFormatException e) {
            p = 1;
            n = 20;
        }
        body.put("total", Integer.toString(all.size()));
        body.put("data", new ArrayList<>(all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n))));
        return body;
    }

    private static Reply ok(String id, Object data) {
        return new Reply(200, result(OK, "success", id, data));
    }

    private static Reply fail(String code, String msg, String id) {
        return new Reply(200, result(code, msg, id, null));
    }
}
