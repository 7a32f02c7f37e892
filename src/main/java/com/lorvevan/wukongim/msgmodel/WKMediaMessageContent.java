package com.lorvevan.wukongim.msgmodel;

/** Content with a file: localPath on this device, url once uploaded. */
public class WKMediaMessageContent extends WKMessageContent {
    public String localPath;
    public String url;
}
