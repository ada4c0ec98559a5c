/*
 * Identifies a unit DCS object by payload type plus call sign, and falls back to the FFT id only
 * when the call sign is null. Equality, the Java hash code and the DCS id hash all follow this
 * rule. So two ids with the same call sign and payload type match even if their FFT ids differ.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id;

import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

/**
 * Unit DCS id identified by call sign, or by FFT id when no call sign is given.
 */
public class CallSignId implements UnitDcsId {
    private final String callSign;
    private final Long fftId;
    private final PayloadType payloadType;

    /**
     * Only payloadType is checked; callSign and fftId may both be null.
     */
    public CallSignId(String callSign, Long fftId, PayloadType payloadType) {
        ArgumentValidation.assertNotNull("payloadType", payloadType);
        this.callSign = callSign;
        this.fftId = fftId;
        this.payloadType = payloadType;
    }

    public String getCallSign() {
        return callSign;
    }

    public Long getFftId() {
        return fftId;
    }

    @Override
    public PayloadType getPayloadType() {
        return payloadType;
    }

    @Override
    public long getHashOfId(HashingAlgorithm hashingAlgorithm) {
        // Append payload type and call sign to the hash. If the call sign is absent, use the FFT ID instead:
        hashingAlgorithm.update(payloadType.getId());
        // For example, ("ALPHA", 7, Status) hashes Status's id and then "ALPHA", while (null, 7,
        // Status) hashes Status's id and then 7.
        if (this.getCallSign() != null) {
            hashingAlgorithm.update(this.getCallSign());
        } else {
            hashingAlgorithm.update(this.getFftId());
        }
        return hashingAlgorithm.getHash();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallSignId that = (CallSignId) o;

        if (payloadType != that.payloadType) return false;
        // A non-null call sign decides on its own; fftId is compared only when both call signs are
        // null.
        if (callSign != null) {
            return callSign.equals(that.callSign);
        } else if (that.callSign != null) {
            return false;
        }
        return fftId != null ? fftId.equals(that.fftId) : that.fftId == null;
    }

    @Override
    public int hashCode() {
        int result = callSign != null ? callSign.hashCode() : 0;
        // Mirrors equals: fftId joins the hash only when there is no call sign, so equal ids keep
        // equal hash codes.
        if (callSign == null)
            result = 31 * result + (fftId != null ? fftId.hashCode() : 0);
        result = 31 * result + (payloadType != null ? payloadType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CallSignId{" +
                "callSign='" + callSign + '\'' +
                ", fftId=" + fftId +
                ", payloadType=" + payloadType +
                '}';
    }
}
