/*
 * Callback contract for command lists keyed by a track id and an FFT id, reported when they appear
 * and when they time out.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal.b.a;

import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.List;

public interface CommandListener
{
    void onCommandsCreated(Id forTrackId, long fftId, List<Command> newCommands);

    void onCommandsExpired(Id forTrackId, long fftId, List<Command> expiredCommands);
}
