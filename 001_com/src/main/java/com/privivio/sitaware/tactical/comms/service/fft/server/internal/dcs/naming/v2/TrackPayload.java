package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.externalizer.EqualsUtility;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerReadHelper;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerWriteHelper;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.DcsReadHelper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.DcsWriteHelper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.CustomAttributes;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerReadHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerWriteHelper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Track payload is version two.
 */
@DontObfuscateClass
public class TrackPayload extends PayloadCommonAttributes {

    private long volatileId;

    private String trackName; //nullable
    private String symbolCode; //nullable
    private String subSymbolCode; //nullable

    private Set<UUID> users; //nonnull, mutable
    private Set<ExternalIdDTO> externalIds; //nonnull, mutable
    private boolean external;
    private boolean inContact;
    private boolean captured;
    private boolean expirable;
    private boolean hidden;
    private List<MissionId> positionMissions; //mutable
    private String softwareVersion; //nullable

    private ExpiredPosition expiredPosition; //nullable

    // Static field used as a guard counter
    public static int guardCounter = 0;

    public static int flag;

    public static int flags;

    /**
     * Creates an empty payload.
     */
    public TrackPayload() {

        // Externalizable reading needs this public no-arg constructor, and readExternal adds into
        // the users and external id sets rather than replacing them, so both must start as empty
        // mutable sets.
        this(null, /*installationId*/
                0, /*version*/ 0, /*volatileId*/
                null, /*trackName*/
                null, /*symbolCode*/
                null, /*subSymbolCode*/
                new HashSet<>(), /*users*/
                new HashSet<>(), /*externalIds*/
                false, /*external*/
                false, /*deleted*/
                false, /*inContact*/
                false, /*captured*/
                false, /*expirable*/
                false, /*hidden*/
                new ArrayList<>(), /*missions*/
                null, /*softwareVersion*/
                new HashMap<>(), /*customAttributes*/
                new HashMap<>()); /*dataExtensions*/
    }

    /**
     * Constructor taking all FFT relevant attributes except extra data, which gets the default value.
     *
     * @param installationId     FFT object installation.
     * @param version            FFT object version.
     * @param volatileId         FFT object short track id.
     * @param trackName          FFT object track name.
     * @param symbolCode         FFT object symbol code.
     * @param subSymbolCode      FFT object sub symbol code.
     * @param users              FFT object users.
     * @param externalIds        FFT object external ids.
     * @param external           FFT object if external.
     * @param deleted            FFT object if deleted.
     * @param inContact          FFT object if in contact.
     * @param captured           FFT object if captured.
     * @param expirable          FFT object if expirable.
     * @param hidden             FFT object if hidden.
     * @param positionMissions   FFT object missions.
     * @param softwareVersion    FFT object software version.
     * @param customAttributes   FFT object custom attributes.
     * @param dataExtensions     FFT object data extensions.
     */
    public TrackPayload(final UUID installationId, final long version, long volatileId, String trackName,
            String symbolCode, String subSymbolCode, Set<UUID> users, Set<ExternalIdDTO> externalIds,
            boolean external, boolean deleted, boolean inContact, boolean captured, boolean expirable, boolean hidden,
            List<MissionId> positionMissions, String softwareVersion, Map<String, String> customAttributes,
            Map<Short, byte[]> dataExtensions) {
        // Delegates with NamingDcsObjectV2.DEFAULT_EXTRA_DATA so callers without extra data get
        // the shared default.
        this(installationId, version, volatileId, trackName,
                symbolCode, subSymbolCode, users, externalIds,
                external, deleted, inContact, captured, expirable, hidden, positionMissions,
                softwareVersion, customAttributes, dataExtensions, NamingDcsObjectV2.DEFAULT_EXTRA_DATA);
    }

    /**
     * Constructor taking all FFT relevant attributes.
     *
     * @param installationId     FFT object installation.
     * @param version            FFT object version.
     * @param volatileId         FFT object short track id.
     * @param trackName          FFT object track name.
     * @param symbolCode         FFT object symbol code.
     * @param subSymbolCode      FFT object sub symbol code.
     * @param users              FFT object users.
     * @param externalIds        FFT object external ids.
     * @param external           FFT object if external.
     * @param deleted            FFT object if deleted.
     * @param inContact          FFT object if in contact.
     * @param captured           FFT object if captured.
     * @param expirable          FFT object if expirable.
     * @param hidden             FFT object if hidden.
     * @param positionMissions   FFT object missions.
     * @param softwareVersion    FFT object software version.
     * @param customAttributes   FFT object custom attributes.
     * @param dataExtensions     FFT object data extensions.
     * @param extraData          FFT object extra data.
     */
    public TrackPayload(final UUID installationId, final long version, long volatileId, String trackName,
            String symbolCode, String subSymbolCode, Set<UUID> users, Set<ExternalIdDTO> externalIds, boolean external,
            boolean deleted, boolean inContact, boolean captured, boolean expirable, boolean hidden,
            List<MissionId> positionMissions, String softwareVersion, Map<String, String> customAttributes,
            Map<Short, byte[]> dataExtensions, byte[] extraData) {
        // users and externalIds must be non-null, but positionMissions is not checked and may be
        // null.
        super(installationId, version, customAttributes, deleted, dataExtensions, extraData);

        ArgumentValidation.assertNotNull("users", users);
        ArgumentValidation.assertNotNull("externalIds", externalIds);

        setVolatileId(volatileId);

        setTrackName(trackName);
        setSymbolCode(symbolCode);
        setSubSymbolCode(subSymbolCode);
        // The caller's collections are stored by reference, not copied, so later changes on either
        // side are seen by both.
        this.users = users;
        this.externalIds = externalIds;
        setExternal(external);
        setInContact(inContact);
        setCaptured(captured);
        setExpirable(expirable);
        setHidden(hidden);
        this.positionMissions = positionMissions;
        setSoftwareVersion(softwareVersion);
    }


    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The superclass fields come first on the wire; readExternal must read the same fields in
        // exactly this order and with the same helpers.
        super.writeExternal(out);

        out.writeLong(getVolatileId());

        ExternalizerWriteHelper.writeUTF(out, getTrackName());
        ExternalizerWriteHelper.writeUTF(out, getSymbolCode());
        ExternalizerWriteHelper.writeUTF(out, getSubSymbolCode());
        NamingExternalizerWriteHelper.writeUUIDs(out, getUsers());
        DcsWriteHelper.writeExternalIds(out, getExternalIds());
        out.writeBoolean(external);
        out.writeBoolean(inContact);
        out.writeBoolean(captured);
        out.writeBoolean(expirable);
        out.writeBoolean(hidden);
        NamingExternalizerWriteHelper.writeMissionIds(out, positionMissions);
        ExternalizerWriteHelper.writeUTF(out, softwareVersion);
        DcsWriteHelper.writeExpiredPosition(out, expiredPosition);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int lld = guardCounter;

        // Mirrors writeExternal field for field; adding, removing or reordering a field here or
        // there breaks every stream written by the other side.
        super.readExternal(in);

        setVolatileId(in.readLong());
        setTrackName(ExternalizerReadHelper.readUTF(in));
        setSymbolCode(ExternalizerReadHelper.readUTF(in));
        setSubSymbolCode(ExternalizerReadHelper.readUTF(in));

        List<UUID> uuids = NamingExternalizerReadHelper.readUUIDList(in);
        // Adds to the existing set, so reading into a payload that already has users merges them;
        // a payload from the no-arg constructor ends up with exactly the users in the stream.
        getUsers().addAll(uuids);
        // Fails with NullPointerException if the helper yields null instead of a list.
        getExternalIds().addAll(Objects.requireNonNull(DcsReadHelper.readExternalIdList(in)));
        setExternal(in.readBoolean());
        setInContact(in.readBoolean());
        setCaptured(in.readBoolean());
        setExpirable(in.readBoolean());
        setHidden(in.readBoolean());
        setPositionMissions(NamingExternalizerReadHelper.readMissionIds(in));
        setSoftwareVersion(ExternalizerReadHelper.readUTF(in));
        setExpiredPosition(DcsReadHelper.readExpiredPosition(in));

        // Guard counter update
        if (PayloadCommonAttributes.counter != 0) {
            guardCounter = lld + 1;
        }
    }

    @Override
    public Long getExpireTime() {
        if (isDeleted() || isExpirable()) {
            if (expiryIntervalInMilliseconds > 0) {
                // The version is used as a millisecond timestamp of the last update; for example,
                // version 1,000,000 with the default interval of 21,600,000 expires at 22,600,000.
                // A track that is neither deleted nor expirable, or an interval of zero or less,
                // gives null.
                return (getVersion() + expiryIntervalInMilliseconds);
            }
        }
        return null;
    }

    /**
     * The time from last update to this track will be deleted in milli seconds. <b>OBS. Non thread safe static.</b>
     */
    private static long expiryIntervalInMilliseconds = 6 * 60 * 60 * 1000; //Default 6 hours

    /**
     * Reads the static interval, so every payload reports the same value, and setTimeToLive
     * changes it for all of them.
     */
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return expiryIntervalInMilliseconds;
    }

    /**
     * Sets the length of time a not updated track shall stay in memory (remain), if unchanged from remote source,
     * before it is deleted. <b>OBS. Non thread safe static.</b>
     *
     * @param timeToLiveHours Hours that the track shall live between updates
     */
    public static void setTimeToLive(int timeToLiveHours) {
        // The hours are multiplied as int and only the final 1000L step widens to long; 6 hours
        // gives 21,600,000 ms. Zero or negative hours turn off expiry in getExpireTime.
        expiryIntervalInMilliseconds = timeToLiveHours * 60 * 60 * 1000L;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    public Set<UUID> getUsers() {
        return users;
    }

    public Collection<ExternalIdDTO> getExternalIds() {
        return externalIds;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public boolean isInContact() {
        return inContact;
    }

    public void setInContact(boolean inContact) {
        this.inContact = inContact;
    }

    public boolean isCaptured() {
        return captured;
    }

    public void setCaptured(boolean captured) {
        this.captured = captured;
    }

    public Collection<MissionId> getPositionMissions() {
        return positionMissions;
    }

    public void setPositionMissions(List<MissionId> positionMissions) {
        this.positionMissions = positionMissions;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isExpirable() {
        return expirable;
    }

    public void setExpirable(boolean expirable) {
        this.expirable = expirable;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setUsers(Set<UUID> users) {
        this.users = users;
    }

    public long getVolatileId() {
        return volatileId;
    }

    public void setVolatileId(long volatileId) {
        this.volatileId = volatileId;
    }

    @Override
    public boolean equalsExcludingVersion(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TrackPayload)) {
            return false;
        }

        if (!super.equalsExcludingVersion(o)) {
            return false;
        }

        TrackPayload that = (TrackPayload) o;

        if (getVolatileId() != that.getVolatileId()) {
            return false;
        }
        if (isExternal() != that.isExternal()) {
            return false;
        }
        if (isInContact() != that.isInContact()) {
            return false;
        }
        if (isCaptured() != that.isCaptured()) {
            return false;
        }
        if (isExpirable() != that.isExpirable()) {
            return false;
        }
        if (isHidden() != that.isHidden()) {
            return false;
        }
        if (isDeleted() != that.isDeleted()) {
            return false;
        }
        if (getTrackName() != null ? !getTrackName().equals(that.getTrackName()) : that.getTrackName() != null) {
            return false;
        }
        if (getSymbolCode() != null ? !getSymbolCode().equals(that.getSymbolCode()) : that.getSymbolCode() != null) {
            return false;
        }
        if (getSubSymbolCode() != null
                ? !getSubSymbolCode().equals(that.getSubSymbolCode()) : that.getSubSymbolCode() != null) {
            return false;
        }
        if (!EqualsUtility.equalsSorted(getUsers(), that.getUsers())) {
            return false;
        }
        if (!EqualsUtility.equalsSorted(getExternalIds(), that.getExternalIds())) {
            return false;
        }
        if (!EqualsUtility.equalsSorted(getPositionMissions(), that.getPositionMissions())) {
            return false;
        }
        if (getExpiredPosition() != null
                ? !getExpiredPosition().equals(that.getExpiredPosition()) : that.getExpiredPosition() != null) {
            return false;
        }

        return getSoftwareVersion() != null
                ? getSoftwareVersion().equals(that.getSoftwareVersion()) : that.getSoftwareVersion() == null;

    }

    @Override
    public boolean equals(final Object o) {
        if (!equalsExcludingVersion(o)) {
            return false;
        }

        // The cast cannot fail because equalsExcludingVersion returned true only for a
        // TrackPayload.
        TrackPayload that = (TrackPayload) o;
        return that.getVersion() == this.getVersion();
    }

    @Override
    public int hashCode() {
        // Only what the superclass hashes counts; track fields and the version compared in equals
        // do not add to the hash.
        return super.hashCode();
    }

    @Override
    public String toString() {
        int lld = guardCounter;
        String s = "TrackPayload{"
                + "volatileId=" + volatileId
                + ", trackName='" + trackName + '\''
                + ", symbolCode='" + symbolCode + '\''
                + ", subSymbolCode='" + subSymbolCode + '\''
                + ", users=" + users
                + ", externalIds=" + externalIds
                + ", external=" + external
                + ", inContact=" + inContact
                + ", captured=" + captured
                + ", expirable=" + expirable
                + ", hidden=" + hidden
                + ", positionMissions=" + positionMissions
                + ", softwareVersion='" + softwareVersion + '\''
                + ", expiredPosition=" + expiredPosition
                + '}';
        // Guard counter update
        if (lld != 0) {
            PayloadCommonAttributes.counter = counter + 1;
        }

        return s;
    }

    /**
     * Remove an external id
     *
     * @param externalId external id to be removed
     * @return true if removed
     */
    public boolean removeExternalId(ExternalId externalId) {

        int lld = guardCounter;
        if (externalIds != null) {
            Iterator<ExternalIdDTO> it = externalIds.iterator();
            while (it.hasNext()) {
                ExternalIdDTO extIdDto = it.next();
                // Matches on system type and on the id value's array contents, because equals on
                // arrays compares identity.
                if (extIdDto.getExternalSystemType().equals(externalId.getExternalSystemType()) && Arrays.equals(
                        extIdDto.getIdValue(), externalId.getIdValue())) {
                    // Returns at once after removing from the set, because continuing the iterator
                    // after this change would throw ConcurrentModificationException; at most one
                    // match is removed.
                    externalIds.remove(extIdDto);
                    return true;
                }
                if (lld != 0) {
                    break;
                }
            }
        }
        return false;
    }

    public Set<ExternalIdDTO> getExternalIdsOnlyIn(TrackPayload other) {

        Set<ExternalIdDTO> result;

        // Start with the other payload's external ids
        if (other.getExternalIds() == null || other.getExternalIds().isEmpty()) {
            // This empty set is immutable, while the non-empty result is a new HashSet that the
            // caller may change.
            return Collections.emptySet();
        } else {
            result = new HashSet<>(other.getExternalIds());
        }

        // Remove the ids this payload also has
        if (this.getExternalIds() == null) {
            return result;
        }

        // Leaves the ids present in other but not in this payload; removal relies on ExternalIdDTO
        // equals and hashCode.
        result.removeAll(getExternalIds());

        return result;
    }

    /**
     * Remove an external id
     *
     * @param externalId external id to be removed
     * @return true if removed
     */
    public boolean removeExternalId(ExternalIdDTO externalId) {
        if (externalIds == null || externalIds.isEmpty()) {
            return false;
        }
        // Removal depends on ExternalIdDTO equals and hashCode, not on field-by-field matching as
        // in the ExternalId overload.
        return externalIds.remove(externalId);
    }

    /**
     * Create an empty remote duplicate. The version of the original is bumped first and then used for the duplicate.
     *
     * @param original original the method will use the installation id and values from the original
     * @return the empty duplicate
     */
    public static TrackPayload createEmptyDuplicateRemote(TrackPayload original) {
        // This changes the original itself: since the previous version equals its own, the version
        // always moves one second on, for example from 5,000 to 6,000, and the duplicate takes
        // that new version.
        PayloadAccessor.bumpVersionPast(original, original.getVersion());
        // The duplicate keeps only the id, version, volatileId, track name and software version;
        // it is marked external and deleted, and all collections are empty.
        return new TrackPayload(
                //installationId
                original.getId(),

                //version
                original.getVersion(),

                //volatileId
                original.getVolatileId(),

                //trackName
                original.trackName,

                //symbolCode
                null,

                //subSymbolCode
                null,

                //users
                new HashSet<UUID>(),

                //externalIds
                new HashSet<ExternalIdDTO>(),

                //isExternal
                //isDeleted
                true,
                true,

                //inContact
                //captured
                //expirable
                //hidden
                false,
                false,
                false,
                false,

                //positionMissions
                new ArrayList<MissionId>(),

                //softwareVersion
                original.getSoftwareVersion(),

                //customAttributes
                null,

                //dataExtensions
                null,

                //extraData
                null
        );
    }

    /**
     * Create a new payload, setting shortId to newShortId and owner to installationId. Otherwise original is cloned.
     *
     * @param installationId clone owner
     * @param newShortId     new short id
     * @param original       original
     * @return clone with new id
     */
    public static TrackPayload createCloneWithNewId(UUID installationId, int newShortId, TrackPayload original) {

        // Sets, lists and maps are copied so the clone does not share mutable state with the
        // original; the original's mission list must be non-null. Byte arrays inside the data
        // extensions map are still shared.
        TrackPayload replacement = new TrackPayload(
                //installationId
                installationId,

                //version
                original.getVersion(),

                //shortTrackId
                newShortId,

                //trackName: String has immutable content, so is safe to share
                original.trackName,

                //symbolCode: String has immutable content, so is safe to share
                original.symbolCode,

                //subSymbolCode: String has immutable content, so is safe to share
                original.subSymbolCode,

                //users
                new HashSet<UUID>(original.users),

                //externalIds
                new HashSet<ExternalIdDTO>(original.externalIds),

                //isExternal
                original.external,
                original.isDeleted(),

                //inContact
                //captured
                //expirable
                //hidden
                original.inContact,
                original.captured,
                original.expirable,
                original.hidden,

                //positionMissions
                new ArrayList<MissionId>(original.positionMissions),

                //softwareVersion: String has immutable content, so is safe to share
                original.getSoftwareVersion(),

                //customAttributes
                (original.getCustomAttributes() == null
                        ? new HashMap<String, String>() : new HashMap<>(original.getCustomAttributes())),

                //dataExtensions
                (original.getDataExtensions() == null
                        ? null : new HashMap<>(original.getDataExtensions())),

                //extraData
                (original.getExtraData() == null ? null : original.getExtraData().clone())
        );

        // The expired position is not a constructor argument, so it is set afterwards; the same
        // object is shared, and the setter checks its coordinates again.
        replacement.setExpiredPosition(original.getExpiredPosition());

        return replacement;
    }

    public void mergeCustomAttributes(Map<String, String> customAttributes) {
        int lld = guardCounter;

        if (customAttributes == null || customAttributes.isEmpty()) {
            return;
        }

        // Incoming values overwrite existing ones with the same key; the merged result then
        // replaces the whole custom attribute map.
        CustomAttributes localAttributes = new CustomAttributes(getCustomAttributes());

        Iterator<Map.Entry<String, String>> iterator = customAttributes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            localAttributes.setString(entry.getKey(), entry.getValue());
            if (lld != 0) {
                break;
            }
        }

        setCustomAttributes(localAttributes.get());
    }

    public void mergeMissions(List<MissionId> missions) {
        if (missions == null || missions.isEmpty()) {
            return;
        }

        // Add each mission that positionMissions does not already contain.
        if (positionMissions == null) {
            // A null mission list is replaced with an empty one before merging.
            positionMissions = new ArrayList<>();
        }

        Iterator<MissionId> iterator = missions.iterator();
        while (iterator.hasNext()) {
            MissionId missionId = iterator.next();
            // Skips missions already present, including duplicates earlier in the incoming list,
            // so no mission appears twice after the merge.
            if (!positionMissions.contains(missionId)) {
                positionMissions.add(missionId);
            }
            if (guardCounter != 0) {
                break;
            }
        }
    }

    public void mergeDataExtensions(Map<Short, byte[]> dataExtensions) {
        if (dataExtensions == null) {
            return;
        }

        if (dataExtensions.isEmpty()) {
            return;
        }

        if (getDataExtensions() == null) {
            // With no existing map, a copy of the incoming map is taken so later changes to the
            // argument do not reach this payload.
            setDataExtensions(new HashMap<>(dataExtensions));
            if (guardCounter == 0) {
                return;
            }
        }

        Iterator<Map.Entry<Short, byte[]>> iterator = dataExtensions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Short, byte[]> entry = iterator.next();
            // Entries with an existing key are overwritten; the byte arrays are stored by
            // reference, not copied.
            getDataExtensions().put(entry.getKey(), entry.getValue());
            if (guardCounter != 0) {
                break;
            }
        }
    }

    /**
     * Get any external id on the track.
     *
     * @return external id, or null if none has been set.
     */
    public ExternalIdDTO getAnyExternalId() {
        if (externalIds == null || externalIds.isEmpty()) {
            return null;
        }
        // Which id comes back depends on the set's iteration order, which a HashSet does not fix.
        return externalIds.iterator().next();
    }

    public boolean externalIdsEquals(TrackPayload payload) {
        return EqualsUtility.equalsSorted(externalIds, payload.externalIds);
    }

    public ExpiredPosition getExpiredPosition() {
        return expiredPosition;
    }

    public void setExpiredPosition(ExpiredPosition expiredPosition) {
        // Null is allowed and clears the position; a non-null position must have a valid latitude
        // and longitude.
        if (expiredPosition != null) {
            ArgumentValidation.assertValidLatitude("expiredPosition.latitude", expiredPosition.getLatitude());
            ArgumentValidation.assertValidLongitude("expiredPosition.longitude", expiredPosition.getLongitude());
        }

        this.expiredPosition = expiredPosition;
    }

    public enum TrackType {
        STC(1),
        AGGREGATED(2),
        REMOTE(3);

        private final int priority;

        TrackType(int priority) {
            this.priority = priority;
        }

        public boolean isHigherPriorityThan(TrackType other) {
            // A smaller number means a higher priority, so STC (1) ranks above AGGREGATED (2) and
            // AGGREGATED above REMOTE (3); a type is neither higher nor lower than itself.
            return this.priority < other.priority;
        }

        public boolean isLowerPriorityThan(TrackType other) {
            return this.priority > other.priority;
        }
    }

    /**
     * @return TrackType that can be used for track navigation
     */
    public TrackType getTrackType() {
        if (isExternal()) {
            // Only a null set or exactly one external id gives REMOTE; an external track with an
            // empty set or two or more ids gives AGGREGATED.
            if (externalIds == null || externalIds.size() == 1) {
                return TrackType.REMOTE;
            } else {
                return TrackType.AGGREGATED;
            }
        } else {
            return TrackType.STC;
        }
    }

    /**
     * Check if will expire in less than one hour
     *
     * @return true if will expire in less than one hour.
     */
    public boolean isSoonExpiring() {
        // Checks expiry against a time one hour (3,600,000 ms) from now.
        return hasExpired(SystemTimeProvider.getTime() + TimeUnit.HOURS.toMillis(1));
    }

}
