/*
 * Plain record of a robot's profile: its ID, username, input placeholder, status and version.
 */
package com.lorvevan.wukongim.entity;

public class WKRobot {
    public String robotID;
    public String username;
    public String placeholder;
    public int inlineOn;
    public int status;
    public long version;
    public String updatedAT;
    public String createdAT;
}
