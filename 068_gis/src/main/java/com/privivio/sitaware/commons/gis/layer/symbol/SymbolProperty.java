/*
 * Names the keys that ShapeModelObject implementations read and write through getSymbolProperty
 * and setSymbolProperty to hold a symbol's attributes; each constant is only a key and declares no
 * value type of its own.
 */
package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * Symbol properties for symbol model object
 * 
 */
public enum SymbolProperty {

    /**
     * Declaration order fixes each constant's ordinal, so inserting or reordering constants
     * changes ordinal() and compareTo results for any code that relies on them.
     */
    RADIUS,
    TEXT,
    PREVIEW,
    FONT_SIZE,
    SELECTED,
    FREEHAND_PREVIEW,
    SCALE,
    COLOR,
    LINE_TYPE,
    LINE_WIDTH,
    LINE_OPACITY,
    LINE_DASHOFFSET,
    LINE_CAP,
    LINE_JOIN,
    LINE_MITERLIMIT,
    FILL,
    FILL_OPACITY,
    PATTERN,
    FONT_COLOR,
    NAME,
    COMMENT,
    LEFT_ORGANISATION,
    RIGHT_ORGANISATION,
    OCCUPANT,
    OPERATIONAL_CONDITION,
    JOKER_FAKER,
    MINE_FIELD_CONTENT,
    ALTITUDE_MIN,
    ALTITUDE_MAX,
    START_TIME,
    END_TIME,
    LAYER_TYPE,
    WIDTH,
    START_BEARING,
    END_BEARING,
    INNER_RADIUS,
    OUTER_RADIUS,
    ALTITUDE,
    ROUTE_NAME,
    ROUTE_MARCH_SPEED,
    ROUTE_EXECUTING,
    LRF_OBJECT,
    LRF_BEARING,
    LRF_DISTANCE,
    LRF_LINE_ALTERNATIVE_COLOR,
    MESSAGE_POSITION,
    EXT1,
    EXT2,
    EXT3,
    EXT4,
    SELECTION_PRIORITY,
    COORDINATE_MARK,
    RANGE_FAN_ALTITUDES,
    RANGE_FAN_DIRECTION;
}
