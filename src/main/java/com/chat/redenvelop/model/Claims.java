package com.chat.redenvelop.model;

import java.io.Serializable;

/** One claim of a red packet; nickname and bestLuck are filled in by the detail screen. */
public class Claims implements Serializable {
    public String userId;
    public Long amount;
    public long claimedAt;
    public String nickname;
    public boolean bestLuck;
}
