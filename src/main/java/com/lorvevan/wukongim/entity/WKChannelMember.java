/*
 * Plain record of one member of a channel, looked up by channelID, channelType and memberUID; the
 * highest stored version marks where the next member sync starts.
 */
package com.lorvevan.wukongim.entity;

import java.util.HashMap;

/** A member of a group channel. */
public class WKChannelMember {
    public String channelID;
    public byte channelType;
    public String memberUID;
    public String memberName;
    public String memberRemark;
    public String remark;
    public int role;
    public int status;
    public int isDeleted;
    public long version;
    public String memberInviteUID;
    public int robot;
    public long forbiddenExpirationTime;
    public String updatedAt;
    public String createdAt;
    public HashMap<String, Object> extraMap;
}
