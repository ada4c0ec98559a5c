package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

/**
 * How an encoded object is cut into fragments: how many, the header bits of each, and the payload
 * bytes of each fragment and of the last one.
 */
class FragmentPlan {

    private final int fragmentCount;
    private final int headerLength;
    private final int fragmentPayloadSize;
    private final int lastFragmentPayloadSize;

    FragmentPlan(int fragmentCount, int headerLength, int fragmentPayloadSize, int lastFragmentPayloadSize) {
        this.fragmentCount = fragmentCount;
        this.headerLength = headerLength;
        this.fragmentPayloadSize = fragmentPayloadSize;
        this.lastFragmentPayloadSize = lastFragmentPayloadSize;
    }

    int getFragmentCount() {
        return fragmentCount;
    }

    int getHeaderLength() {
        return headerLength;
    }

    int getFragmentPayloadSize() {
        return fragmentPayloadSize;
    }

    int getLastFragmentPayloadSize() {
        return lastFragmentPayloadSize;
    }
}
