/*
 * Builds an ordered table of bracketed names and their emoji strings once, when the class loads,
 * and publishes it as a read-only map. The panel's order is the order of the put calls.
 */
package com.raltevo.translatordevice.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Emoji offered in the chat emotion panel: name to emoji text, in panel order.
 */
public class EmotionUtils {

    /**
     * A read-only view over map, assigned at the end of the static block, so iterating it follows
     * the insertion order.
     */
    public static final Map<String, String> MODIFY_EMOTION_STATIC_MAP;

    /**
     * LinkedHashMap keeps insertion order. A repeated name would replace its value but keep its
     * first position.
     */
    private static final Map<String, String> map = new LinkedHashMap<>();

    /**
     * Character.toChars turns a code point above 0xFFFF into a surrogate pair, so 0x1F600 becomes
     * a two-char string while 0x2764 becomes one char.
     */
    private static void put(String name, int codePoint) {
        map.put(name, new String(Character.toChars(codePoint)));
    }

    static {
        put("[grinning]", 0x1F600);
        put("[smiley]", 0x1F603);
        put("[smile]", 0x1F604);
        put("[grin]", 0x1F601);
        put("[laughing]", 0x1F606);
        put("[sweat_smile]", 0x1F605);
        put("[joy]", 0x1F602);
        put("[rofl]", 0x1F923);
        put("[blush]", 0x1F60A);
        put("[innocent]", 0x1F607);
        put("[slightly_smiling]", 0x1F642);
        put("[upside_down]", 0x1F643);
        put("[wink]", 0x1F609);
        put("[relieved]", 0x1F60C);
        put("[heart_eyes]", 0x1F60D);
        put("[kissing_heart]", 0x1F618);
        put("[yum]", 0x1F60B);
        put("[stuck_out_tongue]", 0x1F61B);
        put("[sunglasses]", 0x1F60E);
        put("[thinking]", 0x1F914);
        put("[neutral]", 0x1F610);
        put("[expressionless]", 0x1F611);
        put("[unamused]", 0x1F612);
        put("[roll_eyes]", 0x1F644);
        put("[smirk]", 0x1F60F);
        put("[pensive]", 0x1F614);
        put("[confused]", 0x1F615);
        put("[worried]", 0x1F61F);
        put("[cry]", 0x1F622);
        put("[sob]", 0x1F62D);
        put("[angry]", 0x1F620);
        put("[rage]", 0x1F621);
        put("[scream]", 0x1F631);
        put("[fearful]", 0x1F628);
        put("[cold_sweat]", 0x1F630);
        put("[flushed]", 0x1F633);
        put("[sleepy]", 0x1F62A);
        put("[sleeping]", 0x1F634);
        put("[mask]", 0x1F637);
        put("[dizzy_face]", 0x1F635);
        put("[astonished]", 0x1F632);
        put("[hugging]", 0x1F917);
        put("[zipper_mouth]", 0x1F910);
        put("[thumbsup]", 0x1F44D);
        put("[thumbsdown]", 0x1F44E);
        put("[ok_hand]", 0x1F44C);
        put("[clap]", 0x1F44F);
        put("[wave]", 0x1F44B);
        put("[pray]", 0x1F64F);
        put("[muscle]", 0x1F4AA);
        put("[v]", 0x270C);
        put("[handshake]", 0x1F91D);
        put("[heart]", 0x2764);
        put("[broken_heart]", 0x1F494);
        put("[rose]", 0x1F339);
        put("[wilted_flower]", 0x1F940);
        put("[tada]", 0x1F389);
        put("[gift]", 0x1F381);
        put("[fire]", 0x1F525);
        put("[star]", 0x2B50);
        put("[sunny]", 0x2600);
        put("[moon]", 0x1F319);
        put("[coffee]", 0x2615);
        put("[beer]", 0x1F37A);
        put("[cake]", 0x1F382);
        put("[100]", 0x1F4AF);
        // This wraps map instead of copying it. Because map is private and written only in this
        // block, the published view never changes afterwards.
        MODIFY_EMOTION_STATIC_MAP = Collections.unmodifiableMap(map);
    }
}
