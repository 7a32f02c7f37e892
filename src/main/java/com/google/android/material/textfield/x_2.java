package com.google.android.material.textfield;

/** A Material check under its short name: c says whether the five values are taken. */
public interface x_2 {
    boolean c(int input, int method, int day, int year, int hintOfDay);
}
