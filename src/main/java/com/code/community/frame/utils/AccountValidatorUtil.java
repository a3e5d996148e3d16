/*
 * Format checks by regular expression for mobile numbers, identity numbers and licence plates.
 * Each method throws NullPointerException on null input, because it calls matches on the argument.
 */
package com.code.community.frame.utils;

/**
 * 手机号、身份证号、车牌号的格式校验
 */
public class AccountValidatorUtil {

    private static final String MOBILE = "^1[3-9]\\d{9}$";
    /**
     * Allows 15 digits, or 17 digits followed by a digit, X or x. The shape alone is checked;
     * IDCardValidate adds the date and checksum rules.
     */
    private static final String ID_CARD = "^(\\d{15}|\\d{17}[\\dXx])$";
    private static final String PLATE_NO = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]"
            + "[A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$";

    public static boolean isMobile(String mobile) {
        return mobile.matches(MOBILE);
    }

    public static boolean isIDCard(String idCard) {
        return idCard.matches(ID_CARD);
    }

    public static boolean isPlateNo(String plateNo) {
        return plateNo.matches(PLATE_NO);
    }
}
