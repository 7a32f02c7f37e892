package com.bumptech.glide.manager;

/** A node of Glide's request manager tree. */
public interface TreeNode {
}
