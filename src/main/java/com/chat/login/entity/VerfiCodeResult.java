package com.chat.login.entity;

/** Answer of a verify-code request: 1 when the phone already has an account. */
public class VerfiCodeResult {
    public int exist;
}
