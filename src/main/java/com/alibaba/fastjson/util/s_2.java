package com.alibaba.fastjson.util;

import java.math.BigDecimal;

/** fastjson's TypeUtils helpers under their short names. */
public final class s_2 {
    /** The long value of a decimal. */
    public static long c0(BigDecimal value) {
        return TypeUtils.longExtractValue(value);
    }

    /** Whether the text is a plain number. */
    public static boolean W(String text) {
        return TypeUtils.isNumber(text);
    }

    /** Two digits as a number, -1 when either is no digit. */
    public static int e0(char tens, char ones) {
        return tens >= '0' && tens <= '9' && ones >= '0' && ones <= '9' ? (tens - '0') * 10 + ones - '0' : -1;
    }
}
