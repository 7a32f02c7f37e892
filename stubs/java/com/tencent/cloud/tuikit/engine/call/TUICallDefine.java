package com.tencent.cloud.tuikit.engine.call;

/** Stand-in for Tencent's TUICallEngine definitions (the call engine is not served): call media types. */
public final class TUICallDefine {
    public enum MediaType {
        Unknown, Audio, Video
    }
}
