package com.google.android.material.textfield;

/** A Material check: c says whether the five values are taken. */
public interface FiveValueCheck {
    boolean c(int input, int method, int day, int year, int hintOfDay);
}
