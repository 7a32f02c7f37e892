package com.chat.redenvelop.model;

import java.util.List;

/** A page of wallet records (GET user/wallet/records). */
public class BillMultiItem {
    public int total;
    public List<Bill> list;
}
