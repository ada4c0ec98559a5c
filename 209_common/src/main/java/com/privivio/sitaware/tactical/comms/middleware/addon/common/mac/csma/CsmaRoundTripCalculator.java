package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.csma;

/**
 * Helper class for calculating the round trip time in a CSMA network.
 * <p>
 * The round trip time consists of a number of data message transmission times plus a number of back-off times.
 */
public class CsmaRoundTripCalculator {

    /**
     * Calculates the estimated round trip time using the provided parameters.
     *
     * @param noNetworkParticipants number of network participants in the csma network.
     * @param minBackoff the minimum back off to wait.
     * @param maxBackoff the maximum back off to wait.
     * @param networkMtuSize the MTU size in the network generally. The lowest MTU of all endpoints in the network should be provided.
     * @param transmissionBandwidth the bandwidth for transmissions in the network generally. The lowest bandwidth of all endpoints in the network should be provided.
     * @return the estimated round trip time.
     */
    public static int estimateRoundTripTime(int noNetworkParticipants, int minBackoff, int maxBackoff, int networkMtuSize, int transmissionBandwidth) {
        // Expected smallest of n uniform draws over an interval is interval / (n + 1), shifted by
        // minBackoff. Example: min 10, max 100, 9 participants gives 90 / 10 + 10 = 19.
        final int estWinningBackoff = estimateMin(maxBackoff - minBackoff, noNetworkParticipants) + minBackoff;
        // Bits times 1000 over bits per second gives milliseconds, rounded up. Example: 1000 bytes
        // at 8000 gives 1000.
        final int transmissionTimeOneMtu = (int) Math.ceil((networkMtuSize * 8 * 1000.0) / transmissionBandwidth);
        // Integer division, so 5 participants count as 2 winning back-offs and 1 participant as
        // none.
        final int sumBackOffs = (noNetworkParticipants / 2) * estWinningBackoff;

        // Two MTU transmission times, one for each direction of the round trip.
        return transmissionTimeOneMtu * 2 + sumBackOffs;
    }

    private static int estimateMin(int randomBackoffInterval, int numberOfNetworkParticipants) {
        return (int) Math.round(((double) randomBackoffInterval / ((double) numberOfNetworkParticipants + 1)));
    }
}
