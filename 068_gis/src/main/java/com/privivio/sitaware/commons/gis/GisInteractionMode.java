package com.privivio.sitaware.commons.gis;

/**
 * This enum is only defining and listing the default available interaction modes supported by the GIS panel
 */
public enum GisInteractionMode {
    /**
     * Default pan and zoom mode. Also activates new features if they have been made visible (e.g. measure, range circle, PED, etc.)
     * <p>
     * This mode can be supplied with a parameter of type {@link FeatureActivationParameter}. This parameter defines which new features shall
     * be visible and enabled in this mode. If this parameter is not provided the interaction mode won't have any effect and the call
     * ignored.
     */
    DEFAULT_MODE,
    /**
     * Start the calculation of area of sight
     */
    CALCULATE_AREA_OF_SIGHT_MODE,
    /**
     * Start the calculation of line of sight
     */
    CALCULATE_LINE_OF_SIGHT_MODE,
    /**
     * Clear terrain data mode. This mode makes the user able to manually clear some or all of the terrain data.
     */
    CLEAR_TERRAIN_DATA_MODE,
    /**
     * Set {@link RangeRings} interaction mode to createMode.
     */
    RANGE_RINGS_CREATION_MODE,
    /**
     * Like every constant here, this is only a request passed to
     * GisInteractionControl.setInteractionMode, optionally with an InteractionParameter. The
     * implementing control decides its effect.
     */
    RANGE_RINGS_FAN_CREATION_MODE,
    RANGE_RINGS_EDIT_MODE,
    RANGE_RINGS_FAN_EDIT_MODE,
    /**
     * Used making it possible to only be able to move the Range ring origin point
     */
    RANGE_RINGS_FAN_MOVE_MODE,
    /**
     * Used making it possible to only be able to move the Range ring origin point
     */
    RANGE_RINGS_MOVE_MODE,
    /**
     * Set {@link Ruler} interaction mode to createMode.
     */
    DISTANCE_MEASURE_CREATE_MODE,
    /**
     * Set {@link Ruler} interaction mode to editMode.
     */
    DISTANCE_MEASURE_EDIT_MODE,
    /**
     * Declaration order fixes ordinal() and values(). Inserting a constant above others shifts
     * their ordinals, which affects anything stored or switched by ordinal.
     */
    HIGHEST_POINTS_CREATE_MODE,
    HIGHEST_POINTS_EDIT_MODE,
    /**
     * Set {@link SymbolLayerSelectionManager} interaction mode to placeMode.
     */
    SYMBOL_CREATE_MODE,
    /**
     * Set {@link SymbolLayerSelectionManager} interaction mode to editMode.
     */
    SYMBOL_EDIT_MODE,
    /**
     * Set {@link SymbolLayerSelectionManager} interaction mode to move mode.
     */
    SYMBOL_MOVE_MODE,
    /** 
     * Set {@link OwnPositionLayer} interaction mode to move mode.
     */
    OWN_FFT_MOVE_MODE,
    /**
     * Used making it possible to pick a point on the map.
     */
    PICK_POINT
}
