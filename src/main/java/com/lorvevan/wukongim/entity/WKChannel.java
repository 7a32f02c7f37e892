/*
 * Holds one channel's stored fields and lets Android pass it between components by writing the
 * whole object as a single JSON string and parsing it back.
 */
package com.lorvevan.wukongim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/** A chat channel (a person or a group) as stored on the device. */
public class WKChannel implements Parcelable {
    public String channelID;
    public byte channelType;
    public String channelName;
    public String channelRemark;
    public String avatar;
    public int top;
    public int mute;
    public int receipt;
    public int robot;
    public int online;
    public long lastOffline;
    public int follow;
    public int status;
    public HashMap<String, Object> remoteExtraMap;

    public WKChannel() {
    }

    /**
     * Sets only the two key fields; every other field keeps its Java default, null or 0.
     */
    public WKChannel(String channelID, byte channelType) {
        this.channelID = channelID;
        this.channelType = channelType;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds just one string and no file descriptors.
        return 0;
    }

    // Parcelled as its JSON form.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<WKChannel> CREATOR = new Creator<WKChannel>() {
        @Override
        public WKChannel createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote and rebuilds the channel with
            // fastjson, so a field survives the trip only if fastjson writes and reads it.
            return JSON.parseObject(in.readString(), WKChannel.class);
        }

        @Override
        public WKChannel[] newArray(int size) {
            return new WKChannel[size];
        }
    };
}
