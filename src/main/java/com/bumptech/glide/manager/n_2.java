package com.bumptech.glide.manager;

/** A node of Glide's request manager tree, under its short name. */
public interface n_2 {
}
