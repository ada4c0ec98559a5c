/*
 * Serializes a single Point, or null, as a presence flag followed by its coordinates through
 * PointEncoder and an optional altitude. Writing and reading use the same field order: presence
 * flag, encoded coordinates, altitude flag, then the altitude type code and a double value when
 * that flag is true. The static AltitudeTypeConverter handles the type code in both directions.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.PointEncoder;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AltitudeTypeConverter;

public class PointConverter implements ValueConverter {

    private static AltitudeTypeConverter altitudeTypeConverter = new AltitudeTypeConverter();

    @Override
    public void serializeValue(Serializer serializer, Object data) {
        Point point = (Point) data;
        // Null writes only false, and deSerializeValue returns null when it reads false, so no
        // coordinate data is read for a null point.
        if(point != null) {
            serializer.appendBoolean(true);
            writePoint(serializer, point);
        } else {
            serializer.appendBoolean(false);
        }
    }

    @Override
    public Object deSerializeValue(DeSerializer deSerializer) {
        if(!deSerializer.readBoolean()) {
            return null;
        }

        return readPoint(deSerializer);
    }

    private void writePoint(Serializer serializer, Point o) {
        // Here the latitude and longitude values go straight into the encoder's Point, without the
        // DataManipulation fraction step that ArrayOfPointConverter applies.
        PointEncoder.writePoint(serializer, new com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.Point(o.getLatitude(), o.getLongitude()));
        Altitude a = o.getAltitude();
        // Each point carries its own altitude flag, so a point without an altitude adds only one
        // flag after its coordinates.
        if(a != null) {
            serializer.appendBoolean(true);
            writeAltitude(serializer,  a);
        } else {
            serializer.appendBoolean(false);
        }
    }

    private Point readPoint(DeSerializer deSerializer) {
        Point p = new Point();

        com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point.Point point = PointEncoder.readPoint(deSerializer);
        p.setLatitude(point.getLatitude());
        p.setLongitude(point.getLongitude());

        // This is the flag that writePoint appends after the coordinates; true means a type code
        // and a double follow.
        if(deSerializer.readBoolean()) {
            p.setAltitude(readAltitude(deSerializer));
        }

        return p;
    }

    private void writeAltitude(Serializer serializer, Altitude altitude) {
        altitudeTypeConverter.serializeValue(serializer,altitude.getType());
        serializer.appendDouble(altitude.getValue());
    }

    private Altitude readAltitude(DeSerializer deSerializer) {
        Altitude altitude = new Altitude();
        altitude.setType((AltitudeType) altitudeTypeConverter.deSerializeValue(deSerializer));
        altitude.setValue(deSerializer.readDouble());
        return altitude;
    }

}
