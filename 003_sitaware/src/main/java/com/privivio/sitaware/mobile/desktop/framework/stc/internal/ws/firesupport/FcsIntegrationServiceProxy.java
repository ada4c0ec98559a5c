/*
 * Forwards fire support integration calls to a REST client built from a connection setting. Every
 * operation is routed through query with a lambda or method reference on that client. Unlike the
 * SOAP proxies, it decides availability by overriding isServiceAvailable with a REST probe aimed
 * at one fixed resource path.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.firesupport;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.fcs.FcsIntegrationService;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FcsFileInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.model.MetFile;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FmExecutionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;

import javax.ws.rs.core.Response;

/**
 * Implementation of FCS Integration service.
 *
 */
public class FcsIntegrationServiceProxy extends OptionalRestServiceProxy<FcsIntegrationService> implements FcsIntegrationServiceApi {

    @Override
    protected FcsIntegrationService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, FcsIntegrationService.class);
    }

    public Response activateFireMission(long idFirstPart, long idSecondPart) {
        // Both id parts are passed through unchanged. This class does not inspect the returned
        // Response; whatever query yields goes straight back to the caller.
        return query(s -> s.activateFireMission(idFirstPart, idSecondPart));
    }

    public Response resendActiveFireMission() {
        return query(FcsIntegrationService::resendActiveFireMission);
    }

    public FmExecutionState getFmExecutionState() {
        return query(FcsIntegrationService::getFmExecutionState);
    }

    public Collection<FcsFileInfo> getLogFiles() {
        return query(FcsIntegrationService::getLogFiles);
    }

    public Collection<FcsFileInfo> getAmmunitionFiles() {
        return query(FcsIntegrationService::getAmmunitionFiles);
    }

    public byte[] getFileContent(long fileId) {
        // The whole file content comes back in one byte array, so memory use grows with the size
        // of the file.
        return query(s -> s.getFileContent(fileId));
    }

    public Response transferMetFile(MetFile metFile) {
        return query(s -> s.transferMetFile(metFile));
    }

    public Response reportLocalGunStatus(GunStatus gunStatus) {
        return query(s -> s.reportLocalGunStatus(gunStatus));
    }

    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        // The probe targets the "/logfiles" path of the service, and its result is judged by the
        // inherited isServiceAvailable overload. The false argument is handed to
        // ServiceProxyCreator as is.
        return isServiceAvailable(ServiceProxyCreator.createRestServiceProbe(connectionSetting, FcsIntegrationService.class, false,  "/logfiles"));
    }
}
