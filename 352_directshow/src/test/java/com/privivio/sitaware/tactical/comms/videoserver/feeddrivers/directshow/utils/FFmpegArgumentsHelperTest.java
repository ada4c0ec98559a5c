/*
 * Checks that the resolution choice skips a device display option whose size text cannot be parsed
 * and settles on the next valid one, which matches the preferred 1280x720.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.videoserver.common.ArgsList;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDeviceOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DisplayOption;

import java.util.List;

import org.junit.jupiter.api.Test;

class FFmpegArgumentsHelperTest {

    @Test
    void anUnparsableFirstResolutionGivesWayToAValidOne() {
        ArgsList args = new ArgsList();
        DirectShowDeviceOption option = new DirectShowDeviceOption("h264", "yuv420p",
                List.of(new DisplayOption("unknown", 5, 30), new DisplayOption("1280x720", 5, 30)));

        FFmpegArgumentsHelper.setPreferredResolutionAndFps(args, option, new DisplayOption("1280x720", 25, 25));

        // Expects exactly four arguments in this order, with the preferred frame rate 25 written
        // as the decimal text "25.0".
        assertEquals(List.of("-video_size", "1280x720", "-framerate", "25.0"), args);
    }
}
