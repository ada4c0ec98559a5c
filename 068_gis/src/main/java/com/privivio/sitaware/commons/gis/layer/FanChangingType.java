package com.privivio.sitaware.commons.gis.layer;

/**
 * Enum is used to indicate what type of modification is in progress over a fan gis object.
 */
public enum FanChangingType {
    /**
     * Reordering these constants changes their ordinals and their compareTo results.
     */
    MOVE,
    BEARING,
    LEFT_ANGLE,
    RIGHT_ANGLE
}
