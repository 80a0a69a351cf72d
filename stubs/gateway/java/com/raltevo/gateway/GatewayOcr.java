// Stand-in for the maker's OCR engine (keymanager hands its address out through getTranslatorByService); part of the loopback gateway.
package com.raltevo.gateway;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Photo translation (lxServiceId 3): iTourHeadset/getTranslatorByService hands out this engine at
 * ocr/youdao on the gateway (billed: no balance, code 4007), and ocr/youdao reads the uploaded
 * picture ("ocr" part). It cannot read letters: each band of rows whose pixels differ from the
 * picture's background colour is one recognised line, its text naming the band's ink colour and
 * size, its translation that text marked with the target language. A picture with no such band
 * has no text.
 */
public class GatewayOcr implements GatewayStandIn.Part {

    static final String OCR_SERVICE = "3";
    static final String BALANCE_LOW = "4007";
    static final String NO_TEXT = "1301";
    static final String NOT_FOUND = "1004";

    private static final class Translator {
        final String uid;
        final String lanFrom;
        final String lanTo;

        Translator(String uid, String lanFrom, String lanTo) {
            this.uid = uid;
            this.lanFrom = lanFrom;
            this.lanTo = lanTo;
        }
    }

    private final Map<String, Translator> translators = new HashMap<>();
    private int next = 1;
    private int recognised;

    /** Pictures read so far. */
    public synchronized int getRecognised() {
        return recognised;
    }

    @Override
    public synchronized Map<String, Object> answer(GatewayStandIn gateway, RequestData r) {
        String id = r.get("id");
        if (r.path.equals("iTourHeadset/getTranslatorByService") && OCR_SERVICE.equals(r.get("lxServiceId"))) {
            String uid = gateway.callerUid(r);
            if (uid == null) return GatewayStandIn.result("401", "login expired", id, null);
            if (gateway.balanceOf(uid) <= 0) return GatewayStandIn.result(BALANCE_LOW, "balance insufficient", id, null);
            String translatorId = "ocr-" + uid + "-" + next++;
            translators.put(translatorId, new Translator(uid, r.get("lanFrom"), r.get("lanTo")));
            Map<String, Object> server = new LinkedHashMap<>();
            server.put("serviceId", 3);
            server.put("supplier", "youdao");
            server.put("host", "127.0.0.1");
            server.put("port", gateway.getPort());
            server.put("uri", "ocr/youdao");
            server.put("protocol", "http");
            List<Object> servers = new ArrayList<>();
            servers.add(server);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("translatorId", translatorId);
            d.put("sceneId", r.get("sceneId"));
            d.put("type", "OCR");
            d.put("local", false);
            d.put("basic", false);
            d.put("providerList", null);
            d.put("serverInfoList", servers);
            return GatewayStandIn.result("0", "success", id, d);
        }
        if (r.path.equals("ocr/youdao")) {
            Translator t = translators.get(r.get("translatorId"));
            if (t == null || !t.uid.equals(r.get("userId"))) return GatewayStandIn.result(NOT_FOUND, "no such translator", id, null);
            RequestData.Upload picture = r.files.get("ocr");
            if (picture == null) return GatewayStandIn.result(NOT_FOUND, "no picture", id, null);
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(picture.bytes));
            } catch (IOException e) {
                image = null;
            }
            if (image == null) return GatewayStandIn.result(NO_TEXT, "picture unreadable", id, null);
            recognised++;
            List<Map<String, Object>> regions = read(image, t.lanFrom, t.lanTo);
            if (regions.isEmpty()) return GatewayStandIn.result(NO_TEXT, "no text found", id, null);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orientation", "UP");
            d.put("textAngle", "0");
            d.put("regions", regions);
            d.put("type", 0);
            return GatewayStandIn.result("0", "success", id, d);
        }
        return null;
    }

    /** One region per band of rows that holds pixels off the background colour. */
    private static List<Map<String, Object>> read(BufferedImage image, String lanFrom, String lanTo) {
        int w = image.getWidth();
        int h = image.getHeight();
        int background = commonest(image);
        List<Map<String, Object>> regions = new ArrayList<>();
        int top = -1;
        for (int y = 0; y <= h; y++) {
            boolean ink = y < h && rowHasInk(image, y, background);
            if (ink && top < 0) top = y;
            if (!ink && top >= 0) {
                int left = w;
                int right = -1;
                Map<Integer, Integer> inkCount = new HashMap<>();
                for (int yy = top; yy < y; yy++) {
                    for (int x = 0; x < w; x++) {
                        int rgb = image.getRGB(x, yy) & 0xFFFFFF;
                        if (differs(rgb, background)) {
                            left = Math.min(left, x);
                            right = Math.max(right, x);
                            inkCount.merge(rgb, 1, Integer::sum);
                        }
                    }
                }
                int inkColour = inkCount.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
                String box = left + "," + top + "," + right + "," + top + "," + right + "," + (y - 1) + "," + left + "," + (y - 1);
                String text = String.format(Locale.ROOT, "line %d #%06X %dx%d", regions.size() + 1, inkColour, right - left + 1, y - top);
                String translation = "[" + lanTo + "] " + text;
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("text", text);
                line.put("text_height", y - top);
                line.put("boundingBox", box);
                line.put("lang", lanFrom);
                Map<String, Object> region = new LinkedHashMap<>();
                region.put("boundingBox", box);
                region.put("dir", "h");
                region.put("lang", lanFrom);
                region.put("lines", List.of(line));
                region.put("translation", translation);
                regions.add(region);
                top = -1;
            }
        }
        return regions;
    }

    private static int commonest(BufferedImage image) {
        Map<Integer, Integer> count = new HashMap<>();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) count.merge(image.getRGB(x, y) & 0xFFFFFF, 1, Integer::sum);
        }
        return count.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }

    private static boolean rowHasInk(BufferedImage image, int y, int background) {
        for (int x = 0; x < image.getWidth(); x++) {
            if (differs(image.getRGB(x, y) & 0xFFFFFF, background)) return true;
        }
        return false;
    }

    /** Colours further apart than JPEG noise. */
    private static boolean differs(int a, int b) {
        int d = Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)) + Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF))
                + Math.abs((a & 0xFF) - (b & 0xFF));
        return d > 96;
    }
}
