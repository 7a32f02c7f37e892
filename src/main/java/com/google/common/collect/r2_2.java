package com.google.common.collect;

/** Guava's ImmutableListMultimap.Builder under its short name; e() puts one entry. */
public final class r2_2 {
    private final ImmutableListMultimap.Builder<String, String> builder = ImmutableListMultimap.builder();

    public r2_2 e(String key, String value) {
        builder.put(key, value);
        return this;
    }

    public ImmutableListMultimap<String, String> build() {
        return builder.build();
    }
}
