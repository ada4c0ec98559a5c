/*
 * Declares the calls the gun client makes on the fire control system integration: starting or
 * resending a fire mission, reading the current fire mission execution state, listing log and
 * ammunition files and fetching one file's bytes by id, sending met data and reporting the local
 * gun's status.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api;

import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.model.MetFile;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FmExecutionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;

import java.util.Collection;

import javax.ws.rs.core.Response;

public interface FcsIntegrationServiceApi {
    Response activateFireMission(long fireMissionId, long gunId);

    Response resendActiveFireMission();

    FmExecutionState getFmExecutionState();

    Collection<FcsFileInfo> getLogFiles();

    Collection<FcsFileInfo> getAmmunitionFiles();

    byte[] getFileContent(long id);

    Response transferMetFile(MetFile metFile);

    /**
     * Reports the {@link GunStatus} of the local gun.
     */
    Response reportLocalGunStatus(GunStatus gunStatus);
}
