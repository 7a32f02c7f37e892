package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKMsg;

/** The app uploads a media message's file, sets its url and calls back. */
public interface IUploadAttachListener {
    void onUploadAttach(WKMsg msg, IUploadAttacResultListener back);
}
