/*
 * Holds an external ID as a system type, an ID byte array and an extra-data byte array, and
 * compares instances by content rather than by reference. Static helpers convert to and from the
 * string form formatted and parsed by ExternalIdCodec, and to and from the ExternalId model. Those
 * conversions carry only the type and the ID value, so extra data is dropped going out and set to
 * the default coming in. Instances serialize the three fields in a fixed order through the
 * externalizer helpers.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.externalizer.EqualsUtility;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerReadHelper;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerWriteHelper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.ExternalIdCodec;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents an external ID as a combination of an external system type, the ID value in that
 * external system, and any extra data.  Using values (as opposed to references) is appropriate
 * because an external ID is only identical to another external ID if the values are the same,
 * not if they refer to the same object.
 */
@DontObfuscateClass
public class ExternalIdDTO implements Comparable<ExternalIdDTO>, Externalizable {

    /** This is the external system type to which the ID value refers. */
    private String externalSystemType;

    /** This is the idValue in the external system. */
    private byte[] idValue;

    /**
     * These extra bytes take part in equals, hashCode, compareTo and serialization, but not in the
     * ExternalId or string conversions.
     */
    private byte[] extraData;

    /**
     * Externalizable needs this public no-argument constructor. It leaves type and ID null and
     * extra data at the default until readExternal fills them.
     */
    public ExternalIdDTO() {
        this(null, null);
    }

    public ExternalIdDTO(final String externalSystemType, final byte[] idValue) {
        this(externalSystemType, idValue, NamingDcsObjectV2.DEFAULT_EXTRA_DATA);
    }

    public ExternalIdDTO(final String externalSystemType, final byte[] idValue, final byte[] extraData) {
        this.externalSystemType = externalSystemType;
        this.idValue = idValue;
        this.extraData = extraData;
    }

    public String getExternalSystemType() {
        return externalSystemType;
    }

    public void setExternalSystemType(final String externalSystemType) {
        this.externalSystemType = externalSystemType;
    }

    public byte[] getIdValue() {
        return idValue;
    }

    public void setIdValue(final byte[] idValue) {
        this.idValue = idValue;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Null input gives null. Otherwise each entry is formatted from its type and ID only, so
     * entries that differ only in extra data collapse into one string in the set. The array order
     * follows HashSet iteration, not the input order.
     */
    public static String[] toOldExternalIds(final Collection<ExternalIdDTO> externalIds) {
        String[] result;
        if (externalIds == null) {
            result = null;
        } else {
            Set<String> formattedExternalIds = new HashSet<String>();
            for (ExternalIdDTO externalId : externalIds) {
                formattedExternalIds.add(
                        ExternalIdCodec.format(new ExternalId(externalId.getExternalSystemType(), externalId.getIdValue()))
                );
            }
            result = formattedExternalIds.toArray(new String[0]);
        }
        return result;
    }

    /**
     * Unlike toOldExternalIds, null input gives an empty set rather than null. Each parsed entry
     * gets the default extra data.
     */
    public static Set<ExternalIdDTO> fromOldExternalIds(final String[] externalIds) {
        Set<ExternalIdDTO> result;
        if (externalIds == null) {
            result = new HashSet<ExternalIdDTO>();
        } else {
            result = new HashSet<ExternalIdDTO>();
            for (String externalId : externalIds) {
                ExternalId parsedExternalId = ExternalIdCodec.parse(externalId);
                result.add(parsedExternalId == null ? null
                        : new ExternalIdDTO(parsedExternalId.getExternalSystemType(), parsedExternalId.getIdValue(), NamingDcsObjectV2.DEFAULT_EXTRA_DATA));
            }
        }
        return result;
    }

    /**
     * Goes through the two-argument constructor, so extra data is always the default.
     */
    public static ExternalIdDTO fromExternalId(final ExternalId externalId) {
        return new ExternalIdDTO(externalId.getExternalSystemType(), externalId.getIdValue());
    }

    /**
     * Extra data is not carried over, so fromExternalId(x.toExternalId()) equals x only when x
     * holds the default extra data.
     */
    public ExternalId toExternalId() {
        return new ExternalId(this.getExternalSystemType(), this.getIdValue());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExternalIdDTO)) {
            return false;
        }

        ExternalIdDTO that = (ExternalIdDTO) o;

        if (this.getExternalSystemType() != null ? !this.getExternalSystemType().equals(that.getExternalSystemType()) : that.getExternalSystemType() != null) {
            return false;
        }
        // Arrays.equals compares contents, and two null arrays count as equal.
        if (!Arrays.equals(this.getIdValue(), that.getIdValue())) {
            return false;
        }
        return Arrays.equals(this.getExtraData(), that.getExtraData());
    }

    @Override
    public int hashCode() {
        int result = this.getExternalSystemType() != null ? this.getExternalSystemType().hashCode() : 0;
        // Arrays.hashCode hashes by content, matching the Arrays.equals checks in equals, so equal
        // instances get the same hash.
        result = 31 * result + Arrays.hashCode(this.getIdValue());
        result = 31 * result + Arrays.hashCode(this.getExtraData());
        return result;
    }

    @Override
    public String toString() {
        return "ExternalIdDTO{" +
                "externalSystemType='" + externalSystemType + '\'' +
                ", idValue=" + Arrays.toString(idValue) + ", extraData=" + Arrays.toString(extraData) + '}';
    }

    @Override
    public int compareTo(final ExternalIdDTO other) {
        // Orders by system type in String natural order, then by ID bytes, then by extra data. The
        // system types of both instances must be non-null, because their methods are called
        // directly.
        if (!this.getExternalSystemType().equals(other.getExternalSystemType())) {
            return this.getExternalSystemType().compareTo(other.getExternalSystemType());
        }
        int result = EqualsUtility.compareArray(this.getIdValue(), other.getIdValue());
        if (result != 0) {
            return result;
        }
        else {
            return EqualsUtility.compareArray(this.getExtraData(), other.getExtraData());
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal reads the same three fields in this order, so the two methods must change
        // together.
        ExternalizerWriteHelper.writeUTF(out, getExternalSystemType());
        ExternalizerWriteHelper.writeByteArray(out, getIdValue());
        ExternalizerWriteHelper.writeByteArray(out, getExtraData());
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        setExternalSystemType(ExternalizerReadHelper.readUTF(in));
        setIdValue(ExternalizerReadHelper.readByteArray(in));
        setExtraData(ExternalizerReadHelper.readByteArray(in));
    }
}
