package com.chat.uikit.enity;

/** The user's own QR code: its text and how long it stays valid. */
public class UserQr {
    public String data;
    public int day;
    public String expire;
}
