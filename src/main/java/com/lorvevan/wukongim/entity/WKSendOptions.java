/*
 * Per-send options; setting starts non-null, with receipt at 0.
 */
package com.lorvevan.wukongim.entity;

public class WKSendOptions {
    public WKMsgSetting setting = new WKMsgSetting();
}
