package com.chat.base.entity;

/** An action under an image in the image viewer: its text, icon and what a tap does. */
public class ImagePopupBottomSheetItem {
    /** What a tap on the action does. */
    public interface IBottomSheetClick {
        void onClick();
    }

    public final String text;
    public final int iconResId;
    public final IBottomSheetClick click;

    public ImagePopupBottomSheetItem(String text, int iconResId, IBottomSheetClick click) {
        this.text = text;
        this.iconResId = iconResId;
        this.click = click;
    }
}
