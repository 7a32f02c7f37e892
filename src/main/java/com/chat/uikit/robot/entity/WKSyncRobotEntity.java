package com.chat.uikit.robot.entity;

import java.util.List;

/** A robot as the server's robot sync sends it, with its menu. */
public class WKSyncRobotEntity {
    public String robot_id;
    public String username;
    public String placeholder;
    public int inline_on;
    public int status;
    public long version;
    public String created_at;
    public String updated_at;
    public List<WKRobotMenuEntity> menus;
}
