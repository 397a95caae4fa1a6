/*
 * Validates and masks Chinese ID-card and mobile numbers. IDCardValidate returns the message of
 * the first failing check, or an empty string when all checks pass; 18-digit numbers must also
 * pass a weighted checksum. The masks keep a head and a tail and replace the middle with
 * asterisks.
 */
package com.tx.gxw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号、手机号的校验与打码
 */
public class IsNumUtil {
    //前17位的加权因子及校验码（GB 11643）
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    //省级行政区划代码
    private static final String AREAS = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 校验身份证号码，有效返回""，否则返回错误信息；15位旧号码只校验地区和生日
     */
    public static String IDCardValidate(String id) throws ParseException {
        if (id == null || id.trim().length() == 0) {
            return "身份证号码不能为空。";
        }
        // Upper-casing lets a lowercase x check character pass the later tests.
        id = id.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        String digits = id.length() == 18 ? id.substring(0, 17) : id;
        if (!digits.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
            return "身份证号码除最后一位外都应为数字。";
        }
        // The area code is wrapped in commas so that only a whole two-digit entry matches.
        if (!AREAS.contains("," + id.substring(0, 2) + ",")) {
            return "身份证地区编码错误。";
        }
        // A 15-digit number carries a six-digit birth date read as 19xx, for example 850315
        // becomes 19850315.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as 19850230 instead of rolling them
        // into March.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birth);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        if (date.after(new Date()) || date.before(format.parse("19000101"))) {
            return "身份证生日不在有效范围。";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Digits were already enforced, so each term is 0 to 9 times its weight. The sum
                // modulo 11 is always 0 to 10, which indexes the 11 check codes; for example, a
                // sum of 101 gives 2, so the last character must be X.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码。";
            }
        }
        return "";
    }

    /**
     * 11位、以1开头的手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 身份证号保留前4位和后4位，中间用*代替
     */
    public static String getIdX(String id) {
        return mask(id, 4, 4);
    }

    /**
     * 手机号保留前3位和后4位，中间用*代替
     */
    public static String getPhoneX(String phone) {
        return mask(phone, 3, 4);
    }

    private static String mask(String s, int head, int tail) {
        // Null and strings no longer than head plus tail come back unchanged. For example,
        // abcdefghijk with 3 and 4 becomes abc****hijk.
        if (s == null || s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }
}
