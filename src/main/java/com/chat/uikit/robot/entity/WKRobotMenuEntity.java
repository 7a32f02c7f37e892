package com.chat.uikit.robot.entity;

/** A robot's menu command as the server sends it. */
public class WKRobotMenuEntity {
    public String cmd;
    public String type;
    public String remark;
    public String robot_id;
    public String created_at;
    public String updated_at;
}
