/*
 * Checks a mainland identity number in stages. First come the shape and the two-digit region
 * prefix. Next the birth date must be real and fall between 1900-01-01 and today. For 18-digit
 * numbers the last character must also match the weighted mod-11 check code. Fifteen-digit numbers
 * pass once the date is valid.
 */
package com.code.community.frame.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验：省份、出生日期、18 位的校验码
 */
public class IDCardValidate {

    /**
     * Leading and trailing commas let each code be matched as a whole ",NN," token, so the digits
     * at the joins of two neighbouring codes cannot match.
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean validate_effective(String idCard) {
        if (!AccountValidatorUtil.isIDCard(idCard) || !PROVINCES.contains("," + idCard.substring(0, 2) + ",")) {
            return false;
        }
        // A 15-digit number holds a six-digit date with no century, so "800101" becomes
        // "19800101". An 18-digit number holds all eight digits.
        String birthday = idCard.length() == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as "19990230" instead of rolling them into
        // March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            if (date.after(new Date()) || date.before(format.parse("19000101"))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        if (idCard.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits is taken mod 11 and indexes CHECK_CODES. A
        // remainder of 2, for example, requires 'X', and lower-case x is accepted by the
        // upper-casing.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
