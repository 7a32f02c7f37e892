package com.google.android.material.textfield;

/** A Material check: accepts says whether the five values are taken. */
public interface FiveValueCheck {
    boolean accepts(int input, int method, int day, int year, int hintOfDay);
}
