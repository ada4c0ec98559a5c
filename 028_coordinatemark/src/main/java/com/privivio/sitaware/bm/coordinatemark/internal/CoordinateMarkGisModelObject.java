/*
 * Holds one point mark: a random UUID fixed at construction, a mutable position that is also the
 * single element of its point list, and a per-instance property map seeded with the
 * coordinate-mark flag. One constant symbol code is shared by all instances.
 */
package com.privivio.sitaware.bm.coordinatemark.internal;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A Coordinate Mark on the map: a point object flagged with {@link SymbolProperty#COORDINATE_MARK}, which the map
 * paints as a crosshair.
 */
public class CoordinateMarkGisModelObject implements SymbolModelObject {

    /**
     * Shared by every mark, so getSymbolCode returns the same instance on each call.
     */
    private static final GisSymbolCode SYMBOL_CODE = new GisSymbolCode("G*G*GPRI--****X", null);

    /**
     * A fresh UUID per instance, so two marks at the same point still have distinct ids.
     */
    private final Object id = UUID.randomUUID();
    private GisPoint position;
    /**
     * EnumMap keyed by the property enum; it rejects null keys, and a property never set reads
     * back as null.
     */
    private final Map<SymbolProperty, Object> symbolProperties = new EnumMap<>(SymbolProperty.class);
    private SymbolModelObjectType type = SymbolModelObjectType.POINT;
    private boolean locallyEdited;

    public CoordinateMarkGisModelObject(GisPoint position) {
        this.position = position;
        // Seeding the flag here makes every new mark carry COORDINATE_MARK = true before it
        // reaches a model; setSymbolProperty can still overwrite it later.
        symbolProperties.put(SymbolProperty.COORDINATE_MARK, true);
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public boolean isLocallyEdited() {
        return locallyEdited;
    }

    @Override
    public void setLocallyEdited(boolean locallyEdited) {
        this.locallyEdited = locallyEdited;
    }

    @Override
    public SymbolModelObjectType getType() {
        return type;
    }

    @Override
    public void setType(SymbolModelObjectType type) {
        this.type = type;
    }

    @Override
    public Object getSymbolProperty(SymbolProperty symbolProperty) {
        return symbolProperties.get(symbolProperty);
    }

    @Override
    public void setSymbolProperty(SymbolProperty symbolProperty, Object value) {
        symbolProperties.put(symbolProperty, value);
    }

    @Override
    public GisPoint getPosition() {
        return position;
    }

    @Override
    public String[] getLabelFeatures() {
        // A new empty array on each call, so the mark has no label text.
        return new String[0];
    }

    @Override
    public GisSymbolCode getSymbolCode() {
        return SYMBOL_CODE;
    }

    @Override
    public List<GisPoint> getPoints() {
        // Immutable one-element list of the current position; setPoints replaces the field, so a
        // list taken earlier keeps the old point.
        return Collections.singletonList(position);
    }

    @Override
    public void setPoints(List<GisPoint> gisPoints) {
        // Keeps the first point and ignores any others; an empty list throws
        // IndexOutOfBoundsException and a null list a NullPointerException.
        position = gisPoints.get(0);
    }
}
