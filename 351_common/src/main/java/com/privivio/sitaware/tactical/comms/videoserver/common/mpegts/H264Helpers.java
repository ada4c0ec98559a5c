/*
 * Checks MPEG-TS packets for random-access points.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

public class H264Helpers {

    private H264Helpers() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * True only when the packet starts a payload unit and carries an adaptation field with its
     * random access indicator set.
     */
    public static boolean isKeyFramePacket(TsPacket packet) {
        if(!packet.getHeader().hasPayloadUnitStartIndicator())
            return false;
        if(packet.getHeader().hasAdaptationField()) {
            return packet.getAdaptationField().isRandomAccessIndicator();
        }
        else {
            return false;
        }
    }
}
