/*
 * Plain record of one menu command that a robot offers.
 */
package com.lorvevan.wukongim.entity;

public class WKRobotMenu {
    public String robotID;
    public String cmd;
    public String remark;
    public String type;
    public String createdAT;
    public String updatedAT;
}
