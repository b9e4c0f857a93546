/*
 * Maps each app font face to an integer code and a font asset file name, and looks a face up from
 * its code through a static SparseArray that is filled once when the enum class loads.
 */
package com.telrenix.grepa.enums;

import android.util.SparseArray;

/**
 * Enum for defining fonts and its values
 */
public enum AppFontFace {

    LIGHT(1, "Roboto-Light.ttf"),
    REGULAR(2, "Roboto-Regular.ttf");

    private static SparseArray<AppFontFace> appFontFaces = new SparseArray<AppFontFace>(2);

    static {
        appFontFaces.put(LIGHT.value(),   LIGHT);
        appFontFaces.put(REGULAR.value(),   REGULAR);
    }

    private final int value;
    private final String fontFace;


    private AppFontFace(final int value, final String fontFace) {
        this.value = value;
        this.fontFace = fontFace;
    }

    public int value() {
        return value;
    }

    public String fontFace(){
        return fontFace;
    }

    /**
     * Looks a face up by its code. For example, 2 gives REGULAR. Any code not put in the static
     * block, such as 0 or 3, throws IllegalArgumentException instead of returning null.
     */
    public static AppFontFace valueOf(final int value) {
        AppFontFace result = appFontFaces.get(value);

        if (result == null) {
            throw new IllegalArgumentException(String.format("Illegal font face value : %d", value));
        }

        return result;
    }

}
