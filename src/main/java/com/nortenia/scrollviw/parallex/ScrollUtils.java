package com.nortenia.scrollviw.parallex;

public final class ScrollUtils {

    /**
     * The base colour with its alpha replaced: 0 is transparent, 1 opaque.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (a << 24) | (baseColor & 0x00ffffff);
    }
}
