/*
 * Pairs a picked file's path with whether it is an image or a video.
 */
package com.chat.base.glide;

/** One picked file. */
public class ChooseResult {
    public ChooseResultModel model;
    public String path;

    public ChooseResult(ChooseResultModel model, String path) {
        this.model = model;
        this.path = path;
    }
}
