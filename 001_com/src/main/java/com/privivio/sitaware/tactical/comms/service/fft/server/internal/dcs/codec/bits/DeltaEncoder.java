/*
 * Delta-compresses the positions of a batch of FftDcsObjects. computeHeader takes the smallest
 * time, latitude and longitude values as bases, plus the bit width each offset needs. encodeHeader
 * writes those bases and widths, and encodeDelta writes each object's offsets from the bases in
 * those widths. readHeader rebuilds the DeltaHeader from bits and decodeDelta turns each offset
 * back into a DecodedPosition, so both ends need the same DataManipulation.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.List;

public class DeltaEncoder {

    private final DataManipulation dataManipulation;
    /**
     * Widths of the header fields that hold the per-batch offset widths, sized from the full field
     * widths; fixed per encoder, unlike the DeltaHeader fields of the same name.
     */
    private final int timeDeltaBits;
    private final int latitudeDeltaBits;
    private final int longitudeDeltaBits;
    /**
     * Header length in bits: three full-width bases plus three width fields.
     */
    private final int totalDeltaBits;

    public DeltaEncoder(DataManipulation dataManipulation) {
        this.dataManipulation = dataManipulation;
        this.timeDeltaBits = BitArray.getMinBitsRequiredToRepresentNumber(dataManipulation.bitsRequiredForTime, false);
        this.latitudeDeltaBits = BitArray.getMinBitsRequiredToRepresentNumber(dataManipulation.bitsRequiredForLatitude, false);
        this.longitudeDeltaBits = BitArray.getMinBitsRequiredToRepresentNumber(dataManipulation.bitsRequiredForLongitude, false);
        this.totalDeltaBits = computeTotalDeltaBits();
    }

    /**
     * Writes base then width for time, then latitude, then longitude; readHeader reads in this
     * order, and the result is getTotalDeltaBits long.
     */
    public BitArray encodeHeader(DeltaHeader offSetValues) {
        BitArray header = new BitArray();

        BitArray timeBaseBits = BitArray.create(offSetValues.timeBase, false, dataManipulation.bitsRequiredForTime);
        BitArray latitudeBaseBits = BitArray.create(offSetValues.latitudeBase, false, dataManipulation.bitsRequiredForLatitude);
        BitArray longitudeBaseBits = BitArray.create(offSetValues.longitudeBase, false, dataManipulation.bitsRequiredForLongitude);

        header.append(timeBaseBits);
        // The header's own width value, written in this encoder's fixed field width.
        header.append(offSetValues.timeDeltaBits, false, timeDeltaBits);
        header.append(latitudeBaseBits);
        header.append(offSetValues.latitudeDeltaBits, false, latitudeDeltaBits);
        header.append(longitudeBaseBits);
        header.append(offSetValues.longitudeDeltaBits, false, longitudeDeltaBits);

        return header;
    }

    /**
     * Each offset is value minus base, so it fits its width only for objects inside the ranges the
     * header was computed from; the output is deltaBitLength bits.
     */
    public BitArray encodeDelta(DeltaHeader offSetValues, FftDcsObject object) {
        BitArray deltaData = new BitArray();

        long versionOffset = dataManipulation.getTimeFragmentsFromTime(object.getVersion()) - offSetValues.timeBase;
        long latOffset = dataManipulation.getLatitudeFraction(object.getLatitude()) - offSetValues .latitudeBase;
        long longOffset = dataManipulation.getLongitudeFraction(object.getLongitude()) - offSetValues.longitudeBase;

        deltaData.append(versionOffset, false, offSetValues.timeDeltaBits);
        deltaData.append(latOffset, false, offSetValues.latitudeDeltaBits);
        deltaData.append(longOffset, false, offSetValues.longitudeDeltaBits);

        return deltaData;
    }

    /**
     * Adds each base back before converting; e.g. a latitude base of 1000 and an offset of 25 give
     * fraction 1025, which is then turned into degrees.
     */
    public DecodedPosition decodeDelta(DeltaHeader header, BitIterator deltaData) {
        long compressedVersion = deltaData.next(header.timeDeltaBits).toLong(false);
        int compressedLat = deltaData.next(header.latitudeDeltaBits).toInt(false);
        int compressedLong = deltaData.next(header.longitudeDeltaBits).toInt(false);
        long timeFrag = compressedVersion + header.timeBase;
        long time = dataManipulation.getTimeFromTimeFragments(timeFrag);
        int latFrac = compressedLat + header.latitudeBase;
        double lat = dataManipulation.getLatitudeDegreesFromFraction(latFrac);
        int longFrac = compressedLong + header.longitudeBase;
        double longi = dataManipulation.getLongitudeDegreesFromFraction(longFrac);
        return new DecodedPosition(time, lat, longi);
    }

    /**
     * Bits written by one encodeDelta call for this header.
     */
    public int deltaBitLength(DeltaHeader offSetValues) {
        return offSetValues.timeDeltaBits + offSetValues.latitudeDeltaBits + offSetValues.longitudeDeltaBits;
    }

    /**
     * Inverse of encodeHeader; consumes getTotalDeltaBits bits.
     */
    public DeltaHeader readHeader(BitIterator deltaData) {
        DeltaHeader offSetValues = new DeltaHeader();
        offSetValues.timeBase = deltaData.next(dataManipulation.bitsRequiredForTime).toLong(false);
        offSetValues.timeDeltaBits = deltaData.next(timeDeltaBits).toInt(false);
        offSetValues.latitudeBase = deltaData.next(dataManipulation.bitsRequiredForLatitude).toInt(false);
        offSetValues.latitudeDeltaBits = deltaData.next(latitudeDeltaBits).toInt(false);
        offSetValues.longitudeBase = deltaData.next(dataManipulation.bitsRequiredForLongitude).toInt(false);
        offSetValues.longitudeDeltaBits = deltaData.next(longitudeDeltaBits).toInt(false);
        return offSetValues;
    }

    public int getTotalDeltaBits() {
        return totalDeltaBits;
    }

    private int computeTotalDeltaBits() {
        int result = 0;
        result += dataManipulation.bitsRequiredForTime;
        result += dataManipulation.bitsRequiredForLatitude;
        result += dataManipulation.bitsRequiredForLongitude;
        result += timeDeltaBits;
        result += latitudeDeltaBits;
        result += longitudeDeltaBits;
        return result;
    }

    /**
     * Min and max are taken over the raw version, latitude and longitude values, then converted,
     * so each base is the converted minimum. E.g. fragments from 100 to 107 give timeBase 100 and
     * a width that holds 7.
     */
    public DeltaHeader computeHeader(List<FftDcsObject> input) {
        long timeFragMin = Long.MAX_VALUE;
        long timeFragMax = Long.MIN_VALUE;
        double latMin = 9.223372036854776E18;
        double latMax = -9.223372036854776E18;
        double longMin = 9.223372036854776E18;
        double longMax = -9.223372036854776E18;

        for (FftDcsObject object : input) {
            if (object.getVersion() < timeFragMin) {
                timeFragMin = object.getVersion();
            }
            if (object.getVersion() > timeFragMax) {
                timeFragMax = object.getVersion();
            }
            if (object.getLatitude() < latMin) {
                latMin = object.getLatitude();
            }
            if (object.getLatitude() > latMax) {
                latMax = object.getLatitude();
            }
            if (object.getLongitude() < longMin) {
                longMin = object.getLongitude();
            }
            if (object.getLongitude() > longMax) {
                longMax = object.getLongitude();
            }
        }

        timeFragMin = dataManipulation.getTimeFragmentsFromTime(timeFragMin);
        timeFragMax = dataManipulation.getTimeFragmentsFromTime(timeFragMax);

        long latitudeFragMin = dataManipulation.getLatitudeFraction(latMin);
        long latitudeFragMax = dataManipulation.getLatitudeFraction(latMax);
        long longFragMin = dataManipulation.getLongitudeFraction(longMin);
        long longFragMax = dataManipulation.getLongitudeFraction(longMax);


        DeltaHeader dataOffsets = new DeltaHeader();
        dataOffsets.timeBase = timeFragMin;
        dataOffsets.timeDeltaBits = BitArray.getMinBitsRequiredToRepresentNumber(timeFragMax - timeFragMin, false);
        // Stored as int to match the int fractions decodeDelta adds back.
        dataOffsets.latitudeBase = (int) latitudeFragMin;
        dataOffsets.latitudeDeltaBits = BitArray.getMinBitsRequiredToRepresentNumber(latitudeFragMax - latitudeFragMin, false);
        dataOffsets.longitudeBase = (int) longFragMin;
        dataOffsets.longitudeDeltaBits = BitArray.getMinBitsRequiredToRepresentNumber(longFragMax - longFragMin, false);

        return dataOffsets;
    }
}
