package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.session;

/**
 * Maintains a rolling window of a number of windows to transmit. Decreases size when there is indication of congestion
 * on the network. Will step down to a configured minimum.
 */
public class CongestionWindow {

    /**
     * Number of windows allowed in flight
     */
    private int window;

    /**
     * Maximum number of windows to permit in flight
     */
    private final int maxWindow;

    /**
     * Minimum number of windows to permit in flight
     */
    private final int minWindow;

    /**
     * Constructor. Sets the number of segments allowed to be in flight to window at default
     *
     * @param window current number of windows in flight
     */
    public CongestionWindow(int window, int maxWindow, int minWindow) {
        this.maxWindow = maxWindow;
        this.minWindow = minWindow;
        this.window = window;
    }

    /**
     * Update the current window.
     * @param roundtrip ms time to process a single window over the network
     * @param segments previously in flight - these were sent over roundtrip time period
     * @param segmentSize number of bytes in each segment
     * @param packetSize number of bytes in packet
     */
    public void update(long roundtrip, int segments, int segmentSize, int packetSize) {
        // Grow is checked first. A grown window is still above segments, so one call never both
        // grows and shrinks.
        boolean withinLimit = isWithinBudget(roundtrip, segmentSize, packetSize);
        if (withinLimit && segments < window) {
            grow();
        }

        // Running over budget always shrinks, even when fewer segments than the window were in
        // flight.
        if (segments > window || !withinLimit) {
            shrink();
        }
    }

    public int getWindow() {
        return window;
    }

    /**
     * Increase the window up to a limit
     */
    private void grow() {
        if (window < maxWindow) {
            ++window;
        }
    }

    /**
     * Decrease the window down to a limit
     */
    private void shrink() {
        if (window > minWindow) {
            --window;
        }
    }

    /**
     * Check whether the round trip was within a reasonable response interval considering the data provided. The parameters
     * provide information to calculate the test from
     *
     * @param roundtrip ms elapsed from the transmission before response from network level processing end
     * @param segmentSize size of the transfer segment
     * @param packetSize number of bytes in packet
     * @return evaluated success response for test
     */
    private boolean isWithinBudget(long roundtrip, int segmentSize, int packetSize) {
        if (segmentSize <= 0) {
            // A zero size would divide by zero. It counts as over budget, so update shrinks the
            // window.
            return false; //Non-positive segment size not possible
        }

        // This is int arithmetic before widening, so packetSize * 8000 must stay below
        // Integer.MAX_VALUE. Example: packet 256 and segment 1024 give 2000, allowing a roundtrip
        // of 4000 ms.
        long windowsPerSecond = packetSize * 8 * 1000 / segmentSize;
        long nwLayerRtMarginSecs = 2;
        long ntwkLayerRoundTripMax = nwLayerRtMarginSecs * windowsPerSecond;

        return roundtrip <= ntwkLayerRoundTripMax;
    }
}
