package com.chat.uikit.enity;

/** The number of friend requests not yet seen. */
public class FriendApplyCount {
    public int count;
}
