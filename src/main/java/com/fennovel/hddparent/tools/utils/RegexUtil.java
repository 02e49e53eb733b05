package com.fennovel.hddparent.tools.utils;

/**
 * Text checks.
 */
public class RegexUtil {

    /**
     * True when text holds an emoji or pictographic symbol: the U+1F000..U+1FAFF blocks, the
     * arrows, technical, symbol and dingbat blocks, or an emoji joiner, keycap or variation
     * selector.
     */
    public static boolean containsEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF)
                    || (cp >= 0x2190 && cp <= 0x21FF)
                    || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F)
                    || cp == 0x200D || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D
                    || cp == 0x3297 || cp == 0x3299) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
