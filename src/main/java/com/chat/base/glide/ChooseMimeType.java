/*
 * Kinds of files a pick can be limited to.
 */
package com.chat.base.glide;

public enum ChooseMimeType {
    img, all
}
