package com.privivio.sitaware.bm.bookmarks.models;

/**
 * toString returns the stored text, which matches each constant's name, for example PLAN gives
 * "PLAN".
 */
public enum LayerType {
    SIT("SIT"),
    PLAN("PLAN"),
    FFT("FFT");

    private final String text;

    LayerType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
