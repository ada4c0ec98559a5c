package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.b.a;

import com.privivio.sitaware.framework.utility.io.BitIterator;

/**
 * Keeps the raw type id and length beside the resolved type, so both stay available when the type
 * is Unknown.
 */
public class PackageInfo {

    private final PackageType packageType;
    private final byte rawTypeId;
    private final byte rawLength;
    private final BitIterator bitIterator;

    public PackageInfo(PackageType packageType, byte rawTypeId, byte rawLength, BitIterator bitIterator) {
        this.packageType = packageType;
        this.rawTypeId = rawTypeId;
        this.rawLength = rawLength;
        this.bitIterator = bitIterator;
    }

    public PackageType getPackageType() {
        return packageType;
    }

    public BitIterator getBitIterator() {
        return bitIterator;
    }

    /**
     * Package type id as it's represented by the raw data.
     *
     * @return Raw type id part of the package.
     */
    public byte getRawTypeId() {
        return rawTypeId;
    }

    /**
     * Package length as it's represented by the raw data.
     *
     * @return Package length.
     */
    public byte getRawLength() {
        // Signed byte: lengths above 127 read negative, e.g. 200 gives -56; mask with 0xFF for the
        // unsigned value.
        return rawLength;
    }
}
