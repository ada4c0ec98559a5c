package com.privivio.sitaware.tactical.comms.service.unit;

import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * The unit service: the units of the supported missions, their changes since a token, and the
 * holdings templates and reports sent between units.
 */
@JapiAnnotations.SDKProvidedService
@WebService(name = "Unit", targetNamespace = "http://unit.server.frontline.sitaware.privivio.com")
public interface UnitService {

    /**
     * @return the missions whose units this service holds
     */
    Collection<UnitMission> getSupportedMissions();

    /**
     * @return the id of the primary mission
     */
    int getPrimaryMissionId();

    /**
     * @return all units, with the token to ask for later changes
     */
    UnitChanges getUnits();

    /**
     * @param token the token of the last changes received; 0 gives all units
     * @return the units changed since the token, with the token to ask for later changes
     */
    UnitChanges getUnitsChangedSinceToken(@WebParam(name = "token") long token);

    StatusConfiguration getStatusConfiguration();

    void clearUnits();

    void sendTemplateToUnits(@WebParam(name = "holdings") Holdings holdings,
            @WebParam(name = "subordinates") Collection<OrganizationalReference> subordinates);

    HoldingsDownloadStatus getTemplateDownloadStatusForUnit(@WebParam(name = "unit") OrganizationalReference unit);

    HoldingsDownloadStatus downloadLatestTemplateForUnit(@WebParam(name = "unit") OrganizationalReference unit);

    AvailableHoldingsForUnit isNewerTemplateAvailableForUnit(@WebParam(name = "unit") OrganizationalReference unit);

    Holdings getCurrentTemplateForUnit(@WebParam(name = "unit") OrganizationalReference unit);

    void sendHoldingsReport(@WebParam(name = "holdings") Holdings holdings,
            @WebParam(name = "unit") OrganizationalReference unit);

    HoldingsDownloadStatus getHoldingsReportDownloadStatusForUnit(@WebParam(name = "unit") OrganizationalReference unit);

    HoldingsDownloadStatus downloadLatestHoldingsReportForUnit(@WebParam(name = "unit") OrganizationalReference unit);

    AvailableHoldingsForUnit isNewerHoldingsReportAvailableForUnit(@WebParam(name = "unit") OrganizationalReference unit);

    Holdings getCurrentHoldingsReportForUnit(@WebParam(name = "unit") OrganizationalReference unit);

    void deleteUnit(@WebParam(name = "unit") Unit unit);

    Unit updateUnit(@WebParam(name = "unit") Unit unit);
}
