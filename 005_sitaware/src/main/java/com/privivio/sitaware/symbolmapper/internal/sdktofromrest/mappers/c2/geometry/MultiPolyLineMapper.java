/*
 * Converts C2 multi-polyline geometry to a freehand drawing DTO and back, with one stroke per
 * coordinate array. mapForward and mapReverse cast the geometry or location directly, so callers
 * are expected to check canMapForward or canMapReverse first; those add an instanceof test to the
 * base class checks. Point conversion in both directions is delegated to PointFactory, and stroke
 * order follows the order of the outer coordinate array.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.MultiPolyline;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FreehandDrawingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Map for C2 MultiPolyLine
 */
public class MultiPolyLineMapper extends Mapper<C2Object, SymbolDto> {

    @Override
    public void mapForward(C2Object from, SymbolDto to) throws SymbolMapperException {
        MultiPolyline geometry = (MultiPolyline) from.getGeometry();

        double[][] coordinates = geometry.getCoordinates();

        // Null coordinates leave the DTO location unset rather than producing a drawing; an empty
        // array still produces a drawing with zero strokes.
        if (coordinates == null) {
            return;
        }

        FreehandDrawingDto freehandDrawingDto = new FreehandDrawingDto();

        List<LineDto> linesDto = new ArrayList<>();

        // Each inner array is a whole polyline, despite the loop variable name, so an outer array
        // of three arrays yields three strokes in the same order.
        for (double[] point : coordinates) {
            LineDto lineDto = getLineDto(point);
            linesDto.add(lineDto);
        }

        freehandDrawingDto.setStrokes(linesDto);
        to.setLocation(freehandDrawingDto);
    }

    /**
     * Get a line dto from the point
     *
     * @param point to get line dto from
     * @return the line dto
     */
    public LineDto getLineDto(double[] point) {
        LineDto lineDto = new LineDto();
        lineDto.setPoints(PointFactory.createPointsFromCoordinates(point));
        return lineDto;
    }

    @Override
    public void mapReverse(SymbolDto from, C2Object to) throws SymbolMapperException {
        FreehandDrawingDto location = (FreehandDrawingDto) from.getLocation();

        MultiPolyline multiPolyline = new MultiPolyline();

        // The array is sized from the stroke count so that stroke i lands in coordinates[i],
        // keeping the order that mapForward produced.
        int length = location.getStrokes().size();
        double[][] coordinates = new double[length][];
        for (int i = 0; i < length; i++) {
            LineDto lineDto = location.getStrokes().get(i);
            double[] singleCoordinates = PointFactory.createCoordinates(lineDto.getPoints().getPoint());
            coordinates[i] = singleCoordinates;
        }
        multiPolyline.setCoordinates(coordinates);
        to.setGeometry(multiPolyline);
    }

    @Override
    public boolean canMapForward(C2Object from) {
        return super.canMapForward(from) && from.getGeometry() instanceof MultiPolyline;
    }

    @Override
    public boolean canMapReverse(SymbolDto from) {
        return super.canMapReverse(from) && from.getLocation() instanceof FreehandDrawingDto;
    }


}
