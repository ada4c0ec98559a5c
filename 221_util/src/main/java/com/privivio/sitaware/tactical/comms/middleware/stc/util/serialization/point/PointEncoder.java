/*
 * Encodes a list of Points compactly and decodes it again: write stores two reference points, then
 * a count, then each point as offsets from those references, and read consumes the same layout in
 * the same order. The latitude reference is the point with the smallest latitude fraction and the
 * longitude reference the one with the smallest longitude fraction, so each offset is zero or
 * positive and suits the unsigned variable-size form. writePoint and readPoint handle a single
 * point using only the fixed-size reference format.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.point;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;

import java.util.ArrayList;
import java.util.List;

public class PointEncoder {

    /**
     * The list is checked before the serializer, so an empty list with a null serializer reports
     * the list error.
     */
    public static void write(Serializer serializer, List<Point> points) {
        if (points == null || points.size() == 0) {
            throw new IllegalArgumentException("List must contain points");
        }

        if (serializer == null) {
            throw new IllegalArgumentException("Serializer cannot be null");
        }

        // Find the Points with the smallest latitude and the smallest longitude
        Point latitudeReferencePoint = points.get(0);
        Point longitudeReferencePoint = points.get(0);

        // Both references start at the first point and are replaced only by strictly smaller
        // values, so on ties the earliest point stays the reference.
        for (Point point : points) {
            if (latitudeReferencePoint == null || point.getLatitudeFraction() < latitudeReferencePoint.getLatitudeFraction()) {
                latitudeReferencePoint = point;
            }
            if (longitudeReferencePoint == null || point.getLongitudeFraction() < longitudeReferencePoint.getLongitudeFraction()) {
                longitudeReferencePoint = point;
            }
        }

        // Write the latitude and longitude reference Points
        writeReferencePoint(serializer, latitudeReferencePoint.getLatitudeFraction(), latitudeReferencePoint.getLongitudeFraction());
        writeReferencePoint(serializer, longitudeReferencePoint.getLatitudeFraction(), longitudeReferencePoint.getLongitudeFraction());

        // Write the number of Points
        serializer.appendVariableSizeUnsignedInt(points.size());

        // Write the Points as variable size differentials to the reference Points
        for (Point point : points) {
            // Example: latitudes 100 and 130 with reference latitude 100 give offsets 0 and 30; a
            // point can serve as both references and then writes 0, 0.
            writeNoneReferencePoint(serializer, point.getLatitudeFraction() - latitudeReferencePoint.getLatitudeFraction(),
                point.getLongitudeFraction() - longitudeReferencePoint.getLongitudeFraction());
        }
    }

    private static void writeNoneReferencePoint(Serializer serializer, long latitudeOffset, long longitudeOffset) {
        serializer.appendVariableSizeUnsignedInt(latitudeOffset);
        serializer.appendVariableSizeUnsignedInt(longitudeOffset);
    }

    private static void writeReferencePoint(Serializer serializer, long latitude, long longitude) {
        serializer.appendInteger((int)latitude);
        serializer.appendInteger((int)longitude);
    }

    public static List<Point> read(DeSerializer deSerializer) {

        if (deSerializer == null) {
            throw new IllegalArgumentException("Deserializer cannot be null");
        }

        List<Point> points = new ArrayList<Point>();

        // Read the latitude and longitude reference Points
        Point latitudeReferencePoint = readReferencePoint(deSerializer);
        // Both full reference points are read because write stores both, but only the latitude of
        // the first and the longitude of the second are used below.
        Point longitudeReferencePoint = readReferencePoint(deSerializer);

        // Get the number of Points
        int pointCountMax = (int) deSerializer.readVariableSizeUnsignedInt();

        // For each Point
        for (int i = 0; i < pointCountMax; i++) {
            Point point = readNoneReferencePoint(deSerializer);

            // Each offset is added to the matching coordinate of its own reference, e.g. reference
            // latitude 100 plus offset 30 restores 130.
            long latitudeFraction = latitudeReferencePoint.getLatitudeFraction() + point.getLatitudeFraction();
            long longitudeFraction = longitudeReferencePoint.getLongitudeFraction() + point.getLongitudeFraction();

            points.add(new Point(latitudeFraction, longitudeFraction));
        }
        return points;
    }

    private static Point readNoneReferencePoint(DeSerializer deSerializer) {
        long latitudeFraction = deSerializer.readVariableSizeUnsignedInt();
        long longitudeFraction = deSerializer.readVariableSizeUnsignedInt();

        return new Point(latitudeFraction, longitudeFraction);
    }

    private static Point readReferencePoint(DeSerializer deSerializer) {

        long latitudeFraction = deSerializer.readInteger();
        long longitudeFraction = deSerializer.readInteger();

        return new Point(latitudeFraction, longitudeFraction);
    }

    /**
     * Writes one point as two fixed-size integers with no count or offsets; readPoint reads this
     * layout back.
     */
    public static void writePoint(Serializer serializer, Point point) {
        writeReferencePoint(serializer, point.getLatitudeFraction(), point.getLongitudeFraction());
    }

    public static Point readPoint(DeSerializer deSerializer) {
        return readReferencePoint(deSerializer);
    }
}
