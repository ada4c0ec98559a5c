package com.privivio.sitaware.commons.gis.luciad.internal.model;

import java.awt.Color;

/**
 * Colors of the map grids.
 */
public final class GridStyleSettings {

    /** Color of the grid lines and their labels. */
    public static final Color GRID_LABEL_COLOR = Color.BLACK;

    /** Color of the halo around the grid labels, keeping them readable on dark maps. */
    public static final Color LABEL_HALO_COLOR = Color.WHITE;

    private GridStyleSettings() {
    }
}
