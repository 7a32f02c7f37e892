/*
 * The kind of a picked file, held by ChooseResult.
 */
package com.chat.base.glide;

public enum ChooseResultModel {
    image, video
}
