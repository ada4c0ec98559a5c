package com.privivio.sitaware.bm.symbollibrary.settings;

import java.util.Arrays;

/**
 * Contains a set of SymbolColor to be used when symbols are drawn.
 */
public class SymbolColors {

    private final SymbolColor[] colors;

    /**
     * Default constructor
     */
    public SymbolColors() {
        this(new SymbolColor[0]);
    }

    /**
     * Constructor
     *
     * @param colors - the colors to use in the toolbar
     */
    public SymbolColors(final SymbolColor[] colors) {
        // The array is stored as given, not copied. Changing it later changes equals and hashCode.
        this.colors = colors;
    }

    public SymbolColor[] getColors() {
        return colors;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final SymbolColors that = (SymbolColors) o;

        // Compares element by element using SymbolColor.equals, so two distinct arrays with equal
        // colours are equal.
        if (!Arrays.equals(colors, that.colors))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(colors);
    }
}
