/*
 * Carries either a Holdings object or an attachment reference, plus optional extra bytes, as a DCS
 * payload. Both expiry methods use the same fixed interval of three days. equals and hashCode use
 * all three fields and compare the byte array by content.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload;

import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsPayloadObject;

import java.util.Arrays;

/**
 * Serializable version of the digital object model Holdings object.
 *
 */
@DontObfuscateClass
public class HoldingsPayloadObject implements DcsPayloadObject {
    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, small enough that the int multiplication does not
     * overflow before widening to long.
     */
    private static final long HOLDINGS_EXPIRY_TIME_MS = 3 * 24 * 60 * 60 * 1000;

    private String attachmentReference;
    private Holdings holdings;
    private byte[] extraData = null;

    /**
     * Construct blank HoldingsPayloadObject.
     */
    public HoldingsPayloadObject() {
    }

    /**
     * Only the attachment reference is set; holdings stays null.
     */
    public HoldingsPayloadObject(String attachmentReference) {
        this.attachmentReference = attachmentReference;
    }

    /**
     * Only holdings is set; the attachment reference stays null.
     */
    public HoldingsPayloadObject(Holdings holdings) {
        this.holdings = holdings;
    }

    public String getAttachmentReference() {
        return attachmentReference;
    }

    public void setAttachmentReference(String attachmentReference) {
        this.attachmentReference = attachmentReference;
    }

    @Override
    public Long getExpireTime(final long dcsVersion) {
        // The expiry is the given version plus the fixed interval; for example 1,000 gives
        // 259,201,000.
        return dcsVersion + HOLDINGS_EXPIRY_TIME_MS;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return HOLDINGS_EXPIRY_TIME_MS;
    }

    /**
     * Returns the extraData reference
     *
     * @return extraData
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the extraData reference to be a specified byte array
     *
     * @param extraData a byte array with extra data
     */
    public void setExtraData(final byte[] extraData) {
        // The array is stored without copying, so later writes to the caller's array change this
        // object's equality and hash.
        this.extraData = extraData;
    }

    public Holdings getHoldings() {
        return holdings;
    }

    public void setHoldings(Holdings holdings) {
        this.holdings = holdings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HoldingsPayloadObject that = (HoldingsPayloadObject) o;

        if (attachmentReference != null ? !attachmentReference.equals(that.attachmentReference) : that.attachmentReference != null)
            return false;
        if (holdings != null ? !holdings.equals(that.holdings) : that.holdings != null) return false;
        // Arrays.equals compares contents, and two null arrays count as equal.
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects get equal hashes;
        // Arrays.hashCode(null) is 0.
        int result = attachmentReference != null ? attachmentReference.hashCode() : 0;
        result = 31 * result + (holdings != null ? holdings.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
