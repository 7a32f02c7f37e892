package com.bumptech.glide.manager;

/** Glide's request manager retriever under a short name. */
public final class k_2 {
}
