// Stand-in for the maker's offline-pack endpoints (LxTranslator/offline/*, the vosk model address); part of the loopback gateway.
package com.raltevo.gateway;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Offline language packs: the list (getAllOfflinePackageInfo), the licence check (check: isDownload
 * only for a user a test licensed with {@link #license}), download addresses of a pack's parts
 * (getDownloadUrl, licensed users only), activation on a device (activate) and the address of a
 * language's vosk model (microsoftOpen/app/getConfigInfos, mainKey "vosk"). Each part is a small zip
 * made here and served by the gateway at files/.
 */
public class GatewayOffline implements GatewayStandIn.Part {

    static final String NOT_LICENSED = "1403";
    static final String NOT_FOUND = "1004";

    /**
     * textCode, YouDao part types; a null type is a pack without parts (its own download address). The
     * four YouDao languages come first: the speech screens list only the first four packs.
     */
    private static final String[][] PACKS = {{"zh-CN", "nmt", "tts"}, {"en", "nmt", "tts"}, {"ja", "nmt", "tts"}, {"ko", "nmt", "tts"}, {"fr", null}, {"de", null}};

    private static final class Part {
        final int id;
        final String textCode;
        final String type;
        final String name;
        final byte[] zip;
        String url;

        Part(int id, String textCode, String type) {
            this.id = id;
            this.textCode = textCode;
            this.type = type;
            this.name = textCode + "_" + (type == null ? "pack" : type) + ".zip";
            this.zip = zip(type == null ? "pack" : type, "lang=" + textCode + "\npart=" + type + "\n");
        }
    }

    private final Map<Integer, Part> parts = new LinkedHashMap<>();
    private final Set<String> licensed = new HashSet<>();
    private final Map<String, Set<String>> activations = new HashMap<>();

    public GatewayOffline() {
        int id = 1;
        for (String[] p : PACKS) {
            for (int i = 1; i < p.length; i++) {
                parts.put(id, new Part(id, p[0], p[i]));
                id++;
            }
        }
    }

    /** A purchase of the offline packs for this user (the only way isDownload turns true). */
    public synchronized void license(String uid) {
        licensed.add(uid);
    }

    /** Devices (androidId) on which this user activated packs. */
    public synchronized Set<String> activatedDevices(String uid) {
        return new HashSet<>(activations.getOrDefault(uid, Set.of()));
    }

    @Override
    public synchronized Map<String, Object> answer(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        switch (r.path) {
            case "LxTranslator/offline/check": {
                String uid = gateway.callerUid(r);
                if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("isDownload", licensed.contains(uid));
                return GatewayStandIn.result("0", "success", id, d);
            }
            case "LxTranslator/offline/getAllOfflinePackageInfo":
                return GatewayStandIn.result("0", "success", id, packList(gateway, r.get("sysLan")));
            case "LxTranslator/offline/getDownloadUrl": {
                String uid = gateway.callerUid(r);
                if (uid == null || !licensed.contains(uid)) return GatewayStandIn.result(NOT_LICENSED, "offline packs not licensed", id, null);
                Part p = parts.get(parseInt(r.get("packageId")));
                if (p == null) return GatewayStandIn.result(NOT_FOUND, "no such package", id, null);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("url", publish(gateway, p));
                d.put("authorization", "pack " + p.id + " " + uid);
                d.put("date", String.valueOf(System.currentTimeMillis()));
                d.put("length", p.zip.length);
                return GatewayStandIn.result("0", "success", id, d);
            }
            case "LxTranslator/offline/activate": {
                String uid = gateway.callerUid(r);
                if (uid == null || !licensed.contains(uid)) return GatewayStandIn.result(NOT_LICENSED, "offline packs not licensed", id, null);
                activations.computeIfAbsent(uid, k -> new HashSet<>()).add(r.get("deviceId"));
                return GatewayStandIn.result("0", "success", id, null);
            }
            case "microsoftOpen/app/getConfigInfos": {
                if (!"vosk".equals(r.get("mainKey"))) return null;
                String sub = r.get("subKey");
                String code = "cn".equals(sub) ? "zh-CN" : "vn".equals(sub) ? "vi" : sub;
                String name = "model-" + code;
                byte[] model = zip(name, "vosk model for " + code + "\n");
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("mainKey", "vosk");
                item.put("subKey", sub);
                item.put("value", gateway.publishFile(name + ".zip", "application/zip", model));
                item.put("description", "vosk " + code);
                return GatewayStandIn.result("0", "success", id, List.of(item));
            }
            default:
                return null;
        }
    }

    private List<Map<String, Object>> packList(GatewayStandIn gateway, String sysLan) {
        Locale display = sysLan.isEmpty() ? Locale.ENGLISH : Locale.forLanguageTag(sysLan);
        List<Map<String, Object>> list = new ArrayList<>();
        long resourceId = 100;
        for (String[] pack : PACKS) {
            String code = pack[0];
            List<Map<String, Object>> infos = new ArrayList<>();
            long size = 0;
            String downloadUrl = "";
            for (Part p : parts.values()) {
                if (!p.textCode.equals(code)) continue;
                size += p.zip.length;
                if (p.type == null) {
                    downloadUrl = publish(gateway, p);
                    continue;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", p.id);
                info.put("textCode", code);
                info.put("type", p.type);
                info.put("size", p.zip.length);
                info.put("packageName", p.name);
                info.put("path", "");
                info.put("url", "packs/" + p.name);
                infos.add(info);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", resourceId++);
            m.put("lanName", Locale.forLanguageTag(code).getDisplayLanguage(display));
            m.put("textCode", code);
            m.put("size", size);
            m.put("supportTtsAndOcr", infos.isEmpty() ? 0 : 1);
            m.put("downloadUrl", downloadUrl);
            m.put("offlinePackageInfos", infos);
            list.add(m);
        }
        return list;
    }

    private static String publish(GatewayStandIn gateway, Part p) {
        if (p.url == null) p.url = gateway.publishFile(p.name, "application/zip", p.zip);
        return p.url;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] zip(String folder, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry(folder + "/"));
                z.closeEntry();
                z.putNextEntry(new ZipEntry(folder + "/README.txt"));
                z.write(text.getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
