package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Ellipse;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.NanoMapGeometryHelper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EllipticShapeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import dk.geonome.nanomap.geometry.EllipseGeometry;

/**
 * Mapper that maps from {@link Ellipse}
 */
public class EllipseMapper extends Mapper<C2Object, SymbolDto> {
    /**
     * Maps from the Ellipse SDK object to the REST/DTO object for the REST API
     */
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // This cast relies on canMapForward having confirmed that the geometry is an Ellipse.
        Ellipse ellipse = (Ellipse)fromSymbol.getGeometry();
         EllipseDto ellipseDto = new EllipseDto();

        //Map center
        if ((ellipse.getCenter()) != null && ellipse.getCenter().length == 2){
            ellipseDto.setCenter(PointFactory.createPointDto(ellipse.getCenter(), fromSymbol));
            // Axis points are derived only when there is a valid center.
            mapPerimeterPoints(ellipse, ellipseDto, fromSymbol);
        }

       // The location is always set, even when the DTO is still empty.
       toSymbol.setLocation(ellipseDto);
    }

    /**
     * Maps the perimeter points along the major and minor axes of the ellipse, as computed by the NanoMap ellipse geometry.
     *
     * @param ellipse The ellipse geometry that is mapped.
     * @param ellipseDto The dto to hold the REST API representation of the ellipse
     * @param fromSymbol The C2Object SDK symbol object with additional details to enable the mapping
     * @throws SymbolMapperException In case of problems converting to NanoMap geometry or creating the points.
     */
    private void mapPerimeterPoints(Ellipse ellipse, EllipseDto ellipseDto, C2Object fromSymbol) throws SymbolMapperException {
        EllipseGeometry ellipseGeometry = NanoMapGeometryHelper.createEllipseGeometry(ellipse);

        // When NanoMap cannot build the geometry, both axis points stay unset and no error is
        // raised.
        if (ellipseGeometry == null) {
            return;
        }
        if(ellipseGeometry.getMajorPerimeterPoint() != null) {
            ellipseDto.setSemiMajor(PointFactory.createPointDto(ellipseGeometry.getMajorPerimeterPoint().getX(), ellipseGeometry.getMajorPerimeterPoint().getY(), fromSymbol));
        }

        if(ellipseGeometry.getMinorPerimeterPoint() != null) {
            ellipseDto.setSemiMinor(PointFactory.createPointDto(ellipseGeometry.getMinorPerimeterPoint().getX(), ellipseGeometry.getMinorPerimeterPoint().getY(), fromSymbol));
        }
    }

    /**
     * Maps from REST/DTO type to SDK type
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        EllipticShapeDto ellipticShpaeDto = (EllipticShapeDto) fromSymbol.getLocation();
        Ellipse ellipse = new Ellipse();

        EllipseGeometry ellipseGeometry = NanoMapGeometryHelper.createEllipseGeometry(ellipticShpaeDto);

        // If NanoMap cannot build the geometry, an empty Ellipse is still set on toSymbol.
        if (ellipseGeometry != null) {
            ellipse.setSemiMajorAxis(ellipseGeometry.getSemiMajorAxis());
            ellipse.setSemiMinorAxis(ellipseGeometry.getSemiMinorAxis());
            // The SDK orientation is taken from the NanoMap rotation.
            ellipse.setOrientation(ellipseGeometry.getRotation());
            if (ellipseGeometry.getCenterPoint() != null) {
                ellipse.setCenter(PointFactory.createCoordinates(ellipseGeometry.getCenterPoint().getX(), ellipseGeometry.getCenterPoint().getY()));
            }
        }
        toSymbol.setGeometry(ellipse);
    }

    /**
     * Checks if this mapper is able to do a forward mapping of the data object
     */
    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Ellipse;
    }

    /**
     * Checks if this mapper is able to do a reverse mapping of the data object
     */
    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && ((fromSymbol.getLocation() instanceof EllipticShapeDto) || (fromSymbol.getLocation() instanceof  EllipseDto));
    }

}
