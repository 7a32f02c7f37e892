package com.chat.redenvelop.model;

import java.io.Serializable;

/** One wallet record: amount in cents (negative when paid out) and what it refers to. */
public class Bill implements Serializable {
    public String id;
    /** SEND, CLAIM or REFUND. */
    public String type;
    public long amount;
    public long balance;
    public String reference_id;
    public long created_at;
}
