package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

/**
 * Converts between a byte count and transmit time. Both methods use a linear curve of seconds =
 * slope * bytes + origin, and timeFactor scales the time.
 */
public class LatencyHelper {

    /**
     * This method will return the expected time spent while sending data.
     * The data sent must be for a single ring controlled by a single token holder that does not exceed the token insertion limit of a single token.
     * No other rings/no other token holders can transmit at the same time on the same physical network.
     * It decides how many milliseconds to allocate, based on how many bytes are to be sent.
     * @param totalBytes the amount of user data to send, plus the tokenring header size.
     * @param timeFactor the time modifier to adjust the latency.
     * @param bandwidthSlope the slope of the bandwidth curve.
     * @param bandWidthZeroOrigin the zero origin point of the bandwidth curve.
     * @return the number of milliseconds the token holder should allocate to send the amount of bytes.
     */
    public static int getTransmissionTimeMs(int totalBytes, double timeFactor, double bandwidthSlope, double bandWidthZeroOrigin) {
        // Below 530 bytes a fixed time is allowed. With timeFactor 1 this is 3500 ms; with
        // timeFactor 2 it is 1750 ms.
        if (totalBytes < 530) {
            return (int) (3500 / timeFactor);
        } else {
            // Seconds are turned into ms. For example, slope 0.002, origin 1.0, 1000 bytes and
            // factor 1 give (2 + 1) * 1000 = 3000 ms.
            return (int) Math.round((bandwidthSlope * totalBytes + bandWidthZeroOrigin) * 1000 / timeFactor);
        }
    }

    /**
     * This method will return the expected amount of bytes that can be transmitted within a token holding time frame.
     * The data sent must be for a single ring controlled by a single token holder that does not exceed the token insertion limit of a single token.
     * No other rings/no other token holders can transmit at the same time on the same physical network.
     * It decides how many bytes can be sent within the time frame.
     * @param maxTimeMs the maximum time in milliseconds to spend sending data before releasing the token.
     * @param timeFactor the time modifier to adjust the latency.
     * @param bandwidthSlope the slope of the bandwidth curve.
     * @param bandWidthZeroOrigin the zero origin point of the bandwidth curve.
     * @return the amount of bytes to send in a single iteration, before a token free computation is needed.
     */
    public static int getNumberOfBytesToTransmit(int maxTimeMs, double timeFactor, double bandwidthSlope, double bandWidthZeroOrigin) {
        // Here the time is multiplied by timeFactor, undoing the division getTransmissionTimeMs
        // applies to its result.
        double tokenHoldingMs = maxTimeMs * timeFactor;
        // Up to 2500 ms, a floor of 15 bytes is always returned.
        if (tokenHoldingMs <= 2500) {
            return 15;
        }
        if (tokenHoldingMs < 3000) {
            // Between 2500 and 3000 ms a fixed curve applies, not the configured one. For example,
            // 2700 ms gives (2.7 - 2.495) / 0.0018 = 113 bytes after truncation.
            return (int) ((tokenHoldingMs / 1000 - 2.495) / 0.0018);
        } else {
            // This inverts the curve in getTransmissionTimeMs. For example, 4000 ms with slope
            // 0.002 and origin 1.0 gives (4 - 1) / 0.002 = 1500 bytes. The int cast truncates.
            return (int) ((tokenHoldingMs / 1000 - bandWidthZeroOrigin) / bandwidthSlope);
        }

    }
}
