package com.privivio.sitaware.tactical.comms.service.fft.a.c;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * DCS object used to map name info between GNSc and clients
 */
public class NamingDcsObject extends DcsObjectBase<Long> implements Externalizable {

    private static final String EXTERNAL_ID_CUSTOM_KEY = "E";
    private static final String REMOTE_CUSTOM_KEY = "R";
    private static final String DUPLICATE_CUSTOM_KEY = "D";
    private static final String MOUNTED_CALL_SIGNS_CUSTOM_KEY = "M";
    private static final String MOUNTED_CALL_SIGNS_CUSTOM_KEY_DELIMITER = ",";

    public enum TrackType {
        /**
         * VOB track. Only vehicleId and callsigns registered by STC.
         */
        Stc(1),
        
        /**
         * Aggregated track
         */
        Aggregated(2),
        
        /**
         * Remote track
         */
        Remote(3);
        
        private final int priority;
        
        private TrackType(int priority) {
            this.priority = priority;
        }
        
        /**
         * A lower number means a higher priority, so Stc outranks Aggregated, which outranks
         * Remote.
         */
        public boolean isHigherPriorityThan(TrackType other) {
            return priority < other.priority;
        }
        
        public boolean isLowerPriorityThan(TrackType other) {
            return priority > other.priority;
        }
    }

    /**
     * Static and shared by every instance. Six hours is 21,600,000 ms. Changed through
     * setTimeToLive.
     */
    public static long NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS = 6 * 60 * 60 * 1000;
    
    private byte[] extraData = null;

    private String vehicleId;
    private String[] callSigns;
    private Integer hashOfId = null; // cached at first use

    // The symbolCode and subSymbolCode from the Naming GNSc record
    private String symbolCode = null;
    private String subSymbolCode = null;
    private String[] externalIds;
    private Boolean remote; // Null = false
    private Boolean duplicate; // Null = false
    private String[] mountedCallSigns;
    private Byte positionDcsId;
    private Boolean inContact; // Null = false
    private Boolean captured; // Null = false
    private Integer[] missions;
    private String stcVersion;
    private String[] organizations;
    private String[] callSignAliases;
    private CustomAttributes customAttributes;
    
    // Priority for QoS, defaults to the maximum value
    private int qosPriority = Integer.MAX_VALUE;
    
    public static boolean flag;
    
    /**
     * Creates default NamingDcsObject.
     * (uses because of the required Externalizable interface)
     */
    public NamingDcsObject() {
        this(null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Creates a NamingDcsObject with defined values
     * 
     * @param id
     * @param version
     */
    public NamingDcsObject(Long id, long version) {
        this(id, version, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Creates NamingDcsObject with defined values
     * @param id underlying GNSc id
     * @param version timestamp
     * @param customAttributeMap - 
     * @param callSigns vehicle call-signs associated with this position (typically a single callsign or none)
     * @param vehicleId vehicle identifier (tracking code)
     * @param externalIds list of external id's for this determinedPosition
     * @param remote 
     * @param duplicate
     * @param mountedCallSigns
     * @param symbolCode MIL-STD-2525C (vehicle) Symbol code
     * @param subSymbolCode MIL-STD-2525C (vehicle) symbol modifier code
     * @param positionDcsId
     * @param inContact
     * @param captured
     * @param missions
     * @param stcVersion
     * @param callSignAliases
     * @param organizations 
     */
    public NamingDcsObject(Long id, long version, Map<String, String> customAttributeMap, String[] callSigns,
            String vehicleId, String[] externalIds, Boolean remote, Boolean duplicate, String[] mountedCallSigns,
            String symbolCode, String subSymbolCode, Byte positionDcsId, Boolean inContact, Boolean captured, Integer[] missions,
            String stcVersion, String[] callSignAliases, String[] organizations) {
        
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
        this.setMissions(missions);
        this.stcVersion = stcVersion;
        this.organizations = organizations;
        this.callSignAliases = callSignAliases;
        
        // Always non-null, even when every argument is null, as with the no-argument constructor,
        // which gives id null and version 0.
        this.customAttributes = new CustomAttributes(customAttributeMap);
    }

    /**
     * The write order here is the wire format and must match readExternal step for step: id,
     * version, QoS priority, extra data, call signs, vehicle id, symbol code, sub symbol code,
     * external ids, remote, duplicate, in contact, captured, mounted call signs, position DCS id,
     * missions, STC version, organizations, call sign aliases, custom attributes. Inserting,
     * removing or reordering a field on one side only misaligns every field after it. The cached
     * hash of the id is not written; it is rebuilt from the id on first use.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            out.writeLong(getId());
            out.writeLong(getVersion());
            
            out.writeInt(getQosPriority());

            // Extra data is written as a presence marker, then an int length, then the bytes, and
            // must stay in step with what ExternalizerReadHelper.readByteArray consumes.
            if (ExternalizerWriteHelper.markExistens(out, extraData)) {
                out.writeInt(extraData.length);
                out.write(extraData);
            }
        } catch (IOException e) {
            throw e;
        }
        try {
            
            ExternalizerWriteHelper.writeStringArray(out, callSigns);
            ExternalizerWriteHelper.writeUTF(out, vehicleId);
            ExternalizerWriteHelper.writeUTF(out, symbolCode);
            ExternalizerWriteHelper.writeUTF(out, subSymbolCode);
            
            ExternalizerWriteHelper.writeStringArray(out, externalIds);
            // Nullable Booleans go out as a presence marker followed by the value only when
            // present, so null stays distinct from false on the wire.
            if (ExternalizerWriteHelper.markExistens(out, remote)) {
                out.writeBoolean(remote);
            }

        } catch (IOException e) {
            throw e;
        }

        try {
            if (ExternalizerWriteHelper.markExistens(out, duplicate)) {
                out.writeBoolean(duplicate);
            }
        } catch (IOException e) {
            throw e;
        }

        try {
            if (ExternalizerWriteHelper.markExistens(out, inContact)) {
                out.writeBoolean(inContact);
            }
        } catch (IOException e) {
            throw e;
        }
        try {
            if (ExternalizerWriteHelper.markExistens(out, captured)) {
                out.writeBoolean(captured);
            }
        } catch (IOException e) {
            throw e;
        }

        
        try {
            ExternalizerWriteHelper.writeStringArray(out, mountedCallSigns);

            if (ExternalizerWriteHelper.markExistens(out, positionDcsId)) {
                out.writeByte(positionDcsId);
            }
        } catch (IOException e) {
            throw e;
        }
        
        ExternalizerWriteHelper.writeIntegerArray(out, missions);
        ExternalizerWriteHelper.writeUTF(out, stcVersion);
        ExternalizerWriteHelper.writeStringArray(out, organizations);
        ExternalizerWriteHelper.writeStringArray(out, callSignAliases);
        ExternalizerWriteHelper.writeStringStringMap(out, customAttributes.get());
    }

    /**
     * Reads in exactly the order writeExternal writes; see the field order listed there.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        try {
            setId(in.readLong());
            setVersion(in.readLong());
            setQosPriority(in.readInt());

            extraData = ExternalizerReadHelper.readByteArray(in);

            callSigns = ExternalizerReadHelper.readStringArray(in);
            vehicleId = ExternalizerReadHelper.readUTF(in);
            symbolCode = ExternalizerReadHelper.readUTF(in);
            subSymbolCode = ExternalizerReadHelper.readUTF(in);
            externalIds = ExternalizerReadHelper.readStringArray(in);

            // When the presence marker is absent the field is left as it was, which is null on an
            // instance made by the no-argument constructor.
            if (ExternalizerReadHelper.readExistens(in)) {
                remote = in.readBoolean();
            }
        } catch (IOException e) {
            throw e;
        }
        
        try {
            if (ExternalizerReadHelper.readExistens(in)) {
                 duplicate = in.readBoolean();
            }
        } catch (IOException e) {
            throw e;
        }
        
        try {
            if (ExternalizerReadHelper.readExistens(in)) {
                 inContact = in.readBoolean();
            }
        } catch (IOException e) {
            throw e;
        }
        
        try {
            if (ExternalizerReadHelper.readExistens(in)) {
                captured = in.readBoolean();
            }
        } catch (IOException e) {
            throw e;
        }
        
        try {
            mountedCallSigns = ExternalizerReadHelper.readStringArray(in);

            if (ExternalizerReadHelper.readExistens(in)) {
                positionDcsId = in.readByte();
            }
        } catch (IOException e) {
            throw e;
        }
        
        missions = ExternalizerReadHelper.readIntegerArray(in);
        stcVersion = ExternalizerReadHelper.readUTF(in);
        organizations = ExternalizerReadHelper.readStringArray(in);
        callSignAliases = ExternalizerReadHelper.readStringArray(in);
        
        // Always assigns a non-null CustomAttributes, so writeExternal and the getters can call
        // get() without a null check.
        customAttributes = new CustomAttributes(ExternalizerReadHelper.readStringStringMap(in));
    }

    /**
     * Resets all attributes and sets them to null
     */
    void reset() {
        // The id, version, extra data, QoS priority and cached hash are not reset.
        callSigns = null;

        vehicleId = null;

        symbolCode = null;

        subSymbolCode = null;

        externalIds = null;

        remote = null;

        duplicate = null;

        mountedCallSigns = null;

        positionDcsId = null;

        inContact = null;

        captured = null;

        missions = null;

        stcVersion = null;

        organizations = null;

        callSignAliases = null;
        
        // Set to an empty instance rather than null, so later calls to get() still work.
        customAttributes = new CustomAttributes();
    }

    /**
     * Gets the hash code for the Vob CDO object Id
     * @return hash key
     */
    public int getHashOfId() {
        // Computed lazily from the id with a 32-bit hash and then cached; it is not recomputed if
        // the id changes later.
        if (hashOfId == null) {
            HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
            hashingAlgorithm.update(getId());
            hashOfId = (int) hashingAlgorithm.getHash();
        }

        return hashOfId;
    }

    public int getQosPriority() {
        return qosPriority;
    }
    
    /**
     * Returns the stored value, so the call can be used inline.
     */
    public int setQosPriority(int qosPriority) {
        this.qosPriority = qosPriority;
        return this.qosPriority;
    }
    
    /**
     * Set time to live for a NamingDcsObject
     * @param timeToLiveInHours the time to live for a NamingDcsObject in hours.
     */
    public static void setTimeToLive(int timeToLiveInHours) {
        // The 1000L makes the last multiplication long arithmetic. For example, 24 hours gives
        // 86,400,000 ms. A value of zero or less disables expiry in hasExpired.
        NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS = timeToLiveInHours * 60 * 60 * 1000L;
    }
    
    /**
     * @return The complete map of custom attributes. The included keys should be
     * considered reserved.
     */
    public Map<String, String> getCustomAttributes() {
        return customAttributes.get();
    }
    
    /**
     * @param customAttributeMap The complete map of custom attributes. 
     * Any expected keys should be considered reserved.
     */
    public void setCustomAttributes(Map<String, String> customAttributeMap) {
        this.customAttributes = new CustomAttributes(customAttributeMap);
    }

    /**
     * The now deprecated remote, duplicate, mounted call signs and first external
     * id are still persisted in the external Naming DCS - but as custom attributes.
     * Call this method to obtain them in serialized from to persist in Naming DCS. 
     * Note that some other custom attributes _in addition_ are persisted.
     * @return Map with the old custom attributes
     */
    public Map<String, String> getOldCustomAttributes() {
        // Works on a clone, so this object's own custom attributes are not altered. The reserved
        // keys E, R, D and M are written over any custom attribute with the same key. Mounted call
        // signs are joined with a comma.
        CustomAttributes toAdd = customAttributes.clone();
        toAdd.setString(EXTERNAL_ID_CUSTOM_KEY, getFirstExternalId());
        toAdd.setBoolean(REMOTE_CUSTOM_KEY, this.remote);
        toAdd.setBoolean(DUPLICATE_CUSTOM_KEY, this.duplicate);
        toAdd.setStrings(MOUNTED_CALL_SIGNS_CUSTOM_KEY, MOUNTED_CALL_SIGNS_CUSTOM_KEY_DELIMITER, this.mountedCallSigns);
        return toAdd.get();
    }
    
    /**
     * The now deprecated remote, duplicate, mounted call signs and first external
     * id are still persisted in the external Naming DCS - but as custom attributes.
     * Call this method to parse the incoming serialized attributes. 
     * Note that some other custom attributes _in addition_ are persisted.
     * @param customAttributeMap Serialized form of custom attributes
     */
    public void setOldCustomAttributes(Map<String, String> customAttributeMap) {
        // Reverse of getOldCustomAttributes. The E id is added to the existing external ids rather
        // than replacing them. Remote, duplicate and mounted call signs keep their current values
        // when their key is absent. The reserved keys are removed before the rest is stored, so
        // they are not kept twice.
        CustomAttributes input = new CustomAttributes(customAttributeMap);
        addExternalId(input.getStringWithDefault(EXTERNAL_ID_CUSTOM_KEY, null));
        input.remove(EXTERNAL_ID_CUSTOM_KEY);
        this.remote = input.getBooleanWithDefault(REMOTE_CUSTOM_KEY, this.remote);
        input.remove(REMOTE_CUSTOM_KEY);
        this.duplicate = input.getBooleanWithDefault(DUPLICATE_CUSTOM_KEY, this.duplicate);
        input.remove(DUPLICATE_CUSTOM_KEY);
        this.mountedCallSigns = input.getStringsWithDefault(MOUNTED_CALL_SIGNS_CUSTOM_KEY, MOUNTED_CALL_SIGNS_CUSTOM_KEY_DELIMITER, this.mountedCallSigns);
        input.remove(MOUNTED_CALL_SIGNS_CUSTOM_KEY);
        this.customAttributes = input;
    }
    
    /**
     * The now deprecated mounted call signs are still persisted in the external Naming DCS - but as custom attributes.
     * Call this method to parse the serialized mounted call signs from the serilized custom attributes. 
     * Note that some other custom attributes _in addition_ are persisted.
     * @param customAttributeMap Serialized form where the mounted callsigns are embedded
     * @return Deserialized form
     */
    public static String[] getMountedCallSignsFromCustomAttributes(Map<String, String> customAttributeMap) {
        CustomAttributes input = new CustomAttributes(customAttributeMap);
        return input.getStringsWithDefault(MOUNTED_CALL_SIGNS_CUSTOM_KEY, MOUNTED_CALL_SIGNS_CUSTOM_KEY_DELIMITER, null);
    }
    
    /**
     * @return The vehicleId
     */
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * @param vehicleId The vehicleId to set
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * @return The callSigns
     */
    public String[] getCallSigns() {
        return callSigns;
    }

    /**
     * @param callSigns The callSigns to set
     */
    public void setCallSigns(String[] callSigns) {
        this.callSigns = callSigns;
    }

    /**
     * @return the subSymbolCode
     */
    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    /**
     * @param subSymbolCode the subSymbolCode to set
     */
    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    /**
     * @return the symbolCode
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
    * @param symbolCode the symbolCode to set
    */
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * @return The remote
     */
    public Boolean isRemote() {
        return remote != null ? remote : Boolean.FALSE;
    }
    
    /**
     * @return The captured
     */
    public Boolean isCaptured() {
        return captured != null ? captured : Boolean.FALSE;
    }

    /**
     * @param captured The captured to set
     */
    public void setCaptured(Boolean captured) {
        this.captured = captured;
    }

    /**
     * @return The inContact
     */
    public Boolean isInContact() {
        return inContact != null ? inContact : Boolean.FALSE;
    }

    /**
     * @param inContact The inContact to set
     */
    public void setInContact(Boolean inContact) {
        this.inContact = inContact;
    }

    public void mergeMountedCallSigns(String[] mountedCallSignsToMerge) {
        // A null argument leaves the current call signs untouched. The union drops duplicates and
        // does not keep the order.
        if(mountedCallSignsToMerge != null) {
            Set<String> newCallSignSet = new HashSet<>();
            if (mountedCallSigns != null) {
                newCallSignSet.addAll(Arrays.asList(mountedCallSigns));
            }
            newCallSignSet.addAll(Arrays.asList(mountedCallSignsToMerge));
            mountedCallSigns = newCallSignSet.toArray(new String[newCallSignSet.size()]);
        }
    }

    /**
     * True only when both flags are set, which is the state createEmptyDuplicateRemote produces.
     */
    public Boolean isDeleted() {
        return isDuplicate() && isRemote();
    }

    /**
     * In contrast to {@link #setCustomAttributes} this method
     * merges the specified attributes with the ones already set.
     * @param serialized the map of attributes to merge
     */
    public void mergeCustomAttributes(Map<String, String> serialized) {
        // Incoming values overwrite existing values with the same key, and existing keys not in
        // the argument are kept. The argument must not be null.
        CustomAttributes toAdd = this.customAttributes.clone();
        for (Map.Entry<String, String> entry : serialized.entrySet()) {
            toAdd.setString(entry.getKey(), entry.getValue());
        }
        this.customAttributes = toAdd;
    }

    /**
     * @return The type of track this naming is assoicated with
     */
    public TrackType getTrackType() {
        // A remote object with no external id array or exactly one id is Remote. A remote object
        // with an empty array, or with two or more ids, is Aggregated. Anything not remote is Stc.
        if (this.isRemote()) {
            if (externalIds == null || externalIds.length == 1) {
                return TrackType.Remote;
            } else {
                return TrackType.Aggregated;
            }
        } else {
            return TrackType.Stc;
        }
    }
    
    /**
     * Returns the ids present in other but not in this object. The empty set returned for a null
     * array in other is immutable.
     */
    public Set<String> getExternalIdsOnlyIn(NamingDcsObject other) {
        if (other.getExternalIds() == null) {
            return Collections.emptySet();
        }
        final Set<String> externalIdsSet = new HashSet<>(Arrays.asList(other.getExternalIds()));
        if (this.getExternalIds() == null) {
            return externalIdsSet;
        }
        for (String externalId : this.getExternalIds()) {
            externalIdsSet.remove(externalId);
        }
        return externalIdsSet;
    }
    
    public boolean externalIdsEquals(NamingDcsObject other) {
        // A null array and an empty array are treated alike. Otherwise the order of the ids is
        // ignored.
        boolean otherExternalIdsEmpty = other.getExternalIds() == null || other.getExternalIds().length == 0;
        boolean myExternalIdsEmpty = this.getExternalIds() == null || this.getExternalIds().length == 0;
        if (otherExternalIdsEmpty && myExternalIdsEmpty) {
            // Both empty sets considered equal
            return true;
        } else  if (!otherExternalIdsEmpty && !myExternalIdsEmpty) {
            if (other.getExternalIds().length != this.getExternalIds().length) {
                return false;
            }
            return new HashSet<String>(Arrays.asList(other.getExternalIds())).containsAll(Arrays.asList(this.getExternalIds()));
        } else {
            // Only one of the two external ids was empty
            return false;
        }
    }
    
    /**
     * @param remote true if Naming is remote
     */
    public void setRemote(Boolean remote) {
        this.remote = remote;
    }

    /**
     * Always returns null.
     */
    public Boolean isInvalidRemote() {
        return null;
    }
    
    /**
     * @param is ignored, only present for GNSc compatibility
     */
    public void setInvalidRemote(Boolean is) {
        // ignore but keep for GNSc compatibility
    }

    /**
     * @return The duplicate
     */
    public Boolean isDuplicate() {
        return duplicate != null ? duplicate : Boolean.FALSE;
    }

    /**
     * @param duplicate The duplicate to set
     */
    public void setDuplicate(Boolean duplicate) {
        this.duplicate = duplicate;
    }

    /**
     * Always returns null.
     */
    public Boolean isInvalidDuplicate() {
        return null;
    }
    
    /**
     * @param is ignored, only present for GNSc compatibility
     */
    public void setInvalidDuplicate(Boolean is) {
        // ignore but keep for GNSc compatibility
    }

    /**
     * @return The externalIds
     */
    public String[] getExternalIds() {
        return externalIds;
    }

    /**
     * @return First of getExternalIds().
     */
    public String getFirstExternalId() {
        String externalId = null;
        if (getExternalIds() != null && getExternalIds().length > 0) {
            externalId = getExternalIds()[0];
        }
        return externalId;
    }
    
    /**
     * @param externalIds The externalIds to set
     */
    public void setExternalIds(String ...externalIds) {
        this.externalIds = externalIds;
    }

    /**
     * @param externalId id to add to externalIds property, unless it is already present
     */
    public void addExternalId(String externalId) {
        // A null id is ignored.
        if (externalId == null) {
            return;
        }
        if (externalIds == null) {
            externalIds = new String[] {externalId};
        } else {
            // Going through a HashSet drops duplicates but also loses the order. As a result
            // getFirstExternalId, and the E key built from it, may change after an add.
            Set<String> set = new HashSet(Arrays.asList(externalIds));
            set.add(externalId);
            externalIds = set.toArray(new String[set.size()]);
        }
    }

    /**
     * @param externalId id to remove from externalIds property, if present
     */
    public void removeExternalId(String externalId) {
        if (externalIds != null && externalIds.length > 0) {
            // This can leave an empty array rather than null. For a remote object, getTrackType
            // then reports Aggregated.
            Set<String> set = new HashSet(Arrays.asList(externalIds));
            set.remove(externalId);
            externalIds = set.toArray(new String[set.size()]);
        }
    }
    
    /**
     * @return The mountedCallSigns
     */
    public String[] getMountedCallSigns() {
        return mountedCallSigns;
    }

    /**
     * @param mountedCallSigns The mountedCallSigns to set
     */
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
     * Use SensorsDcsObject.sensorId instead
     *
     * @return The zero-based index position ("sensor id") of the IGNSS or MGNSS located capturing this record data. -1 means this is unknown.
     */
    @Deprecated
    public Byte getPositionDcsId() {
        return positionDcsId;
    }

    /**
      * Use SensorsDcsObject.sensorId instead
     * @param positionDcsId The zero-based index position ("sensor id") of the IGNSS or MGNSS located capturing this record data. -1 means this is unknown.
     */
    @Deprecated
    public void setPositionDcsId(Byte positionDcsId) {
        this.positionDcsId = positionDcsId;
    }
    
    /**
     * @return extraData
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * @param extraData the extraData to set
     */
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return "NamingDcsObject{" + "vehicleId='" + vehicleId + '\''
                + ", callSigns=" + (callSigns == null ? null : Arrays.asList(callSigns))
                + ", stcVersion=" + stcVersion
                + ", callSignAliases=" + (callSignAliases == null ? null : Arrays.asList(callSignAliases)) 
                + ", Organizations=" + (organizations == null ? null : Arrays.asList(organizations))
                + ", missions=" + (missions == null ? null : Arrays.asList(missions))
                + ", customAttributes=" + customAttributes
                + '}';
    }

    /**
     * Returns true if this NamingDcsObject is "old"
     * @param now the current time 
     */
    public boolean hasExpired(long now) {
        // Version is read as a millisecond timestamp here. An interval of zero or less turns
        // expiry off. The comparison is strict: with version 1,000 and the default interval of
        // 21,600,000, the object has expired at now = 21,601,001 but not at 21,601,000.
        return NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS > 0 
                && getVersion() + NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS < now;
    }

    /**
     * The maximum age the HasExpiry property will use in milliseconds
     * @return the maximum age in milliseconds
     */
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return NAMING_EXPIRY_INTERVAL_IN_MILLISECONDS;
    }

	/**
	 * Guarantees the version grows by at least one second. With a version of 5,000, a current time
	 * of 5,500 gives 6,000, while a current time of 7,000 gives 7,000.
	 */
	public void assureNewestLocalVersion(long currentTime) {
		long plusSeconds = getVersion() + 1000;
		if (plusSeconds <= currentTime) {
			setVersion(currentTime);
		} else {
			setVersion(plusSeconds);
		}
	}

    /**
     * Keeps only the id, inContact and captured from the input, and marks the copy both remote and
     * duplicate. Its version is then moved past the input's version, so the copy supersedes it.
     */
    public static NamingDcsObject createEmptyDuplicateRemote(NamingDcsObject in) {
        NamingDcsObject copy = new NamingDcsObject(
                in.getId(), 
                in.getVersion(), 
                null, null, null, null, 
                Boolean.TRUE, 
                Boolean.TRUE, 
                null, null, null, null, 
                in.isInContact(), 
                in.isCaptured(), 
                null, null, null, null);
        copy.assureNewestLocalVersion(SystemTimeProvider.getTime());
        return copy;
    }
    
    /**
     * Unlike the overload above, the version is used exactly as given, with no bump.
     */
    public static NamingDcsObject createEmptyDuplicateRemote(long id, long version) {
        return new NamingDcsObject(
                id, 
                version, 
                null, null, null, null, 
                Boolean.TRUE, 
                Boolean.TRUE, 
                null, null, null, null, 
                null, 
                null, 
                null, null, null, null);
    }

    /**
     * This is supposed to be used in case the GNSc id provided in the DER has
     * already expired and we are also waiting to remove hasExpired naming records with the same.
     * @param original to copy
     * @param newId to use
     * 
     * @return new NamingDcsObject where the contents is the same as what is provided in <code>original</code>, but where the id is changed to <code>newId</code>.
     */
    public static NamingDcsObject createCloneWithNewId(NamingDcsObject original, long newId) {
        // Extra data, QoS priority and position DCS id are not carried over. The clone gets the
        // default QoS priority and a null position DCS id. Array fields are passed by reference,
        // so the clone shares them with the original. Null remote, duplicate, inContact and
        // captured values become FALSE in the clone.
        ArgumentValidation.assertNotNull("original", original);
        return new NamingDcsObject(newId, 
                original.getVersion(), 
                original.getCustomAttributes(),
                original.getCallSigns(), 
                original.getVehicleId(), 
                original.getExternalIds(), 
                original.isRemote(), 
                original.isDuplicate(), 
                original.getMountedCallSigns(), 
                original.getSymbolCode(), 
                original.getSubSymbolCode(), 
                null, 
                original.isInContact(), 
                original.isCaptured(), 
                original.getMissions(), 
                original.getStcVersion(), 
                original.getCallSignAliases(), 
                original.getOrganizations());
    }
    
    /**
     * Checks if two NamingDcsObject has identical contents
     * @param first first NamingDcsObject
     * @param second second NamingDcsObject
     */
	public static boolean namingObjectContentsEquals(NamingDcsObject first, NamingDcsObject second) {
		// Compares raw fields, so a null flag and FALSE count as different. The id, the version
		// and the cached hash take no part in the comparison.
		return
			Arrays.equals(first.extraData, second.extraData) &&
			MiscTools.nullSafeEquals(first.vehicleId, second.vehicleId) &&
			Arrays.equals(first.callSigns, second.callSigns) &&
			MiscTools.nullSafeEquals(first.symbolCode, second.symbolCode) &&
			MiscTools.nullSafeEquals(first.subSymbolCode, second.subSymbolCode) &&
			Arrays.equals(first.externalIds, second.externalIds) &&
			MiscTools.nullSafeEquals(first.remote, second.remote) && 
			MiscTools.nullSafeEquals(first.duplicate, second.duplicate) &&
			Arrays.equals(first.mountedCallSigns, second.mountedCallSigns) &&
			Arrays.equals(first.missions, second.missions) && 
			MiscTools.nullSafeEquals(first.positionDcsId, second.positionDcsId) &&
			MiscTools.nullSafeEquals(first.inContact, second.inContact) && 
			MiscTools.nullSafeEquals(first.captured, second.captured) &&
			MiscTools.nullSafeEquals(first.stcVersion, second.stcVersion) &&
			Arrays.equals(first.organizations, second.organizations) &&
			Arrays.equals(first.callSignAliases, second.callSignAliases) &&
			MiscTools.nullSafeEquals(first.customAttributes, second.customAttributes) && 
			first.qosPriority == second.qosPriority;
	}
}
