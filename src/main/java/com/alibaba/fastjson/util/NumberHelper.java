package com.alibaba.fastjson.util;

/** Number parsing helpers of fastjson's TypeUtils. */
public final class NumberHelper {
    /** Two digits as a number, -1 when either is no digit. */
    public static int twoDigits(char tens, char ones) {
        return tens >= '0' && tens <= '9' && ones >= '0' && ones <= '9' ? (tens - '0') * 10 + ones - '0' : -1;
    }
}
