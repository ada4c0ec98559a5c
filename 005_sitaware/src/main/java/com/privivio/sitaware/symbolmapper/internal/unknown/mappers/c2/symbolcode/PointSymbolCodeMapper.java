/*
 * Chooses among three fixed symbol codes by the geometry's type string rather than its class. As a
 * result, Point, Rectangle and RoutePoint objects, which the selector sends here, all go through
 * the same check.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.c2.symbolcode;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMapper;

/**
 * Converts {@link Point}, {@link Rectangle} and {@link RoutePoint} to symbol code based on the geometry type.
 */
public class PointSymbolCodeMapper extends ForwardMapper<GeometryModel, C2Object> {

    @Override
    public void mapForward(GeometryModel fromSymbolGeometry, C2Object unknownProperties) throws SymbolMapperException {
        // A null type would throw NullPointerException on the equals calls below.
        // SymbolCodeMappingSelector rejects null types before it delegates here.
        String geometryType = fromSymbolGeometry.getType();

        if (geometryType.equals("polyline") || geometryType.equals("multipoint")) {
            unknownProperties.setSymbolCode("X---G----------");
        } else if (geometryType.equals("polygon")) {
            unknownProperties.setSymbolCode("X---D----------");
        } else {
            // Any other string lands here, including differently cased ones such as "Polygon",
            // because equals is case-sensitive.
            unknownProperties.setSymbolCode("X---B----------");
        }
    }
}
