package com.daltalin.client.android.my.contact;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in toneless lower-case pinyin (other characters are kept), for searching
 * names.
 */
public class PinyinHelper {

    private static PinyinHelper instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String getPinyin(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] spellings = null;
            try {
                spellings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (spellings != null && spellings.length > 0) {
                builder.append(spellings[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
