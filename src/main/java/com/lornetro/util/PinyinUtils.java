/*
 * Converts Chinese characters to toneless lowercase pinyin with pinyin4j, and checks that a name
 * is all Chinese characters within a length range.
 */
package com.lornetro.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音与中文姓名校验
 */
public class PinyinUtils {

    /** 汉字转小写无声调拼音，其他字符原样保留 */
    public static String getPingYin(String src) {
        if (src == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] pinyins = null;
            // Only characters in the range 4E00 to 9FA5 are looked up; all others, including
            // letters, digits and ideographs outside that range, are appended unchanged.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings uses its first one; ü is written as v, so 女
                // gives nv.
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** 是否全为汉字且字数在 min 到 max 之间 */
    public static boolean checkNameChese(String name, int min, int max) {
        if (name == null) {
            return false;
        }
        // min and max are spliced into the regex, so min must not exceed max or matches throws;
        // with 2 and 4, 张三 passes and 张三A fails.
        return name.matches("^[\\u4E00-\\u9FA5]{" + min + "," + max + "}$");
    }
}
