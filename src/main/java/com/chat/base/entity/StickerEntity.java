package com.chat.base.entity;

/** A sticker (emoji) of a sticker set: its id, image URL, order and the set's version. */
public class StickerEntity {
    public int emojiId;
    public String emojiUrl;
    public int sort;
    public String version;
}
