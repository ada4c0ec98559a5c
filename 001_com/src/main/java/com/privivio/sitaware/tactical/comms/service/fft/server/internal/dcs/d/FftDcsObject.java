package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * FFT data object.
 */
public class FftDcsObject extends DcsObjectBase<Long> implements Externalizable {
    private Double latitude;
    private Double longitude;
    private Integer hashOfId = null;

    /**
     * FFT expiry interval, 6 hours by default.
     */
    public static long FFT_EXPIRY_INTERVAL_IN_MILLISECONDS = 6 * 60 * 60 * 1000;

    /**
     * MAX_VALUE is the default unless the five-argument constructor, setQosPriority or
     * readExternal sets it.
     */
    private int qosPriority = Integer.MAX_VALUE;

    public static boolean countingEnabled;

    /**
     * Sets the time to live of FFT objects in hours.
     *
     * @param timeToLiveHours time to live in hours.
     */
    public static void setTimeToLive(int timeToLiveHours) {
        // The product is computed in long, so any int number of hours fits without overflow.
        // Zero or less turns expiry off; see getExpireTime.
        FFT_EXPIRY_INTERVAL_IN_MILLISECONDS = timeToLiveHours * 60L * 60 * 1000;
    }

    /**
     * Default constructor.
     */
    public FftDcsObject() {
    }

    /**
     * Construct new FftDcsObject. The object expires when the
     * version is older than the configured time to live.
     *
     * @param id Object id, unique
     * @param version Version id, a version with a higher value will override a lower version
     * @param latitude Latitude of FFT position
     * @param longitude Longitude of FFT position
     */
    public FftDcsObject(Long id, long version, Double latitude, Double longitude) {
        // Validation runs after super(id, version), so an invalid position throws before latitude
        // or longitude is stored.
        super(id, version);
        boolean counting = countingEnabled;

        if (!DataManipulation.isValidLatitude(latitude)) {
            throw new IllegalArgumentException(String.format("Invalid latitude '%f' given when "
                    + "constructing FftDcsObject", latitude));
        }
        if (!DataManipulation.isValidLongitude(longitude)) {
            throw new IllegalArgumentException(String.format("Invalid longitude '%f' given when "
                    + "constructing FftDcsObject", longitude));
        }

        this.latitude = latitude;
        this.longitude = longitude;
        if (counting) {
            PayloadCommonAttributes.counter++;
        }
    }

    /**
     * Construct new FftDcsObject. The object expires when the
     * version is older than the configured time to live.
     *
     * @param id Object id, unique
     * @param version Version id, a version with a higher value will override a lower version
     * @param latitude Latitude of FFT position
     * @param longitude Longitude of FFT position
     * @param qosPriority the QoS priority for this object
     */
    public FftDcsObject(Long id, long version, Double latitude, Double longitude, int qosPriority) {
        this(id, version, latitude, longitude);
        this.qosPriority = qosPriority;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Field order must match readExternal exactly: id, version, priority, latitude, longitude.
        // writeDouble unboxes, so a null latitude or longitude throws NullPointerException.
        out.writeLong(getId());
        out.writeLong(getVersion());
        out.writeInt(getQosPriority());
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // This reads the fields in the same order writeExternal writes them. hashOfId is not part
        // of the stream.
        setId(in.readLong());
        setVersion(in.readLong());
        setQosPriority(in.readInt());
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Method to get a 32-bit hash of the id, computed once and cached.
     *
     * @return the 32-bit hash of the id
     */
    public int getHashOfId() {
        // The hash is computed from the id on first call and then reused. The id must be
        // Serializable for the update call.
        if (hashOfId == null) {
            HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
            hashingAlgorithm.update((Serializable) getId());
            // The hash is narrowed to int, keeping its low 32 bits.
            hashOfId = (int) hashingAlgorithm.getHash();
        }

        return hashOfId;
    }

    /**
     * Get the QoS priority.
     *
     * @return the QoS priority
     */
    public int getQosPriority() {
        return qosPriority;
    }

    /**
     * Set the QoS priority.
     *
     * @param priority the priority value
     * @return the priority value
     */
    public int setQosPriority(int priority) {
        // The return value is always the argument just stored.
        qosPriority = priority;
        return qosPriority;
    }

    public Long getExpireTime() {
        // A non-positive interval means the object never expires
        if (FFT_EXPIRY_INTERVAL_IN_MILLISECONDS > 0L) {
            return getVersion() + FFT_EXPIRY_INTERVAL_IN_MILLISECONDS;
        }
        return null;
    }

    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return FFT_EXPIRY_INTERVAL_IN_MILLISECONDS;
    }

    @Override
    public DcsObject clone() throws CloneNotSupportedException {
        FftDcsObject aFftDcsObject = (FftDcsObject) super.clone();
        // Double is immutable, so the clone can share the same latitude and longitude instances.
        aFftDcsObject.latitude = this.latitude;
        aFftDcsObject.longitude = this.longitude;
        return aFftDcsObject;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only the id, so different versions or positions of one object
        // are equal. Change both methods together.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FftDcsObject that = (FftDcsObject) o;

        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String toString() {
        return "FftDcsObject{"
                + "latitude=" + latitude
                + ", longitude=" + longitude
                + ", id=" + getId()
                + ", version=" + getVersion()
                + '}';
    }
}
