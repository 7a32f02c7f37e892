package com.lorvevan.wukongim.entity;

/** A synced message with its header flags. */
public class WKSyncMsg {
    public WKMsg wkMsg;
    public int red_dot;
    public int sync_once;
    public int no_persist;
}
