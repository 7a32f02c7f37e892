package com.chat.base.racing.models;

/** The server chosen at boot: its id, its node info, and the API and TCP addresses raced from it. */
public class BootInfo {
    private String id;
    private OssInfo ossInfo;
    private String apiUrl;
    private String tcpAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OssInfo getOssInfo() {
        return ossInfo;
    }

    public void setOssInfo(OssInfo ossInfo) {
        this.ossInfo = ossInfo;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getTcpAddress() {
        return tcpAddress;
    }

    public void setTcpAddress(String tcpAddress) {
        this.tcpAddress = tcpAddress;
    }

    /** The invite code an ID carries after its first "-" (e.g. "acme-X7K2" gives "X7K2"); "" when none. */
    public String getInviteCodeFromId(String id) {
        int dash = id == null ? -1 : id.indexOf('-');
        return dash < 0 ? "" : id.substring(dash + 1);
    }
}
