package com.bumptech.glide.load.resource.bitmap;

/** Glide's CenterCrop under its short name. */
public class h_2 extends CenterCrop {
}
