package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.geometry.CorridorGeometry;
import dk.geonome.nanomap.geometry.RectangleGeometry;

/**
 * Mapper class for mapping special rectangles
 */
public class SpecialRectangleMapper extends Mapper<C2Object, SymbolDto> {

    /*
     * Mapping from special rectangle in C2Object format (SDK) to SymbolDTO format (REST)
     */
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast holds only when canMapForward accepted the symbol first; any other geometry
        // type throws ClassCastException here.
        Rectangle rectangle = (Rectangle) fromSymbol.getGeometry();

        toSymbol.setLocation(createRectangleDto(rectangle, fromSymbol, true));

    }

    /**
     * Create RectangleDto from Special Rectangle Geometry. Geometry is created from center and dimensions of special rectangle.
     * Mapping from Rectangle (used in SDK) to RectangleDto (used in STC REST) is necessary
     * @param rectangle A Rectangle (SDK format) to be mapped to represent a RectangleDto
     * @param c2Object The C2Object (SDK format)
     * @param useOrientation A Boolean to decide whether orientation should be used or not.
     * @return A RectangleDto that can be used for json-conversion
     * @throws SymbolMapperException When an exception occur during the mapping.
     */
    public RectangleDto createRectangleDto(Rectangle rectangle, C2Object c2Object, boolean useOrientation) throws SymbolMapperException {
        RectangleDto rectangleDto = new RectangleDto();
        Point centerPoint = PointFactory.createNanoMapPoint(rectangle.getCenter());
        // When orientation is not used, a fixed 90.0 replaces the rectangle's own orientation.
        double orientation = (useOrientation) ? rectangle.getOrientation() : 90.0;

        // Height is doubled and width is passed unchanged, e.g. height 50 and width 200 become 100
        // and 200.
        RectangleGeometry rectangleGeometry = RectangleGeometry.createMeters(
                centerPoint,
                rectangle.getHeight() * 2,
                rectangle.getWidth(),
                orientation);

        // create the corridor geometry from the rectangle
        CorridorGeometry corridorGeometry = CorridorGeometry.createFromRectangle(rectangleGeometry);
        // Start comes from center point 1 and end from center point 0, so the DTO runs opposite to
        // the corridor's point order; swapping these flips the line.
        rectangleDto.setStartPoint(PointFactory.createPointDto(corridorGeometry.getCenterPoints().get(1), c2Object));
        rectangleDto.setEndpoint(PointFactory.createPointDto(corridorGeometry.getCenterPoints().get(0), c2Object));
        // The DTO keeps half of the corridor geometry width, e.g. 100 becomes 50.
        rectangleDto.setCorridorWidth(corridorGeometry.getWidth() / 2);

        return rectangleDto;
    }


    /*
     * Mapping reversion from special rectangle in SymbolDTO format (REST) to C2Object format (SDK)
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        //Reverse mapping is not supported for special rectangles.
    }


    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Both the Rectangle geometry and a special-rectangle symbol code are required; other
        // rectangles go to other mappers.
        return  super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Rectangle
                && SpecialSymbolHelper.isRectangle(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // This mapper never offers reverse mapping, which matches the empty mapReverse.
        return false;
    }
}
