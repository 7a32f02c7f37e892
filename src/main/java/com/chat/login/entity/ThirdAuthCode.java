package com.chat.login.entity;

/** The code a third-party login hands back. */
public class ThirdAuthCode {
    public String authcode;
}
