package com.chat.base.views;

/** Marks a callback of a view. */
public interface ViewCallback {
}
