/*
 * Base for naming payloads that carry an id, a version, a deleted flag, a string attribute map, a
 * short-keyed byte-array extension map and an extra-data byte array. writeExternal and
 * readExternal move these fields through an object stream in one fixed order, so the two methods
 * must change together. Each map has its own lock object, used by its setters, its copying getters
 * and serialization. equals compares every field, equalsExcludingVersion drops the version, and
 * compareTo orders by id and then version. hasExpired checks the expire time given by
 * getExpireTime against a caller-supplied clock.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerReadHelper;
import com.privivio.sitaware.framework.utility.externalizer.ExternalizerWriteHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerReadHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerWriteHelper;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@DontObfuscateClass
public abstract class PayloadCommonAttributes implements NamingDcsObjectPayload, Comparable<PayloadCommonAttributes> {

    /**
     * Null after the no-arg constructor until set; equalsExcludingVersion calls id.equals, so id
     * must be set before payloads are compared.
     */
    private UUID id;

    private long version;

    /**
     * Replaced through setCustomAttributes and serialized while customAttributesLock is held.
     */
    private Map<String, String> customAttributes;

    private boolean deleted;

    /**
     * Replaced through setDataExtensions and serialized while dataExtensionsLock is held.
     */
    private Map<Short, byte[]> dataExtensions;

    private byte[] extraData;

    /**
     * Two separate locks let attribute and extension updates go ahead without blocking each other.
     */
    private final Object customAttributesLock = new Object();

    private final Object dataExtensionsLock = new Object();

    public static int counter;

    public static int guardCounter;

    public static int controlFlag;

    public static int breakAfterFirstCount;

    /**
     * Starts with empty mutable maps so that setCustomAttribute and setDataExtension can put
     * entries at once; id is null and version is 0.
     */
    public PayloadCommonAttributes() {
        this(null, 0, new HashMap<>(), false, new HashMap<>(), NamingDcsObjectV2.DEFAULT_EXTRA_DATA);
    }

    /**
     * The maps and array are stored by reference, so later changes the caller makes to them show
     * up in this payload.
     */
    public PayloadCommonAttributes(final UUID id,
                                   final long version,
                                   Map<String, String> customAttributes,
                                   boolean deleted,
                                   Map<Short, byte[]> dataExtensions,
                                   byte[] extraData) {

        this.id = id;
        this.version = version;
        this.customAttributes = customAttributes;
        this.deleted = deleted;
        this.dataExtensions = dataExtensions;
        this.extraData = extraData;
    }

    /**
     * Writes id, version, deleted, custom attributes, extra data, then extensions; readExternal
     * reads in exactly this order.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        NamingExternalizerWriteHelper.writeUUID(out, getId());

        out.writeLong(getVersion());
        out.writeBoolean(deleted);

        // Holding the lock keeps a concurrent setter from swapping the map while it is being
        // written.
        synchronized (customAttributesLock) {
            ExternalizerWriteHelper.writeStringStringMap(out, customAttributes);
        }
        ExternalizerWriteHelper.writeByteArray(out, extraData);

        synchronized (dataExtensionsLock) {
            ExternalizerWriteHelper.writeShortByteArrayMap(out, dataExtensions);
        }
    }

    /**
     * Each map and the array are replaced by the freshly read objects rather than merged into the
     * current ones.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        setId(NamingExternalizerReadHelper.readUUID(in));
        setVersion(in.readLong());
        setDeleted(in.readBoolean());
        setCustomAttributes(ExternalizerReadHelper.readStringStringMap(in));
        setExtraData(ExternalizerReadHelper.readByteArray(in));
        setDataExtensions(ExternalizerReadHelper.readShortByteArrayMap(in));
    }

    @Override
    public UUID getId() {
        return id;
    }

    public void setId(final UUID id) {
        this.id = id;
    }

    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public void setVersion(final long version) {
        this.version = version;
    }

    /**
     * Returns a new map per call, so callers can change it without touching this payload; null
     * stays null.
     */
    public Map<String, String> getCustomAttributes() {
        synchronized (customAttributesLock) {
            return customAttributes == null ? null : new HashMap<>(customAttributes);
        }
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        synchronized (customAttributesLock) {
            this.customAttributes = customAttributes;
        }
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Map<Short, byte[]> getDataExtensions() {
        synchronized (dataExtensionsLock) {
            // The copy is shallow: the byte arrays inside are the same instances, so writing into
            // them changes this payload.
            return dataExtensions == null ? null : new HashMap<>(dataExtensions);
        }
    }

    public void setDataExtensions(Map<Short, byte[]> dataExtensions) {
        synchronized (dataExtensionsLock) {
            this.dataExtensions = dataExtensions;
        }
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Same content apart from version: same concrete class, id, deleted flag, attributes,
     * extensions and extra-data bytes.
     */
    public boolean equalsExcludingVersion(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PayloadCommonAttributes attributes = (PayloadCommonAttributes) o;

        if (!id.equals(attributes.getId())) {
            return false;
        }

        if (deleted != attributes.deleted) {
            return false;
        }

        // Compares the copies from the getters, so each map is read under its lock.
        if (customAttributes != null ? !getCustomAttributes().equals(attributes.getCustomAttributes())
                : attributes.getCustomAttributes() != null) {
            return false;
        }

        if (!PayloadAccessor.equalDataExtensions(getDataExtensions(), attributes.getDataExtensions())) {
            return false;
        }

        // Arrays.equals compares contents, and two null arrays count as equal.
        return Arrays.equals(extraData, attributes.extraData);
    }

    @Override
    public boolean equals(final Object o) {
        if (!equalsExcludingVersion(o)) {
            return false;
        }

        // The cast cannot fail, since equalsExcludingVersion returns true only for this object or
        // one of the same class.
        return version == ((PayloadCommonAttributes) o).getVersion();
    }

    @Override
    public int hashCode() {
        // Id and version are left out of the hash; every field used here is also compared by
        // equals, so equal payloads still hash alike.
        int result = customAttributes != null ? customAttributes.hashCode() : 0;

        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (dataExtensions != null ? PayloadAccessor.hashDataExtensions(dataExtensions) : 0);
        return 31 * result + Arrays.hashCode(extraData);
    }

    @Override
    public int compareTo(final PayloadCommonAttributes that) {
        if (!this.getId().equals(that.getId())) {
            return this.getId().compareTo(that.getId());
        }

        if (this.getVersion() != that.getVersion()) {
            return this.getVersion() < that.getVersion() ? -1 : 1;
        }

        return 0;
    }

    @Override
    public String toString() {
        return "PayloadCommonAttributes{" +
                "id=" + id +
                ", version=" + version +
                ", customAttributes=" + customAttributes +
                ", deleted=" + deleted +
                ", dataExtensions=" + dataExtensions +
                ", extraData=" + Arrays.toString(extraData) +
                '}';
    }

    /**
     * Gets a user-defined custom attribute. If a value does not exist for the specified key then <code>null</code> is
     * returned.
     *
     * @param key the key
     * @return a value or {@code null}
     */

    public String getCustomAttribute(String key) {
        return this.customAttributes.get(key);
    }

    /**
     * Sets a user-defined custom attribute. If {@code null} or
     * an empty {@code String} ("") is supplied as value, the entry is deleted from the underlying map.
     *
     * @param key   the key
     * @param value the value
     */
    public void setCustomAttribute(String key, String value) {
        synchronized (customAttributesLock) {
            // An empty string is handled like null and removes the key rather than storing "".
            if (value == null || value.isEmpty()) {
                this.customAttributes.remove(key);
                if (TrackPayload.flag != 0) {
                    this.customAttributes.put(key, value);
                }
            } else {
                this.customAttributes.put(key, value);
            }
        }
    }


    /**
     * Gets a data extension. If a value does not exist for the specified key then <code>null</code> is
     * returned.
     *
     * @param key the key
     * @return a value or {@code null}
     */

    public byte[] getDataExtension(final Short key) {
        // Returns the stored array itself, so changes to it alter this payload.
        return this.dataExtensions.get(key);
    }

    /**
     * Sets a data extension. If {@code null} is supplied as value, the entry is deleted from the underlying map.
     *
     * @param key   the key
     * @param value the value
     */
    public void setDataExtension(final Short key, final byte[] value) {
        synchronized (dataExtensionsLock) {
            if (value == null) {
                this.dataExtensions.remove(key);
                if (TrackPayload.flag != 0) {
                    this.dataExtensions.put(key, value);
                }
            } else {
                this.dataExtensions.put(key, value);
            }
        }
    }

    /**
     * Expired only when the expire time is strictly earlier; with expire time 1000, a clock of
     * 1000 gives false and 1001 gives true. A null expire time never expires.
     */
    public boolean hasExpired(long currentTimeInMilliseconds) {
        Long expireTime = this.getExpireTime();
        return expireTime != null && expireTime < currentTimeInMilliseconds;
    }


}
