package com.chat.uikit.group.service.entity;

/** The web page that confirms an invite. */
public class H5ConfirmUrl {
    public String url;
}
