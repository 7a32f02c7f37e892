package com.chat.redenvelop.model;

import java.io.Serializable;
import java.util.List;

/** A red packet with its claims (GET redpacket/{packet_id}); amounts in cents. */
public class EnvelopeDetail implements Serializable {
    public String packetId;
    public String senderUid;
    public String channelId;
    public byte channelType;
    /** EQUAL_SPLIT or LUCKY_SPLIT. */
    public String type;
    /** ONGOING, FINISHED or REFUNDED. */
    public String status;
    public Long totalAmount;
    public Long remainAmount;
    public int totalCount;
    public int remainCount;
    public Metadata metadata;
    public List<Claims> claims;
}
