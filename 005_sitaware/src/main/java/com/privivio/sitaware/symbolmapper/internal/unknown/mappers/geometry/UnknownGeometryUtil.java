package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry;

import com.privivio.sitaware.hq.services.symbol.AcmControlPoint;
import com.privivio.sitaware.hq.services.symbol.AcmObject;
import com.privivio.sitaware.hq.services.symbol.AisObject;
import com.privivio.sitaware.hq.services.symbol.BeaconGeometryObject;
import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.FriendlyForceTrack;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Kinematics;
import com.privivio.sitaware.hq.services.symbol.Link16Object;
import com.privivio.sitaware.hq.services.symbol.NffiObject;
import com.privivio.sitaware.hq.services.symbol.NvgObject;
import com.privivio.sitaware.hq.services.symbol.OthGoldObject;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;

import java.util.Arrays;

/**
 * This class provides utilities for creating and setting {@link GeometryModel} into {@link BeaconObject} objects.
 */
public class UnknownGeometryUtil {

    private UnknownGeometryUtil() {
    }

    /**
     * Creates a Point object with the given coordinates.
     * 
     * @param coordinates Array with coordinates.
     * @return Point object with given coordinates.
     * @throws SymbolMapperException Unable to create point with coordinates.
     */
    public static Point createPoint(double[] coordinates) throws SymbolMapperException {
        // Fewer than two values cannot form a position. A null array throws a NullPointerException
        // here.
        if (coordinates.length < 2) {
            throw new SymbolMapperException("The geometry does not have enough coordinates.");
        }

        Point point = new Point();
        // Keeps only the first two values and drops the rest, e.g. [10.5, 55.2, 120.0] becomes
        // [10.5, 55.2]. The copy is a new array, so later changes to the caller's array do not
        // reach the point.
        point.setCoordinates(Arrays.copyOf(coordinates, 2));
        return point;
    }

    /**
     * Sets a {@link GeometryModel} object into the given {@link BeaconObject} if supported.
     *
     * @param beaconObject The {@link BeaconObject} that should get geometry set.
     * @param geometry The {@link GeometryModel} object to set.
     */
    public static void setGeometry(BeaconObject beaconObject, GeometryModel geometry) {
        // First match wins, so order matters if these types overlap. These types accept any
        // GeometryModel; the ones further down accept only a Point.
        if (beaconObject instanceof AcmControlPoint) {
            ((AcmControlPoint) beaconObject).setGeometry(geometry);
        } else if (beaconObject instanceof AcmObject) {
            ((AcmObject) beaconObject).setGeometry(geometry);
        } else if (beaconObject instanceof BeaconGeometryObject) {
            ((BeaconGeometryObject) beaconObject).setGeometry(geometry);
        } else if (beaconObject instanceof C2Object) {
            ((C2Object) beaconObject).setGeometry(geometry);
        } else if (beaconObject instanceof NffiObject) {
            ((NffiObject) beaconObject).setGeometry(geometry);
        } else if (beaconObject instanceof NvgObject) {
            ((NvgObject) beaconObject).setGeometry(geometry);
        } else if (geometry instanceof Point) {
            // For the remaining types a non-Point geometry is silently ignored, as is a null
            // beaconObject.
            handlePointOnlyGeometries(beaconObject, geometry);
        }
    }

    /**
     * Object types not listed here are left unchanged without an error.
     */
    private static void handlePointOnlyGeometries(BeaconObject beaconObject, GeometryModel geometry) {
        if (beaconObject instanceof FriendlyForceTrack) {
            ((FriendlyForceTrack) beaconObject).setGeometry((Point) geometry);
        } else if (beaconObject instanceof Link16Object) {
            ((Link16Object) beaconObject).setGeometry((Point) geometry);
        } else if (beaconObject instanceof OthGoldObject) {
            ((OthGoldObject) beaconObject).setGeometry((Point) geometry);
        } else if (beaconObject instanceof AisObject) {
            // AIS objects hold their position inside their kinematics.
            Kinematics kinematics = ((AisObject) beaconObject).getKinematics();
            // With no kinematics the geometry is dropped silently rather than creating one.
            if (kinematics != null) {
                kinematics.setGeometry((Point) geometry);
            }
        }
    }
}
