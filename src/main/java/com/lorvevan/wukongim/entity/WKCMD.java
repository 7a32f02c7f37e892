package com.lorvevan.wukongim.entity;

import com.alibaba.fastjson.JSONObject;

/** A command message (type 99) from the server. */
public class WKCMD {
    public String cmd;
    public JSONObject param;

    public WKCMD(String cmd, JSONObject param) {
        this.cmd = cmd;
        this.param = param;
    }
}
