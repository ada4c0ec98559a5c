/*
 * Holds an organisation user's organization ID and a collection of call sign aliases on top of the
 * fields kept by PayloadCommonAttributes, and serializes them after the superclass fields.
 * Constructors that take no ID derive one from the organization ID with User.createUserId, using
 * the same type name as createId. A deleted payload expires a class-wide interval after its
 * version, and this interval is kept apart from the one in CallSignUserPayload.
 * equalsExcludingVersion compares the superclass fields, the organization ID and the aliases, and
 * equals also requires matching versions.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.externalizer.EqualsUtility;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerReadHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerWriteHelper;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

/**
 * An organisation user object. This is the payload object, which extends the object version to V2.
 */
@DontObfuscateClass
public class OrganizationUserPayload extends PayloadCommonAttributes implements NamingDcsObjectPayload {

    private String organizationId;

    private Collection<String> callSignAliases;

    /* This is the number of milliseconds that this object should be persisted for if it is deleted. After this interval
     * has expired after the delete, the object can be deleted from the master node. */
    private static long expiryIntervalInMilliseconds = 21600000L; // 6 hours default.

    /**
     * Gives version 0, a null organization ID and therefore a null ID, and a mutable empty HashSet
     * that readExternal fills. An organization ID must be set before writeExternal, because
     * writeUTF rejects null.
     */
    public OrganizationUserPayload() {
        this(0L, null, new HashSet<String>(), new HashMap<String, String>(), false, new HashMap<Short, byte[]>());
    }

    public OrganizationUserPayload(final long version,
                                   final String organizationId,
                                   final Collection<String> callSignAliases,
                                   final Map<String, String> customAttributes,
                                   final boolean deleted,
                                   final Map<Short, byte[]> dataExtensions)
    {
        this(version, organizationId, callSignAliases, customAttributes, deleted, dataExtensions, NamingDcsObjectV2.DEFAULT_EXTRA_DATA);
    }

    public OrganizationUserPayload(final long version,
                                   final String organizationId,
                                   final Collection<String> callSignAliases,
                                   final Map<String, String> customAttributes,
                                   final boolean deleted,
                                   final Map<Short, byte[]> dataExtensions,
                                   final byte[] extraData)
    {
        // A null organization ID gives a null ID instead of passing null to createUserId.
        this(organizationId != null ? User.createUserId("organizationUserType", organizationId) : null,
                version, organizationId, callSignAliases, customAttributes, deleted, dataExtensions, extraData);
    }

    public OrganizationUserPayload(final UUID id,
                                   final long version,
                                   final String organizationId,
                                   final Collection<String> callSignAliases,
                                   final Map<String, String> customAttributes,
                                   final boolean deleted,
                                   final Map<Short, byte[]> dataExtensions)
    {
        this(id, version, organizationId, callSignAliases, customAttributes, deleted, dataExtensions, NamingDcsObjectV2.DEFAULT_EXTRA_DATA);
    }

    public OrganizationUserPayload(final UUID id,
                                   final long version,
                                   final String organizationId,
                                   final Collection<String> callSignAliases,
                                   final Map<String, String> customAttributes,
                                   final boolean deleted,
                                   final Map<Short, byte[]> dataExtensions,
                                   final byte[] extraData)
    {
        super(id, version, customAttributes, deleted, dataExtensions, extraData);
        // The aliases must be non-null, and the collection is stored as given rather than copied,
        // so later changes the caller makes to it show up in this payload.
        ArgumentValidation.assertNotNull("callSignAliases", callSignAliases);
        setOrganizationId(organizationId);
        this.callSignAliases = callSignAliases;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Returns the stored collection itself, not a copy. readExternal adds into it, so it must be a
     * collection that supports addAll.
     */
    public Collection<String> getCallSignAliases() {
        return callSignAliases;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        // Writes the superclass fields, then the organization ID, then the aliases; readExternal
        // reads in this same order.
        out.writeUTF(organizationId);

        NamingExternalizerWriteHelper.writeStrings(out, callSignAliases);
    }

    /**
     * Reads the fields in the order writeExternal wrote them. Aliases already in the collection
     * stay, and with the HashSet from the no-argument constructor, duplicate aliases read from the
     * stream collapse into one.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        setOrganizationId(in.readUTF());

        // The aliases are added to the collection instance set in the constructor instead of replacing it.
        getCallSignAliases().addAll(NamingExternalizerReadHelper.readStringList(in));
    }

    @Override
    public Long getExpireTime() {
        // An interval of zero or less means a deleted object gets no expiry time. The version is
        // treated as a millisecond time: version 5,000 with the default 21,600,000 gives
        // 21,605,000.
        if (isDeleted() && expiryIntervalInMilliseconds > 0) {
            return getVersion() + expiryIntervalInMilliseconds;
        } else {
            return null;
        }
    }

    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return expiryIntervalInMilliseconds;
    }

    /**
     * Set the time-to-live for removed organization users
     *
     * @param timeToLiveHours Time-to-live in hours
     */
    public static void setTimeToLive(final int timeToLiveHours) {
        // For example, 24 hours becomes 86,400 seconds in int arithmetic, then 86,400,000 ms after
        // the 1000L factor. Because the field is static, every organization user payload uses the
        // new value on its next getExpireTime call, while CallSignUserPayload keeps its own
        // interval.
        OrganizationUserPayload.expiryIntervalInMilliseconds = timeToLiveHours * 60 * 60 * 1000L;
    }

    /**
     * Recomputed from the current organization ID on each call rather than read from the stored
     * ID, so it reflects any setOrganizationId call made after construction.
     */
    public UUID createId() {
        return User.createUserId("organizationUserType", getOrganizationId());
    }

    @Override
    public boolean equalsExcludingVersion(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof OrganizationUserPayload)) return false;

        if (!super.equalsExcludingVersion(o)) {
            return false;
        }
        OrganizationUserPayload other = (OrganizationUserPayload) o;
        // Organization IDs are compared null-safely; the aliases go through
        // EqualsUtility.equalsSorted rather than the collections' own equals.
        if (this.getOrganizationId() != null ? !this.getOrganizationId().equals(other.getOrganizationId()) : other.getOrganizationId() != null)
            return false;
        return EqualsUtility.equalsSorted(this.getCallSignAliases(), other.getCallSignAliases());
    }

    @Override
    public boolean equals(final Object o) {
        if (!equalsExcludingVersion(o)) {
            return false;
        }
        // The cast cannot fail, because equalsExcludingVersion returns true only for this same
        // object or for an OrganizationUserPayload.
        OrganizationUserPayload other = (OrganizationUserPayload) o;
        return other.getVersion() == this.getVersion();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "OrganizationUserPayload{" +
                "organizationId='" + organizationId + '\'' +
                ", callSignAliases=" + callSignAliases +
                "} " + super.toString();
    }
}
