package com.bumptech.glide.manager;

/** Glide's request manager retriever. */
public final class RetrieverHandle {
}
