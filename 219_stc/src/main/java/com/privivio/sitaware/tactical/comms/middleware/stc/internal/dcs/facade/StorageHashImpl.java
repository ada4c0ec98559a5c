package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

/**
 * A hash of a stored DCS object: its value, held as the version, and its size in bits, held as the
 * expire time of the metadata.
 */
class StorageHashImpl implements FragmentMetadata {

    private final int value;
    private final int size;

    StorageHashImpl(int value, int size) {
        this.value = value;
        this.size = size;
    }

    @Override
    public long getVersion() {
        return value;
    }

    @Override
    public int getExpireTime() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FragmentMetadata)) {
            return false;
        }
        FragmentMetadata other = (FragmentMetadata) o;
        return value == other.getVersion() && size == other.getExpireTime();
    }

    @Override
    public int hashCode() {
        return 31 * value + size;
    }

    @Override
    public String toString() {
        return Integer.toHexString(value);
    }
}
