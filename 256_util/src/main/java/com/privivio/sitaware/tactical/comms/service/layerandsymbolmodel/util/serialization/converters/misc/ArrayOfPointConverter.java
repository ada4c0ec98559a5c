/*
 * Serializes an ArrayOfPoint as a presence flag, then the coordinates of all points, then a
 * separate block of altitude data. The coordinates go through DataManipulation, which turns them
 * into latitude and longitude fractions, and PointEncoder writes them as one list. The altitudes
 * follow in the same point order, each as an AltitudeType code and a double. Reading mirrors
 * writing step by step: the whole coordinate list is read before the altitude block, and the
 * number of points it yields decides how many altitude entries are read.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.PointEncoder;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AltitudeTypeConverter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArrayOfPointConverter implements ValueConverter {
    private static Logger logger = LoggerFactory.getLogger(PointConverter.class);

    /**
     * Static and used in both directions, so written and read altitude type codes come from the
     * same table.
     */
    private static AltitudeTypeConverter altitudeTypeConverter = new AltitudeTypeConverter();

    @Override
    public void serializeValue(Serializer serializer, Object data) {
        ArrayOfPoint arrayOfPoint =  (ArrayOfPoint) data;
        // A null array writes only a false flag, and deSerializeValue returns null on that flag,
        // so null round-trips; an empty array writes true, an empty coordinate list and a false
        // altitude flag.
        if(arrayOfPoint != null) {
            serializer.appendBoolean(true);
            writePointList(serializer,arrayOfPoint.getPoint());
        } else{
            serializer.appendBoolean(false);
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        if(!deSerializer.readBoolean()) {
            return null;
        }

        List<Point> list = readPointList(deSerializer);
        ArrayOfPoint arrayOfPoint = new ArrayOfPoint();
        for(Point p : list) {
            arrayOfPoint.getPoint().add(p);
        }
        return arrayOfPoint;
    }

    private void writePointList(Serializer serializer, List<Point> points) {
        PointEncoder.write(serializer, convertToSerializedPoints(points));
        writeAltitudeData(serializer, points);
    }

    private List<Point> readPointList(DeSerializer deSerializer) {
        // The coordinates must be read first because their count fixes how many points
        // readAltitudeData walks; the points returned by convertFromSerializedPoints carry no
        // altitude until that call.
        List<Point> points = convertFromSerializedPoints(PointEncoder.read(deSerializer));
        readAltitudeData(deSerializer, points);
        return points;
    }

    private void writeAltitudeData(Serializer serializer, List<Point> points) {
        // A single pass sets altitude if any point has one and clears altitudeAll if any point
        // lacks one; with three points where only the second has an altitude, this gives altitude
        // true and altitudeAll false.
        boolean altitude = false; //Flag to indicate if altitude is present
        boolean altitudeAll = true; //Flag to indicate if all altitudes are used
        for(Point p : points) {
            if(p.getAltitude() != null) {
                altitude |= true;
            } else {
                altitudeAll &= false;
            }
        }

        // The header is one flag, or two when some altitude exists: false alone means no altitude
        // data follows, true then true means every point writes an altitude with no per-point
        // flag, and true then false means each point writes its own flag, followed by an altitude
        // when that flag is true.
        serializer.appendBoolean(altitude);
        if (altitude) {
            serializer.appendBoolean(altitudeAll);
        }
        if(altitude == true) {
            for(Point p : points) {
                Altitude a = p.getAltitude();
                if(a != null) {
                    // For the three-point example this writes false, then true with a type and a
                    // value, then false.
                    if(altitudeAll == false) {
                        serializer.appendBoolean(true); //Flag to indicate if altitude is used for only this point
                    }
                    writeAltitude(serializer, a);
                } else {
                    if(altitudeAll == false) {
                        serializer.appendBoolean(false); //Flag to indicate if altitude is used for only this point
                    }
                }
            }
        }
    }

    private void readAltitudeData(DeSerializer deSerializer, List<Point> points) {
        boolean altitude = false; //Flag to indicate if altitude is present
        // altitudeAll starts false, so when the first flag is false no second flag is read and the
        // loop stops at its first point.
        boolean altitudeAll = false; //Flag to indicate if all altitudes are used

        altitude = deSerializer.readBoolean();
        if (altitude) {
            altitudeAll = deSerializer.readBoolean();
        }
        // These branches must match the writer's header exactly; reading one flag too many or too
        // few shifts every field that follows in the stream.
        for(Point p : points) {
            if(altitudeAll == true) {
                p.setAltitude(readAltitude(deSerializer));
            } else if(altitude == false) { //No altitude present
                // With no altitude present nothing more belongs to this block, so the loop stops
                // instead of reading per-point flags.
                break;
            } else {
                boolean hasAltitude = deSerializer.readBoolean();
                if(hasAltitude) {
                    p.setAltitude(readAltitude(deSerializer));
                }
            }
        }
    }

    /**
     * Writes the type through the shared enum converter and then the value as a double;
     * readAltitude reads them back in the same order.
     */
    private void writeAltitude(Serializer serializer, Altitude altitude) {
        altitudeTypeConverter.serializeValue(serializer, altitude.getType());
        serializer.appendDouble(altitude.getValue());
    }

    private Altitude readAltitude(DeSerializer deSerializer) {
        Altitude altitude = new Altitude();
        altitude.setType((AltitudeType) altitudeTypeConverter.deSerializeValue(deSerializer));
        altitude.setValue(deSerializer.readDouble());
        return altitude;
    }

    private List<com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.Point> convertToSerializedPoints(List<Point> points) {
        List<com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.Point> resultList = new ArrayList<>();

        for(Point point : points) {
            // Each point becomes a pair of latitude and longitude fractions from DataManipulation;
            // altitude is not part of this pair and is written afterwards in writeAltitudeData.
            long latitudeFranction = DataManipulation.getDefault().getLatitudeFraction(point.getLatitude());
            long longitudeFraction= DataManipulation.getDefault().getLongitudeFraction(point.getLongitude());

            resultList.add(new com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.Point(latitudeFranction, longitudeFraction));
        }
        return resultList;
    }

    private List<Point> convertFromSerializedPoints(List<com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.Point> points) {
        List<Point> resultList = new ArrayList<>();

        for (com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.Point oldPoint : points) {
            // New points get only latitude and longitude here; readAltitudeData fills in altitudes
            // afterwards.
            Point point = new Point();
            point.setLatitude(DataManipulation.getDefault().getLatitudeDegreesFromFraction((int) oldPoint.getLatitudeFraction()));
            point.setLongitude(DataManipulation.getDefault().getLongitudeDegreesFromFraction((int) oldPoint.getLongitudeFraction()));
            resultList.add(point);
        }
        return resultList;
    }
}
