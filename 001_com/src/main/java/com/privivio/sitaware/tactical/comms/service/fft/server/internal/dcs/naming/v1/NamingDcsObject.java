package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerReadHelper;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerWriteHelper;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.framework.utility.util.MiscTools;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Used to persist Naming information
 */
@DontObfuscateClass
public class NamingDcsObject extends DcsObjectBase<Long> implements Externalizable {

    public static int changeCount;

    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, which still fits in an int. This is a single mutable
     * value shared by all instances and changed by setTimeToLive.
     */
    public static long NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS = 6 * 60 * 60 * 1000;  // 6 hours

    private String vehicleId;
    private String[] callSigns;
    private String symbolCode;
    private String subSymbolCode;
    private String[] externalIds;
    private Boolean remote;
    private Boolean duplicate;                          // Duplicate: this vehicle appears more than one (several DCS)
    private String[] mountedCallSigns;
    private Byte positionDcsId;
    private Boolean inContact;
    private Boolean captured;
    private Integer[] missions;
    private String stcVersion;
    private String[] organizations;
    private String[] callSignAliases;
    private CustomAttributes customAttributes;
    private int qosPriority;
    private byte[] extraData;
    private Map<Short, byte[]> trackDataExtensions;
    private Map<UserDataExtensionKey, byte[]> userDataExtensions;

    /**
     * A null value means the hash has not been computed yet.
     */
    private Integer hashOfId = null;

    public NamingDcsObject() {
        // Without an explicit priority, Integer.MAX_VALUE is used, as in the (id, version)
        // constructor.
        this(null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, Integer.MAX_VALUE, null, null);
    }

    public NamingDcsObject(Long id, long version) {
        this(id, version, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, Integer.MAX_VALUE, null, null);
    }

    public NamingDcsObject(Long id, long version, Map<String, String> customAttributes, String[] callSigns, String vehicleId,
                           String[] externalIds, Boolean remote, Boolean duplicate, String[] mountedCallSigns,
                           String symbolCode, String subSymbolCode, Byte positionDcsId, Boolean inContact, Boolean captured,
                           Integer[] missions, String stcVersion, String[] callSignAliases, String[] organizations,
                           int namingDcsQosPriority, Map<Short, byte[]> trackDataExtensions, Map<UserDataExtensionKey, byte[]> userDataExtensions) {
        this(id, version, customAttributes, callSigns, vehicleId, externalIds, remote, duplicate, mountedCallSigns,
                symbolCode, subSymbolCode, positionDcsId, inContact, captured, missions, stcVersion, callSignAliases, organizations,
                namingDcsQosPriority, trackDataExtensions, userDataExtensions, null);
    }

    /**
     * @param id                A unique ID in Naming, its either a externalID or the Generated Casus Belli ID for the object
     * @param version           Version of this object
     * @param customAttributes  any custom attributes
     * @param callSigns         line 1 callsign of Unit
     * @param vehicleId         the actual vehicle id
     * @param externalIds       id for the object as seen from external systems
     * @param remote            if this is remote object
     * @param duplicate         if this is marked as duplicate (several distribution DCS)
     * @param mountedCallSigns  callsigns of embedded units in the object
     * @param symbolCode        the symbolcode
     * @param subSymbolCode     the subsymbol code
     * @param positionDcsId     the id of the position in Naming
     * @param inContact         if the mobile object has contact
     * @param captured          if this mobile object is captured
     * @param missions          a list of mission ID's
     * @param stcVersion        the STC version in use by this object
     * @param callSignAliases   line 2 alias of the line 1 callsign
     * @param organizations     the organizations
     * @param namingDcsQosPriority The priority of this message
     * @param trackDataExtensions Extra information for this object
     * @param userDataExtensions Extra user information for this object
     * @param extraData Additional content in form of a byte array
     */
    public NamingDcsObject(Long id, long version, Map<String, String> customAttributes, String[] callSigns, String vehicleId,
                           String[] externalIds, Boolean remote, Boolean duplicate, String[] mountedCallSigns,
                           String symbolCode, String subSymbolCode, Byte positionDcsId, Boolean inContact, Boolean captured,
                           Integer[] missions, String stcVersion, String[] callSignAliases, String[] organizations,
                           int namingDcsQosPriority, Map<Short, byte[]> trackDataExtensions, Map<UserDataExtensionKey, byte[]> userDataExtensions, byte[] extraData) {
        super(id, version);
        this.callSigns = callSigns;
        this.vehicleId = vehicleId;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.externalIds = externalIds;
        this.remote = remote;
        this.duplicate = duplicate;
        this.mountedCallSigns = mountedCallSigns;
        this.positionDcsId = positionDcsId;
        this.captured = captured;
        this.inContact = inContact;
        setMissions(missions);
        this.stcVersion = stcVersion;
        this.organizations = organizations;
        this.callSignAliases = callSignAliases;
        this.customAttributes = new CustomAttributes(customAttributes);
        this.qosPriority = namingDcsQosPriority;
        this.trackDataExtensions = trackDataExtensions;
        this.userDataExtensions = userDataExtensions;
        // This must run after organizations and both extension maps are assigned. Run earlier, it
        // would see null maps, or its marker would be overwritten by the organizations assignment.
        setOriganisationIfNeededForSerializationOnOldVersions();
        this.extraData = extraData;
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // See readExternal for how this is read.
        objectOutput.writeLong(getId());
        objectOutput.writeLong(getVersion());
        objectOutput.writeInt(getQosPriority());
        // The presence flag, int length and raw bytes written here must stay in step with what
        // readByteArray consumes at the same position in readExternal.
        if (ExternalizerWriteHelper.markExistens(objectOutput, this.extraData)) {
            objectOutput.writeInt(this.extraData.length);
            objectOutput.write(this.extraData);
        }
        ExternalizerWriteHelper.writeStringArray(objectOutput, this.callSigns);
        ExternalizerWriteHelper.writeUTF(objectOutput, this.vehicleId);
        ExternalizerWriteHelper.writeUTF(objectOutput, this.symbolCode);
        ExternalizerWriteHelper.writeUTF(objectOutput, this.subSymbolCode);
        ExternalizerWriteHelper.writeStringArray(objectOutput, this.externalIds);
        if (ExternalizerWriteHelper.markExistens(objectOutput, this.remote)) {
            objectOutput.writeBoolean(this.remote);
        }
        if (ExternalizerWriteHelper.markExistens(objectOutput, this.duplicate)) {
            objectOutput.writeBoolean(this.duplicate);
        }
        if (ExternalizerWriteHelper.markExistens(objectOutput, this.inContact)) {
            objectOutput.writeBoolean(this.inContact);
        }
        if (ExternalizerWriteHelper.markExistens(objectOutput, this.captured)) {
            objectOutput.writeBoolean(this.captured);
        }
        ExternalizerWriteHelper.writeStringArray(objectOutput, this.mountedCallSigns);
        if (ExternalizerWriteHelper.markExistens(objectOutput, this.positionDcsId)) {
            objectOutput.writeByte(this.positionDcsId);
        }
        ExternalizerWriteHelper.writeIntegerArray(objectOutput, this.missions);
        ExternalizerWriteHelper.writeUTF(objectOutput, this.stcVersion);
        ExternalizerWriteHelper.writeStringArray(objectOutput, this.organizations);
        ExternalizerWriteHelper.writeStringArray(objectOutput, this.callSignAliases);
        // customAttributes is never null here, because the constructors, reset and readExternal
        // all assign a new CustomAttributes.
        ExternalizerWriteHelper.writeStringStringMap(objectOutput, this.customAttributes.get());
        ExternalizerWriteHelper.writeShortByteArrayMap(objectOutput, this.trackDataExtensions);
        writeUserDataExtensionMap(objectOutput, this.userDataExtensions);
    }

    private void writeUserDataExtensionMap(ObjectOutput objectOutput, Map<UserDataExtensionKey, byte[]> map) throws IOException {
        if (ExternalizerWriteHelper.markExistens(objectOutput, map)) {
            objectOutput.writeInt(map.size());
            for (Map.Entry<UserDataExtensionKey, byte[]> entry : map.entrySet()) {
                objectOutput.writeShort(entry.getKey().getDataExtensionKey());
                // The least significant half is written before the most significant half, and
                // readUserDataExtensionMap depends on this order.
                objectOutput.writeLong(entry.getKey().getUserId().getLeastSignificantBits());
                objectOutput.writeLong(entry.getKey().getUserId().getMostSignificantBits());
                ExternalizerWriteHelper.writeByteArray(objectOutput, entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Every field is read in exactly the order writeExternal writes it, and each optional
        // value is preceded by the same presence flag. A field added or moved on one side must be
        // added or moved at the same position on the other, or every later field is read from the
        // wrong bytes.
        setId(objectInput.readLong());
        setVersion(objectInput.readLong());
        setQosPriority(objectInput.readInt());
        this.extraData = ExternalizerReadHelper.readByteArray(objectInput);
        this.callSigns = ExternalizerReadHelper.readStringArray(objectInput);
        this.vehicleId = ExternalizerReadHelper.readUTF(objectInput);
        this.symbolCode = ExternalizerReadHelper.readUTF(objectInput);
        this.subSymbolCode = ExternalizerReadHelper.readUTF(objectInput);
        this.externalIds = ExternalizerReadHelper.readStringArray(objectInput);
        if (ExternalizerReadHelper.readExistens(objectInput)) {
            this.remote = objectInput.readBoolean();
        }
        if (ExternalizerReadHelper.readExistens(objectInput)) {
            this.duplicate = objectInput.readBoolean();
        }
        if (ExternalizerReadHelper.readExistens(objectInput)) {
            this.inContact = objectInput.readBoolean();
        }
        if (ExternalizerReadHelper.readExistens(objectInput)) {
            this.captured = objectInput.readBoolean();
        }
        this.mountedCallSigns = ExternalizerReadHelper.readStringArray(objectInput);
        if (ExternalizerReadHelper.readExistens(objectInput)) {
            this.positionDcsId = objectInput.readByte();
        }
        this.missions = ExternalizerReadHelper.readIntegerArray(objectInput);
        this.stcVersion = ExternalizerReadHelper.readUTF(objectInput);
        this.organizations = ExternalizerReadHelper.readStringArray(objectInput);
        this.callSignAliases = ExternalizerReadHelper.readStringArray(objectInput);
        this.customAttributes = new CustomAttributes(ExternalizerReadHelper.readStringStringMap(objectInput));
        this.trackDataExtensions = ExternalizerReadHelper.readShortByteArrayMap(objectInput);
        this.userDataExtensions = readUserDataExtensionMap(objectInput);
    }

    private Map<UserDataExtensionKey, byte[]> readUserDataExtensionMap(ObjectInput objectInput) throws IOException {
        if (ExternalizerReadHelper.readExistens(objectInput)) {
            Map<UserDataExtensionKey, byte[]> map = new HashMap<>();
            // A size of zero or less yields an empty map, not null. Null is returned only when the
            // presence flag is absent.
            int size = objectInput.readInt();
            for (int i = 0; i < size; i++) {
                Short key = objectInput.readShort();
                long leastSignificantBits = objectInput.readLong();
                long mostSignificantBits = objectInput.readLong();
                byte[] data = ExternalizerReadHelper.readByteArray(objectInput);
                // The writer emits the least significant half of the UUID first. The UUID
                // constructor takes the most significant half first, so the arguments here are
                // swapped relative to the read order.
                map.put(new UserDataExtensionKey(new UUID(mostSignificantBits, leastSignificantBits), key), data);
            }
            return map;
        }
        return null;
    }

    /**
     * Reset the values of the object so it can be used again
     */
    public void reset() {
        // Id, version, qos priority, extraData, both extension maps and the cached hash of the id
        // are left unchanged.
        this.callSigns = null;
        this.vehicleId = null;
        this.symbolCode = null;
        this.subSymbolCode = null;
        this.externalIds = null;
        this.remote = null;
        this.duplicate = null;
        this.mountedCallSigns = null;
        this.positionDcsId = null;
        this.inContact = null;
        this.captured = null;
        this.missions = null;
        this.stcVersion = null;
        this.organizations = null;
        this.callSignAliases = null;
        this.customAttributes = new CustomAttributes();
    }

    /**
     * @return a 32 bit hash of the ID, computed once and cached
     */
    public int getHashOfId() {
        if (this.hashOfId == null) {
            HashingAlgorithm algorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
            algorithm.update(getId());
            this.hashOfId = new Integer((int) algorithm.getHash());
        }
        return this.hashOfId.intValue();
    }

    /**
     * @return the qos priority for this object.
     */
    public int getQosPriority() {
        return this.qosPriority;
    }

    /**
     * @param namingDcsQosPriority sets the qosPriority of the message.
     * @return qosPriority
     */
    public int setQosPriority(int namingDcsQosPriority) {
        this.qosPriority = namingDcsQosPriority;
        return this.qosPriority;
    }

    /**
     * Set time to live hours
     *
     * @param timeToLiveHours The expiration time
     */
    public static void setTimeToLive(final int timeToLiveHours) {
        // timeToLiveHours * 3600 is still computed as an int, and only the final multiplication by
        // 1000L is long. For example, 24 hours gives 86,400,000 ms, and 0 disables expiry in
        // getExpireTime.
        NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS = timeToLiveHours * 60 * 60 * 1000L;
    }

    /**
     * @return the custom attributes stored
     */
    public Map<String, String> getCustomAttributes() {
        return this.customAttributes.get();
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = new CustomAttributes(customAttributes);
    }

    /**
     * @return the vehicle id
     */
    public String getVehicleId() {
        return this.vehicleId;
    }

    /**
     * @param vehicleId the actual vehicle id
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String[] getCallSigns() {
        return callSigns;
    }

    public void setCallSigns(String[] callSigns) {
        this.callSigns = callSigns;
    }


    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }
    /**
     * A null flag is reported as false, so this never returns null. isCaptured, isInContact and
     * isDuplicate behave the same way.
     */
    public Boolean isRemote() {
        if (this.remote == null) {
            return false;
        } else {
            return this.remote;
        }
    }

    public Boolean isCaptured() {
        if (this.captured == null) {
            return false;
        } else {
            return this.captured;
        }
    }

    public void setCaptured(Boolean captured) {
        this.captured = captured;
    }

    public Boolean isInContact() {
        if (this.inContact == null) {
            return false;
        } else {
            return this.inContact;
        }
    }

    public void setInContact(Boolean inContact) {
        this.inContact = inContact;
    }

    /**
     * A deleted object is marked by being both remote and a duplicate
     *
     * @return if this object is a deleted marker object
     */
    public Boolean isDeleted() {
        return isDuplicate() && isRemote();
    }

    public void mergeCustomAttributes(Map<String, String> customAttributesIn) {
        // Entries are applied to cld, and the field is replaced only after the loop.
        // customAttributesIn must not be null.
        CustomAttributes cld = this.customAttributes.clone();
        for (Map.Entry<String, String> entry : customAttributesIn.entrySet()) {
            cld.setString(entry.getKey(), entry.getValue());
        }
        this.customAttributes = cld;
    }

    public Map<UserDataExtensionKey, byte[]> getUserDataExtensions() {
        return userDataExtensions;
    }

    /**
     * Setting extensions also adds the organizations marker when organizations is null. A later
     * setOrganizations(null) removes the marker again and does not reapply it.
     */
    public void setUserDataExtensions(Map<UserDataExtensionKey, byte[]> userDataExtensions) {
        this.userDataExtensions = userDataExtensions;
        setOriganisationIfNeededForSerializationOnOldVersions();
    }

    public void mergeUserDataExtensions(Map<UserDataExtensionKey, byte[]> userDataExtensions) {
        if (userDataExtensions == null) {
            return;
        }
        if (this.userDataExtensions != null) {
            // putAll changes the current map in place. If that map was adopted from a caller by an
            // earlier set or merge, the caller's map changes too.
            this.userDataExtensions.putAll(userDataExtensions);
        } else {
            // The incoming map is adopted by reference, not copied.
            this.userDataExtensions = userDataExtensions;
            setOriganisationIfNeededForSerializationOnOldVersions();
        }
    }

    public Map<Short, byte[]> getTrackDataExtensions() {
        return trackDataExtensions;
    }

    public void setTrackDataExtensions(Map<Short, byte[]> trackDataExtensions) {
        this.trackDataExtensions = trackDataExtensions;
        setOriganisationIfNeededForSerializationOnOldVersions();
    }

    public void mergeTrackDataExtensions(Map<Short, byte[]> trackDataExtensions) {
        if (trackDataExtensions == null) {
            return;
        }
        if (this.trackDataExtensions != null) {
            // putAll changes the current map in place. If that map was adopted from a caller, the
            // caller's map changes too.
            this.trackDataExtensions.putAll(trackDataExtensions);
        } else {
            this.trackDataExtensions = trackDataExtensions;
            setOriganisationIfNeededForSerializationOnOldVersions();
        }
    }

    public void mergeMissions(Integer[] missionsIn) {
        if (missionsIn == null) {
            return;
        }
        if (this.missions == null) {
            // The incoming array is adopted as is, with any duplicates it contains.
            this.missions = missionsIn;
            return;
        }

        // Duplicates are removed only when both arrays are present, and the merged order follows
        // HashSet iteration. For example, {1, 2} merged with {2, 3} gives 1, 2 and 3 in no fixed
        // order.
        Set<Integer> uniqueMissions = new HashSet<>(Arrays.asList(this.missions));
        Collections.addAll(uniqueMissions, missionsIn);
        this.missions = uniqueMissions.toArray(new Integer[0]);
    }

    /**
     * @param namingDcsObject the object that may contain externalIDs that this object does not
     * @return the missing ones
     */
    public Set<String> getExternalIdsOnlyIn(NamingDcsObject namingDcsObject) {
        if (namingDcsObject.getExternalIds() == null) {
            return Collections.<String>emptySet();
        }
        // For example, with this object holding {a, b} and the other holding {b, c}, the result is
        // {c}. The other object must not be null.
        Set<String> onlyIn = new HashSet<>(Arrays.asList(namingDcsObject.getExternalIds()));
        if (getExternalIds() == null) {
            return onlyIn;
        }
        for (String externalID : getExternalIds()) {
            onlyIn.remove(externalID);
        }
        return onlyIn;
    }

    /**
     * Null and empty external ids are treated the same
     *
     * @param objectToCompareTo the object we want to compare
     * @return true if so
     */
    public boolean externalIdsEquals(NamingDcsObject objectToCompareTo) {
        boolean nA = (objectToCompareTo.getExternalIds() == null || objectToCompareTo.getExternalIds().length == 0);
        boolean nB = (getExternalIds() == null || getExternalIds().length == 0);
        if (nA && nB) {
            return true;
        }
        if (nA || nB) {
            return false;
        }
        // After the length check, the arrays are compared as sets, so order does not matter. For
        // example, {a, b} equals {b, a}, while {a} does not equal {a, b}.
        if (objectToCompareTo.getExternalIds().length != getExternalIds().length) {
            return false;
        }
        return new HashSet<>(Arrays.asList(objectToCompareTo.getExternalIds())).containsAll(Arrays.asList(getExternalIds()));
    }

    public void setRemote(Boolean isRemote) {
        this.remote = isRemote;
    }

    public Boolean isDuplicate() {
        if (this.duplicate == null) {
            return false;
        } else {
            return this.duplicate;
        }
    }

    public void setDuplicate(Boolean duplicate) {
        this.duplicate = duplicate;
    }

    public String[] getExternalIds() {
        return this.externalIds;
    }

    /**
     * @return the first ID, only set if it exists, otherwise NULL
     */
    public String getFirstExternalId() {
        String id = null;
        if (getExternalIds() != null && getExternalIds().length > 0) {
            // After addExternalId or removeExternalId, the first element is whatever HashSet order
            // produced.
            id = getExternalIds()[0];
        }
        return id;
    }

    public void setExternalIds(String... externalIds) {
        this.externalIds = externalIds;
    }

    /**
     * Adds one more external id.
     *
     * @param externalId the external id to add
     */
    public void addExternalId(String externalId) {
        if (externalId == null) {
            return;
        }
        if (this.externalIds == null) {
            this.externalIds = new String[]{externalId};
            return;
        }
        Set<String> uniqueEntries = new HashSet<String>(Arrays.asList(this.externalIds));
        uniqueEntries.add(externalId);
        // Going through a HashSet removes duplicates and reorders the ids, so the id returned by
        // getFirstExternalId can change after an add.
        this.externalIds = uniqueEntries.toArray(new String[] {});
    }

    /**
     *
     * @param externalId the external id to remove
     * @return true if removed. False if not found.
     */
    public boolean removeExternalId(String externalId) {
        if (this.externalIds != null && this.externalIds.length > 0) {
            Set<String> uniqueEntries = new HashSet<String>(Arrays.asList(this.externalIds));
            boolean removed = uniqueEntries.remove(externalId);
            // The array is rebuilt even when nothing is removed, so duplicates are dropped and the
            // order may change. removed is false if the id was not present.
            this.externalIds = uniqueEntries.toArray(new String[] {});
            return removed;
        }
        return false;
    }

    public String[] getMountedCallSigns() {
        return mountedCallSigns;
    }

    public void setMountedCallSigns(String[] mountedCallSigns) {
        this.mountedCallSigns = mountedCallSigns;
    }

    public Integer[] getMissions() {
        return missions;
    }

    public void setMissions(Integer[] missions) {
        this.missions = missions;
    }

    public String getStcVersion() {
        return stcVersion;
    }

    public void setStcVersion(String stcVersion) {
        this.stcVersion = stcVersion;
    }

    public String[] getOrganizations() {
        return organizations;
    }

    public void setOrganizations(String[] organizations) {
        this.organizations = organizations;
    }

    public String[] getCallSignAliases() {
        return callSignAliases;
    }

    public void setCallSignAliases(String[] callSignAliases) {
        this.callSignAliases = callSignAliases;
    }

    /**
     * @return the position DCS id
     */
    @Deprecated
    public Byte getPositionDcsId() {
        return this.positionDcsId;
    }

    /**
     * @param watchCasusBelliID the position DCS id to set
     */
    @Deprecated
    public void setPositionDcsId(Byte watchCasusBelliID) {
        this.positionDcsId = watchCasusBelliID;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return "NamingDcsObject{" +
                "id=" + getId() +
                ", version=" + getVersion() +
                ", vehicleId='" + vehicleId + '\'' +
                ", callSigns=" + (callSigns == null ? null : Arrays.asList(callSigns)) +
                ", symbolCode=" + symbolCode +
                ", subSymbolCode=" + subSymbolCode +
                ", stcVersion=" + stcVersion +
                ", remote=" + remote +
                ", duplicate=" + duplicate +
                ", mountedCallSigns=" + (mountedCallSigns == null ? null : Arrays.asList(mountedCallSigns)) +
                ", inContact=" + inContact +
                ", captured=" + captured +
                ", callSignAliases=" + (callSignAliases == null ? null : Arrays.asList(callSignAliases)) +
                ", organizations=" + (organizations == null ? null : Arrays.asList(organizations)) +
                ", missions=" + (missions == null ? null : Arrays.asList(missions)) +
                ", customAttributes=" + customAttributes +
                ", trackDataExtensions=" + (this.trackDataExtensions == null ? null : " size " + this.trackDataExtensions.size()) +
                ", userDataExtensions=" + (this.userDataExtensions == null ? null : " size " + this.userDataExtensions.size()) +
                ", extraData=" + Arrays.toString(extraData) +
                '}';
    }

    /**
     * @return The number of milli seconds the object can live in persistance
     */
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        // This is the same shared value for every instance, not a per-object setting.
        return NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS;
    }

    /**
     * @return the time in millis before the object can be deleted from the persistence storage, or null if it does not expire
     */
    public Long getExpireTime() {
        // The version is treated as a time in milliseconds. With the default interval, version
        // 1,000,000 expires at 1,000,000 + 21,600,000 = 22,600,000. An interval of zero or less
        // means the object never expires.
        if (NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS > 0L) {
            return getVersion() + NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS;
        }
        return null;
    }

    /**
     * Sets the version to one second beyond the current version, or to the given version if that is not lower.
     *
     * @param beyondLastPublishedVersion the lowest version to use
     */
    public void assureNewestLocalVersion(long beyondLastPublishedVersion) {
        // Versions are millisecond times, so adding 1000 means one second. For example, version
        // 5,000 with beyondLastPublishedVersion 5,500 becomes 6,000, while
        // beyondLastPublishedVersion 7,000 gives 7,000. When the two are equal, the given value is
        // used.
        long incVersion = getVersion() + 1000;// One second beyond the last version
        if (incVersion > beyondLastPublishedVersion) {
            setVersion(incVersion);
        } else {
            setVersion(beyondLastPublishedVersion);
        }
    }

    /**
     * A naming object that is no longer available exist as a duplicated and remote object.
     *
     * @param obj the object that has vanished
     * @return a empty deleted naming object.
     */
    public static NamingDcsObject createEmptyDuplicateRemote(NamingDcsObject obj) {
        // Id, vehicle id and qos priority are kept. Remote and duplicate are both true, which
        // isDeleted reads as a deletion marker. Missions is an empty array rather than null.
        NamingDcsObject namingDcsObject = new NamingDcsObject(obj.getId(), obj.getVersion(), null, null, obj.getVehicleId(), null, true, true, null, null, null, null, null, null, new Integer[0], null, null, null, obj.getQosPriority(), null, null);
        // We use this to set a new version beyond the latest published
        namingDcsObject.assureNewestLocalVersion(SystemTimeProvider.getTime());
        return namingDcsObject;
    }

    /**
     * A naming object that is no longer available exist as a duplicated and remote object.
     *
     * @param casusBelliId the id of the object that has vanished
     * @param version the version of the object
     * @return a empty deleted naming object.
     */
    public static NamingDcsObject createEmptyDuplicateRemote(long casusBelliId, long version) {
        // Unlike the other overload, the given version is kept without a bump, and the qos
        // priority is Integer.MAX_VALUE.
        return new NamingDcsObject(casusBelliId, version, null, null, null, null, true, true, null, null, null, null, null, null, null, null, null, null, Integer.MAX_VALUE, null, null);
    }

    public static NamingDcsObject createCloneWithNewId(NamingDcsObject original, long objectId) {
        ArgumentValidation.assertNotNull("original", original);
        // extraData is not passed, so the clone has none, and positionDcsId is dropped. isRemote,
        // isDuplicate, isInContact and isCaptured turn null into false, so a flag that was null on
        // the original is an explicit false on the clone. namingObjectContentsEquals then reports
        // a difference. Arrays and extension maps are shared with the original.
        return new NamingDcsObject(objectId, original.getVersion(),
                original.getCustomAttributes(), original.getCallSigns(), original.getVehicleId(),
                original.getExternalIds(), original.isRemote(), original.isDuplicate(),
                original.getMountedCallSigns(), original.getSymbolCode(), original.getSubSymbolCode(),
                null, original.isInContact(), original.isCaptured(), original.getMissions(),
                original.getStcVersion(), original.getCallSignAliases(), original.getOrganizations(),
                original.getQosPriority(), original.getTrackDataExtensions(), original.getUserDataExtensions());
    }

    public static boolean namingObjectContentsEquals(NamingDcsObject a, NamingDcsObject b) {
        // Id and version are not compared. External ids are compared regardless of order, while
        // every other array must match element by element and in order.
        return Arrays.equals(a.extraData, b.extraData) &&
                MiscTools.nullSafeEquals(a.vehicleId, b.vehicleId) &&
                Arrays.equals(a.callSigns, b.callSigns) &&
                MiscTools.nullSafeEquals(a.symbolCode, b.symbolCode) &&
                MiscTools.nullSafeEquals(a.subSymbolCode, b.subSymbolCode) &&
                Arrays.equals(sortedCopy(a.externalIds), sortedCopy(b.externalIds)) &&
                MiscTools.nullSafeEquals(a.remote, b.remote) &&
                MiscTools.nullSafeEquals(a.duplicate, b.duplicate) &&
                Arrays.equals(a.mountedCallSigns, b.mountedCallSigns) &&
                Arrays.equals(a.missions, b.missions) &&
                MiscTools.nullSafeEquals(a.positionDcsId, b.positionDcsId) &&
                MiscTools.nullSafeEquals(a.inContact, b.inContact) &&
                MiscTools.nullSafeEquals(a.captured, b.captured) &&
                MiscTools.nullSafeEquals(a.stcVersion, b.stcVersion) &&
                Arrays.equals(a.organizations, b.organizations) &&
                Arrays.equals(a.callSignAliases, b.callSignAliases) &&
                MiscTools.nullSafeEquals(a.customAttributes, b.customAttributes) &&
                a.qosPriority == b.qosPriority &&
                MiscTools.nullSafeMapEquals(a.userDataExtensions, b.userDataExtensions) &&
                MiscTools.nullSafeMapEquals(a.trackDataExtensions, b.trackDataExtensions);
    }

    private static String[] sortedCopy(String[] source) {
        if (source == null) {
            return null;
        }
        // Sorting a copy leaves the stored array untouched. A null element inside the array would
        // make Arrays.sort throw.
        String[] copy = Arrays.copyOf(source, source.length);
        Arrays.sort(copy);
        return copy;
    }

    /**
     * Ensures organizations is present when track or user data extensions are set, so that
     * the serialized form stays readable by older versions.
     */
    private void setOriganisationIfNeededForSerializationOnOldVersions() {
        if (this.organizations == null && (this.trackDataExtensions != null || this.userDataExtensions != null)) {
            // Only a null organizations array is replaced. An existing array is kept even when it
            // is empty.
            this.organizations = new String[]{};  // Zero length marker
        }
    }
}
