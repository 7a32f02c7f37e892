package com.chat.base.racing.models;

import java.util.List;

/** Node info of a server id: whether the id exists and its endpoints. */
public class OssInfo {
    private boolean idExist;
    private EndpointsDTO endpoints;

    public boolean isIdExist() {
        return idExist;
    }

    public void setIdExist(boolean idExist) {
        this.idExist = idExist;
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
