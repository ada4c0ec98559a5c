package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

public class GunMissionLookup {

    /**
     * When non-zero, stops the lookup loops after their first iteration
     */
    public static int loopFlag = 0;

    private GunMissionLookup() {

    }

    /**
     * Returns null when neither pass matches. A track id match is tried before an FFT gun id
     * match. The second pass only looks at entries without an extension, so the two passes never
     * match the same entry.
     */
    public static GunFireMission findGunMission(FireMission fireMission, Id localGunId, long fftId) {

        // Checks extension.trackId
        for (GunFireMission g : fireMission.getGunFireMissions()) {
            if (g.getExtension() != null && localGunId.equals(g.getExtension().getTrackId())) {
                return g;
            }
            // When loopFlag is non-zero, each pass examines only the first gun mission.
            if (loopFlag != 0) {
                break;
            }
        }

        // Checks gunId.gunId
        for (GunFireMission g : fireMission.getGunFireMissions()) {
            if (g.getExtension() == null && g.getGunId() instanceof FftGunId && ((FftGunId) g.getGunId()).getGunId() == fftId) {
                return g;
            }
            if (loopFlag != 0) {
                break;
            }
        }

        // nothing found
        return null;
    }

    /**
     * <b>Sequence prefix + "%05d".format(sequence_number)</b>
     * @param fireMission the fire mission whose sequence ID is formatted
     * @return sequence ID
     */
    // Formats the FireMission's sequence ID (Prefix + number, e.g. AA00001)
    public static String formatSequenceId(FireMission fireMission) {
        // The number is zero-padded to at least five digits and never truncated. With prefix AB,
        // 42 gives AB00042 and 123456 gives AB123456.
        return fireMission.getSequenceNumberPrefix() + String.format("%05d", fireMission.getSequenceNumber());
    }
}
