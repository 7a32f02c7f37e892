package com.chat.login.entity;

/** A country and its phone area code (e.g. "0086"); pying is the name in pinyin, for the search. */
public class CountryCodeEntity {
    public String name;
    public String pying;
    public String code;
}
