package com.chat.base.racing.models;

import java.util.List;

/** Node info of a server id: whether the id exists and its endpoints. */
public class OssInfo {
    private boolean idExist;
    private EndpointsDTO endpoints;
    /** Whether the id is banned; null when the node info does not say. */
    private Boolean ban;

    public boolean isIdExist() {
        return idExist;
    }

    public void setIdExist(boolean idExist) {
        this.idExist = idExist;
    }

    public Boolean getBan() {
        return ban;
    }

    public void setBan(Boolean ban) {
        this.ban = ban;
    }

    public EndpointsDTO getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(EndpointsDTO endpoints) {
        this.endpoints = endpoints;
    }

    public static class EndpointsDTO {
        public List<NodeInfo> tcp;
        /** Base URLs of the API servers. */
        public List<String> api;

        public static class NodeInfo {
            public String ip;
            public int port;
        }
    }
}
