package com.chat.redenvelop.model;

/** Answer of POST redpacket/send. */
public class SendEnvelopeResult {
    public String packet_id;
}
