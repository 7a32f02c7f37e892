package com.chat.base.entity;

/** An item of a popup menu: its text and what a click on it does. */
public class PopupMenuItem {
    public interface IClick {
        void onClick();
    }

    private final String text;
    private final IClick iClick;

    public PopupMenuItem(String text, IClick iClick) {
        this.text = text;
        this.iClick = iClick;
    }

    public String getText() {
        return text;
    }

    public IClick getIClick() {
        return iClick;
    }
}
