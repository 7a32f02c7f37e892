package com.chat.scan.entity;

import java.util.Map;

/** The server's answer for a scanned code: forward "h5" opens data.url, else type with its data. */
public class ScanResult {
    public String forward;
    public String type;
    public Map<String, Object> data;
}
