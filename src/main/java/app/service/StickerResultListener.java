package app.service;

import com.chat.base.entity.StickerEntity;

/** Answer of a sticker request: its status, message and the sticker (null on failure). */
public interface StickerResultListener {
    void onStickerResult(int code, String msg, StickerEntity sticker);
}
