package com.privivio.sitaware.bm.admin.sfa.core.settings.gis;

/**
 * Defines an enum for what kind of information should be displayed in the coordinate info balloon in Gis.
 */
public enum GisCoordinateInfo {

    /**
     * SELECTED_ONLY is the default for GisSettings.GISBALLOON_COORDINATE_CONTENT.
     */
    SELECTED_ONLY,
    ALL;
}
