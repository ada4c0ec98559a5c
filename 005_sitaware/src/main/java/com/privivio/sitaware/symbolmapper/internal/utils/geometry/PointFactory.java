/*
 * Converts positions between three forms: PointDto, flat double arrays that alternate longitude
 * and latitude, and nanomap Points whose X is longitude and Y is latitude. Overloads that take a
 * C2Object also attach the symbol's maximum altitude through AltitudeFactory. The ArrayOfPointsDto
 * builders share one private loop that can stop before the end of the array, and the reversing
 * variants reorder copies of the points. All methods are static and keep no state.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfPointsDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;

import dk.geonome.nanomap.geo.DefaultPoint;
import dk.geonome.nanomap.geo.GeoPosition;
import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.geo.PointList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PointFactory {

    // Prevent instantiation
    private PointFactory() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Same as the plain overload, but also sets the altitude from the symbol's maximum altitude;
     * that altitude stays null when the symbol lacks altitude attributes.
     */
    public static PointDto createPointDto(double longitude, double latitude, C2Object fromSymbol) throws SymbolMapperException {
        PointDto point = createPointDto(longitude, latitude);
        point.setAltitude(AltitudeFactory.createAltitudeFromMax(fromSymbol));
        return point;
    }

    public static PointDto createPointDto(double longitude, double latitude) {
        PointDto point = new PointDto();
        point.setLongitude(longitude);
        point.setLatitude(latitude);
        return point;
    }

    /**
     * The altitude is set only when the array produced a point, so a wrong-length array still
     * returns null.
     */
    public static PointDto createPointDto(double[] coordinates, C2Object fromSymbol) throws SymbolMapperException {
        PointDto point = createPointDto(coordinates);
        if (point != null) {
            point.setAltitude(AltitudeFactory.createAltitudeFromMax(fromSymbol));
        }
        return point;
    }

    /**
     * Accepts only a two-element array, read as longitude then latitude. Null or any other length
     * yields null, so a flat multi-point array is not split here.
     */
    public static PointDto createPointDto(double[] coordinates) {
        if (coordinates != null && coordinates.length == 2) {
            return createPointDto(coordinates[0], coordinates[1]);
        } else {
            return null;
        }
    }


    /**
     * Goes through a two-element array built from getX and getY, so X becomes longitude and Y
     * becomes latitude before the maximum altitude is added.
     */
    public static PointDto createPointDto(Point nanoMapPoint, C2Object fromSymbol) throws SymbolMapperException {
        double[] coordinates = createCoordinates(nanoMapPoint);
        return createPointDto(coordinates, fromSymbol);
    }

    public static PointDto createPointDto(Point nanoMapPoint) {
        double[] coordinates = createCoordinates(nanoMapPoint);
        return createPointDto(coordinates);
    }

    /**
     * A null point gives an empty array rather than null.
     */
    public static double[] createCoordinates(PointDto point) {
        if (point == null) {
            return new double[0];
        } else {
            double[] coordinates = new double[2];
            coordinates[0] = point.getLongitude();
            coordinates[1] = point.getLatitude();
            return coordinates;
        }
    }

    public static double[] createCoordinates(GeoPosition geoPosition) {
        double[] coordinates = new double[2];
        coordinates[0] = geoPosition.getLongitude();
        coordinates[1] = geoPosition.getLatitude();
        return coordinates;
    }


    /**
     * Interleaves the points, so (1,2) and (3,4) become [1,2,3,4]. A null list gives an empty
     * array, and the list must not contain null elements.
     */
    public static double[] createCoordinates(List<PointDto> pointList) {
        if (pointList == null) {
            return new double[0];
        } else {
            double[] coordinates = new double[pointList.size() * 2];
            for (int i = 0; i < pointList.size(); i++) {
                coordinates[i * 2] = pointList.get(i).getLongitude();
                coordinates[i * 2 + 1] = pointList.get(i).getLatitude();
            }
            return coordinates;
        }
    }

    public static double[] createCoordinates(Point nanoMapPoint) {
        double[] coordinates = new double[2];
        coordinates[0] = nanoMapPoint.getX();
        coordinates[1] = nanoMapPoint.getY();
        return coordinates;
    }

    /**
     * Uses the same interleaved layout as the PointDto list overload, reading X as longitude and Y
     * as latitude.
     */
    public static double[] createCoordinates(PointList nanoMapPointList) {
        double[] coordinates = new double[nanoMapPointList.length() * 2];
        for (int i = 0; i < nanoMapPointList.length(); i++) {
            coordinates[i * 2] = nanoMapPointList.get(i).getX();
            coordinates[i * 2 + 1] = nanoMapPointList.get(i).getY();
        }
        return coordinates;
    }

    public static double[] createCoordinates(double longitude, double latitude) {
        double[] coordinates = new double[2];
        coordinates[0] = longitude;
        coordinates[1] = latitude;
        return coordinates;
    }


    public static Point createNanoMapPoint(double longitude, double latitude) {
        return new DefaultPoint(longitude, latitude);
    }

    public static Point createNanoMapPoint(PointDto point) {
        if (point == null) {
            return null;
        }
        return new DefaultPoint(point.getLongitude(), point.getLatitude());
    }

    public static Point createNanoMapPoint(double[] coordinates) {
        if (coordinates != null && coordinates.length == 2) {
            return new DefaultPoint(coordinates[0], coordinates[1]);
        } else {
            return null;
        }
    }

    /**
     * Each pair of entries becomes one DefaultPoint; when SymbolMapperUtil rejects the array, an
     * empty list is returned instead of null.
     */
    public static List<Point> createNanoMapPoints(double[] coordinates) {
        if (SymbolMapperUtil.isValidCoordinates(coordinates)) {
            List<Point> nanoMapPoints = new ArrayList<>();

            for (int i = 0; i < coordinates.length; i = i + 2) {
                nanoMapPoints.add(createNanoMapPoint(coordinates[i], coordinates[i + 1]));
            }
            return nanoMapPoints;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A null DTO in the list becomes a null entry, because createNanoMapPoint returns null for it.
     */
    public static List<Point> createNanoMapPoints(List<PointDto> pointDtos) {
        List<Point> nanoMapPoints = new ArrayList<>();
        for (PointDto pointDto : pointDtos) {
            nanoMapPoints.add(createNanoMapPoint(pointDto));
        }
        return nanoMapPoints;
    }


    /**
     * A null array is passed on with length zero, so an empty ArrayOfPointsDto comes back rather
     * than null.
     */
    public static ArrayOfPointsDto createPointsFromCoordinates(double[] coordinates) {
        if (coordinates != null) {
            return createPointsFromCoordinates(coordinates, coordinates.length);
        } else {
            return createPointsFromCoordinates(null, 0);
        }
    }

    public static ArrayOfPointsDto createPointsFromNanoMapPoints(PointList pointList) {
        ArrayOfPointsDto topPointsDto = new ArrayOfPointsDto();
        topPointsDto.setPoint(createPointsFromNanoMapPoints(Arrays.asList(pointList.getPointArray())));
        return topPointsDto;
    }

    public static List<PointDto> createPointsFromNanoMapPoints(List<Point> nanoMapPoints) {
        List<PointDto> pointsDtos = new ArrayList<>();
        for (Point nanoMapPoint : nanoMapPoints) {
            PointDto pointDto = new PointDto();
            pointDto.setLongitude(nanoMapPoint.getX());
            pointDto.setLatitude(nanoMapPoint.getY());
            pointsDtos.add(pointDto);
        }
        return pointsDtos;
    }

    /**
     * Reads two entries short, which drops the final coordinate pair, and then reverses. For
     * [1,2,3,4,5,6] the result is (3,4) followed by (1,2).
     */
    public static ArrayOfPointsDto createPointsFromCoordinatesWithoutLastPointAndReverse(double[] coordinates) {
        if (coordinates != null) {
            return createPointsFromCoordinatesAndReverse(coordinates, coordinates.length - 2);
        } else {
            return createPointsFromCoordinatesAndReverse(null, 0);
        }
    }

    private static ArrayOfPointsDto createPointsFromCoordinatesAndReverse(double[] coordinates, int coordinatesLength) {
        ArrayOfPointsDto arrayOfPointsDto = createPointsFromCoordinates(coordinates, coordinatesLength);

        arrayOfPointsDto.setPoint(reverseList(arrayOfPointsDto.getPoint()));
        return arrayOfPointsDto;
    }

    /**
     * Validity is checked on the whole array, but only the first coordinatesLength entries are
     * read, which lets callers drop trailing pairs. An invalid array yields a container holding an
     * empty list.
     */
    private static ArrayOfPointsDto createPointsFromCoordinates(double[] coordinates, int coordinatesLength) {
        List<PointDto> pointDtos = new ArrayList<>();
        if (SymbolMapperUtil.isValidCoordinates(coordinates)) {
            for (int i = 0; i < coordinatesLength; i = i + 2) {
                PointDto tp = new PointDto();
                tp.setLongitude(coordinates[i]);
                tp.setLatitude(coordinates[i + 1]);
                pointDtos.add(tp);
            }
        }
        ArrayOfPointsDto topPointsDto = new ArrayOfPointsDto();
        topPointsDto.setPoint(pointDtos);
        return topPointsDto;
    }

    /**
     * Reverses a copy, so the caller's list is left unchanged.
     */
    public static <T> List<T> reverseList(List<T> list) {
        List<T> newList = new ArrayList<>(list);
        Collections.reverse(newList);
        return newList;
    }

    /**
     * Points are copied in list order into longitude, latitude pairs, and nothing is reversed by
     * this overload. A null list gives an empty array.
     */
    public static double[] createCoordinatesFromPointsAndReverse(List<PointDto> points) {
        if (points != null) {
            return createCoordinatesFromPointsAndReverse(points, points.size() * 2);
        } else {
            return new double[0];
        }
    }

    /**
     * Allocates room for one extra pair and fills the front with the reversed points, then writes
     * extraPoint into the last two slots. Points A, B with extra E give [B lon, B lat, A lon, A
     * lat, E lon, E lat]. extraPoint must not be null.
     */
    public static double[] createCoordinatesFromPointsAndReverse(List<PointDto> points, PointDto extraPoint) {
        if (points != null) {
            // Reassigning to a reversed copy leaves the caller's list in its original order.
            points = PointFactory.reverseList(points);
            double[] coord = createCoordinatesFromPointsAndReverse(points, (points.size() + 1) * 2);
            coord[coord.length - 2] = extraPoint.getLongitude();
            coord[coord.length - 1] = extraPoint.getLatitude();
            return coord;
        } else {
            return new double[0];
        }
    }

    /**
     * coordinatesLength may exceed points.size()*2, and any slots past the points stay at 0.0 for
     * the caller to fill.
     */
    private static double[] createCoordinatesFromPointsAndReverse(List<PointDto> points, int coordinatesLength) {
        double[] coordinates = new double[coordinatesLength];

        int i = 0;
        for (PointDto point : points) {
            coordinates[i] = point.getLongitude();
            coordinates[i + 1] = point.getLatitude();
            i += 2;
        }
        return coordinates;
    }
}
