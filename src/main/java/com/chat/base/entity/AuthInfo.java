package com.chat.base.entity;

/** The code a mini-app gets once the user authorizes it. */
public class AuthInfo {
    public String authcode;
}
