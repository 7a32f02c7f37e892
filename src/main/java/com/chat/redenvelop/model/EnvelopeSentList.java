package com.chat.redenvelop.model;

import java.util.List;

/** A page of the red packets the user sent, with the totals over all of them. */
public class EnvelopeSentList {
    public int totalCount;
    public long totalAmount;
    public List<EnvelopeDetail> list;
}
