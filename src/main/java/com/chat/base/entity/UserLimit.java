package com.chat.base.entity;

/** What the user may do: uploads allowed (0 none), and their size limit in MB. */
public class UserLimit {
    public Integer uploadPictureOrVideo;
    public Integer uploadPictureOrVideoMax;
    public Integer groupActivityRemind;
}
