package com.chat.uikit.enity;

/** A phone contact (name, phone) and, once the server knows it, the user it belongs to (uid, vercode). */
public class MailListEntity {
    public String name;
    public String phone;
    public String uid;
    public String vercode;
}
