/*
 * Encodes FftDcsObjects as fixed-length bit records and decodes them back. Each record holds the
 * id in idLength bits, the version as time fragments, then latitude and longitude fractions, each
 * in its DataManipulation width. toBitArray concatenates records built by serializeObject, and
 * decodeObjects reads them back through deserializeObject, which must keep the same field order.
 * The public per-field methods do the bit work for both.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.CorruptDataException;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.DcsObjectCodec;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.FftDcsFieldEncoder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class FftDcsSerializer implements DcsObjectCodec<FftDcsObject>, FftDcsFieldEncoder {

    private final DataManipulation dataManipulation;
    private final int idLength;
    /**
     * Bits per record; e.g. idLength 18 with time, latitude and longitude widths of 20, 24 and 25
     * gives 87.
     */
    private final int totalBitLength;
    /**
     * Given to every decoded object; it is not carried in the bits.
     */
    private final int qosPriority;

    public FftDcsSerializer(int idLength, DataManipulation manipulator, int fftDcsQosPriority) {
        this.idLength = idLength;
        this.dataManipulation = manipulator;
        this.qosPriority = fftDcsQosPriority;
        //Object is id + time + latitude + longitude
        totalBitLength = idLength + dataManipulation.bitsRequiredForTime + dataManipulation.bitsRequiredForLatitude + dataManipulation.bitsRequiredForLongitude;
    }

    @Override
    public BitArray toBitArray(List<FftDcsObject> fftDcsObjects) {
        BitArray bits = new BitArray();
        Iterator<FftDcsObject> iterator = fftDcsObjects.iterator();
        while (iterator.hasNext()) {
            FftDcsObject object = iterator.next();
            BitArray objectBits = serializeObject(object);
            bits.append(objectBits);
        }
        return bits;
    }

    @Override
    public List<FftDcsObject> decodeObjects(BitIterator objectBits) {
        List<FftDcsObject> objects = new ArrayList<>();
        try {
            //While there is enough bits for at least 1 more object
            while (objectBits.hasNext(totalBitLength)) {
                FftDcsObject object = deserializeObject(objectBits);
                objects.add(object);
            }
        } catch (NoSuchElementException e) {
            throw new IllegalArgumentException("Unable to deserialize data", e);
        }

        return objects;
    }

    @Override
    public int countObjects(List<FftDcsObject> fftDcsObjects) {
        int totalBits = totalBitLength * fftDcsObjects.size();
        return totalBits;
    }

    /**
     * The id comes from encodeCoordinates, the time from encodeStatus and the position from
     * encodeIds; deserializeObject expects them in this order.
     */
    private BitArray serializeObject(FftDcsObject objectToSerialize) {
        BitArray objectBits = new BitArray();
        BitArray idBits = encodeCoordinates(objectToSerialize);
        BitArray timeBits = encodeStatus(objectToSerialize);
        BitArray positionBits = encodeIds(objectToSerialize);

        objectBits.append(idBits);
        objectBits.append(timeBits);
        objectBits.append(positionBits);
        return objectBits;
    }

    /**
     * Reads fields in record order; decodeStatus and decodeTimestamp throw CorruptDataException
     * when too few bits remain.
     */
    private FftDcsObject deserializeObject(BitIterator idData) {
        FftDcsObject deserialized;

        BitArray idBits = decodeStatus(idData);

        long timeRaw = decodeTimestamp(idData);

        BitArray latitudeFrac = idData.next(dataManipulation.bitsRequiredForLatitude);
        double latitude = dataManipulation.getLatitudeDegreesFromFraction(latitudeFrac.toInt(false));

        BitArray longitudeFrac = idData.next(dataManipulation.bitsRequiredForLongitude);
        double longitude = dataManipulation.getLongitudeDegreesFromFraction(longitudeFrac.toInt(false));

        deserialized = new FftDcsObject(idBits.toLong(false), timeRaw, latitude, longitude, qosPriority);
        return deserialized;
    }

    @Override
    public BitArray encodeIds(FftDcsObject idData) {
        BitArray idBits = new BitArray();
        int latFraction = dataManipulation.getLatitudeFraction(idData.getLatitude());
        idBits.append(latFraction, false, dataManipulation.bitsRequiredForLatitude);

        int longFraction = dataManipulation.getLongitudeFraction(idData.getLongitude());
        idBits.append(longFraction, false, dataManipulation.bitsRequiredForLongitude);
        return idBits;
    }

    @Override
    public double[] decodeCoordinates(BitIterator payloadData) {

        try {
            if (!payloadData.hasNext(dataManipulation.bitsRequiredForLatitude + dataManipulation.bitsRequiredForLongitude)) {
                throw new CorruptDataException("Not enough bits supplied for decoding Lat/Long from payload.");
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        BitArray latitudeBits = payloadData.next(dataManipulation.bitsRequiredForLatitude);
        double dlat = dataManipulation.getLatitudeDegreesFromFraction(latitudeBits.toInt(false));

        BitArray longitudeBits = payloadData.next(dataManipulation.bitsRequiredForLongitude);
        double dlong = dataManipulation.getLongitudeDegreesFromFraction(longitudeBits.toInt(false));

        return new double[]{dlat, dlong};
    }

    @Override
    public BitArray encodeCoordinates(FftDcsObject id) {
        return BitArray.create(id.getId(), false, idLength);
    }

    @Override
    public BitArray encodeStatus(FftDcsObject versionData) {

        long timeFraction = dataManipulation.getTimeFragmentsFromTime(versionData.getVersion());
        return BitArray.create(timeFraction, false, dataManipulation.bitsRequiredForTime);
    }

    @Override
    public BitArray decodeStatus(BitIterator idData) {

        try {
            if (!idData.hasNext(idLength)) {
                throw new CorruptDataException("The idData was not large enough to contain an compressionType");
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        return idData.next(idLength);
    }

    @Override
    public long decodeTimestamp(BitIterator versionData) {

        try {
            if (!versionData.hasNext(dataManipulation.bitsRequiredForTime)) {
                throw new CorruptDataException("The versionData was not large enough to contain a version");
            }
        } catch (NoSuchElementException e) {
            throw e;
        }

        BitArray timeFragmentBits = versionData.next(dataManipulation.bitsRequiredForTime);
        long rawTimeFragments = timeFragmentBits.toLong(false);
        long version = dataManipulation.getTimeFromTimeFragments(rawTimeFragments);
        return version;
    }
}
