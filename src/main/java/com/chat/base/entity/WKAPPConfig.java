package com.chat.base.entity;

/** The app config the server gives. */
public class WKAPPConfig {
    public int phoneNoRegister;
    public String defaultCompanyCode;
    public String web_url;
}
