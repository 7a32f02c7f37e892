/*
 * 0 while sending, 1 once sent, 2 when sending failed.
 */
package com.lorvevan.wukongim.entity;

/** WKMsg.status values. */
public class WKSendMsgResult {
    public static final int send_loading = 0;
    public static final int send_success = 1;
    public static final int send_fail = 2;
}
