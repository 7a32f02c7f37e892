package com.lorvevan.wukongim.entity;

public class WKMsgSetting {
    // 1: the sender wants read receipts
    public int receipt;
}
