package com.chat.base.entity;

/** The newest app version on the server: its name, the download URL, and whether it is forced (1). */
public class AppVersion {
    public String app_version;
    public String download_url;
    public String update_desc;
    public int is_force;
}
