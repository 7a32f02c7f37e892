package com.chat.redenvelop.model;

import java.io.Serializable;

/** The sender's words on a red packet. */
public class Metadata implements Serializable {
    public String greeting;
}
