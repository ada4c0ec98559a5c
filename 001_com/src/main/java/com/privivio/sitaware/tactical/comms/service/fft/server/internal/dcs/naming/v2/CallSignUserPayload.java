/*
 * Holds a call sign user's call sign and mounted track UUID on top of the fields kept by
 * PayloadCommonAttributes, and serializes them after the superclass fields. A deleted payload gets
 * an expiry time computed from its version and a class-wide interval, and setTimeToLive changes
 * that interval for every instance at once. Equality is layered: equalsExcludingVersion checks the
 * superclass fields, the call sign and the track ID, and equals also requires the same version.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2;

import com.google.common.base.Objects;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerReadHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerWriteHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.UUID;

/**
 * A call sign user object. This is the payload object, which extends the object version to V2.
 */
@DontObfuscateClass
public class CallSignUserPayload extends PayloadCommonAttributes  implements NamingDcsObjectPayload {

    private String callSign;

    private UUID mountedTrackLongId;


    /* This is the number of milliseconds that this object should be persisted for if it is deleted. After this interval
     * has expired after the delete, the object can be deleted from the master node. */
    private static long expiryIntervalInMilliseconds = 21600000L; // 6 hours default.

    /**
     * Leaves ID, call sign and track ID null, version 0 and not deleted. A call sign must be set
     * before writeExternal, because writeUTF does not accept null.
     */
    public CallSignUserPayload() {
        this(null, 0L, null, null, false, null, null, NamingDcsObjectV2.DEFAULT_EXTRA_DATA);
    }

    public CallSignUserPayload(final UUID id,
                               final long version,
                               final String callSign,
                               final Map<String, String> customAttributes,
                               final boolean deleted,
                               final UUID mountedTrackId,
                               final Map<Short, byte[]> dataExtensions,
                               final byte[] extraData)
    {
        super(id, version, customAttributes, deleted, dataExtensions, extraData);
        setCallSign(callSign);
        setCustomAttributes(customAttributes);
        setDeleted(deleted);
        setDataExtensions(dataExtensions);
        setExtraData(extraData);

        this.mountedTrackLongId = mountedTrackId;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public UUID getMountedTrackLongId() {
        return mountedTrackLongId;
    }

    public void setMountedTrackLongId(final UUID mountedTrackLongId) {
        this.mountedTrackLongId = mountedTrackLongId;
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        // Writes the superclass fields, then the call sign, then the track UUID; readExternal
        // reads in this same order, so the two methods must change together.
        super.writeExternal(out);
        out.writeUTF(callSign);

        NamingExternalizerWriteHelper.writeUUID(out, getMountedTrackLongId());
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        setCallSign(in.readUTF());

        setMountedTrackLongId(NamingExternalizerReadHelper.readUUID(in));
    }

    @Override
    public Long getExpireTime() {
        // An interval of zero or less, as set by setTimeToLive with 0 or a negative hour count,
        // means a deleted object gets no expiry time. The version is treated as a millisecond
        // time: version 1,000,000 with the default 21,600,000 gives 22,600,000.
        if (isDeleted() && expiryIntervalInMilliseconds > 0) {
            return getVersion() + expiryIntervalInMilliseconds;
        } else {
            return null;
        }
    }

    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return expiryIntervalInMilliseconds;
    }

    @Override
    public boolean equalsExcludingVersion(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CallSignUserPayload)) return false;

        if (!super.equalsExcludingVersion(o)) {
            return false;
        }

        CallSignUserPayload other = (CallSignUserPayload) o;
        // Guava's Objects.equal treats two null call signs as equal; the track ID check below is
        // null-safe in the same way.
        if (!Objects.equal(this.getCallSign(), other.getCallSign())) return false;
        return this.getMountedTrackLongId() != null
                ? this.getMountedTrackLongId().equals(other.getMountedTrackLongId())
                : other.getMountedTrackLongId() == null;
    }

    /**
     * Set the time-to-live for removed call sign users
     *
     * @param timeToLiveHours Time-to-live in hours
     */
    public static void setTimeToLive(int timeToLiveHours) {
        // The hours-to-seconds product is computed in int and only then widened by 1000L: 6 hours
        // gives 21,600 seconds and then 21,600,000 ms, the default. Because the field is static
        // and getExpireTime reads it on each call, existing instances pick up the new value too.
        CallSignUserPayload.expiryIntervalInMilliseconds = timeToLiveHours * 60 * 60 * 1000L;
    }

    @Override
    public boolean equals(final Object o) {
        if (!equalsExcludingVersion(o)) {
            return false;
        }
        // The cast cannot fail, because equalsExcludingVersion returns true only for this same
        // object or for a CallSignUserPayload.
        CallSignUserPayload other = (CallSignUserPayload) o;
        return other.getVersion() == this.getVersion();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "CallSignUserPayload{" +
                "callSign='" + callSign + '\'' +
                ", mountedTrackLongId=" + mountedTrackLongId +
                "} " + super.toString();
    }
}
