package com.chat.base.net.entity;

/** The plain answer of the REST API: a status code and a message. */
public class CommonResponse {
    public int status;
    public String msg;
    /** A file upload's answer: where the server keeps the file. */
    public String path;
}
