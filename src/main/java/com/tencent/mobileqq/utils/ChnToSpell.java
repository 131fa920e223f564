/*
 * Converts text to pinyin one character at a time with pinyin4j, using one shared output format
 * set up once in the static block. A character that has readings adds its first reading, or that
 * reading's first letter. Any other character is copied in lower case. initChnToSpellDB can be
 * called early so that the library's table is loaded before the first real conversion.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * The pinyin spelling of Chinese text, in lower case without tones (from pinyin4j's table): each
 * Chinese character as its first reading, in full (type 1) or its initial letter (type 2); other
 * characters as they are, in lower case.
 */
public class ChnToSpell {

    /**
     * Set only in the static block and read afterwards, so conversions on every thread use the
     * same settings.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so lü becomes lv.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** Loads the table of readings, which the first spelling would otherwise wait for. */
    public static void initChnToSpellDB(Context context) {
        // Any single character lookup makes pinyin4j load its table; the result is discarded.
        PinyinHelper.toHanyuPinyinStringArray('\u4e00');
    }

    public static String MakeSpellCode(String text, int type) {
        StringBuilder spell = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The checked exception is wrapped in an unchecked one, so callers need no try
                // block.
                throw new IllegalStateException(e);
            }
            // A null or empty result means the character has no reading, as with Latin letters:
            // 'A' adds a.
            if (readings == null || readings.length == 0) {
                spell.append(Character.toLowerCase(c));
            } else {
                // Type 2 takes the first letter and any other type takes the full reading. For a
                // character read as zhong, type 1 adds zhong and type 2 adds z.
                spell.append(type == 2 ? readings[0].substring(0, 1) : readings[0]);
            }
        }
        return spell.toString();
    }
}
