package com.chat.redenvelop.model;

/** Answer of POST redpacket/claim: the packet after the claim and the amount got (cents). */
public class ClaimedResult {
    public EnvelopeDetail packet;
    public long amount;
}
