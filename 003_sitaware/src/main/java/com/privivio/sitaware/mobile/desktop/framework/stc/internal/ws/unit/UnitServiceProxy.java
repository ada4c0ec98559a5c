/*
 * Implements UnitService by forwarding each overridden method to a SOAP stub built by
 * createConnectionProxy. Methods with results go through query. clearUnits, sendTemplateToUnits,
 * sendHoldingsReport and deleteUnit return void and go through apply. Arguments are captured by
 * lambdas and handed to the stub as given. Template and holdings-report calls form two parallel
 * sets keyed by an OrganizationalReference: download status, download, newer-available check and
 * current copy. createConnectionProbe supplies an HTTPS probe for the same interface.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.unit;

import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.unit.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.HoldingsDownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitMission;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;

import javax.net.ssl.HttpsURLConnection;

/**
 * UnitServiceProxy is a proxy to a UnitService implementation, the
 * implementation is given through a web service stub interacting with the
 * service running on a different host.
 */
public class UnitServiceProxy extends OptionalSoapServiceProxy<UnitService> implements UnitService {

    /**
     * The stub is typed by the UnitService interface class, the same class used for the probe, so
     * both target one service.
     */
    @Override
    protected UnitService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, UnitService.class);
    }

    @Override
    public Collection<UnitMission> getSupportedMissions() {
        return query(UnitService::getSupportedMissions);
    }

    /**
     * The int result comes through query just like the object results.
     */
    @Override
    public int getPrimaryMissionId() {
        return query(UnitService::getPrimaryMissionId);
    }

    @Override
    public UnitChanges getUnits() {
        return query(UnitService::getUnits);
    }

    /**
     * Unlike getUnits, passes the caller's token to the remote call; this class stores no token,
     * so the caller must keep the value between calls.
     */
    @Override
    public UnitChanges getUnitsChangedSinceToken(long token) {
        return query(unitService -> unitService.getUnitsChangedSinceToken(token));
    }

    @Override
    public StatusConfiguration getStatusConfiguration() {
        return query(UnitService::getStatusConfiguration);
    }

    /**
     * Takes no argument and returns nothing, so a method reference goes straight to apply.
     */
    @Override
    public void clearUnits() {
        apply(UnitService::clearUnits);
    }

    /**
     * Sends one Holdings object and the whole subordinates collection in a single remote call; an
     * empty or null collection is not checked here.
     */
    @Override
    public void sendTemplateToUnits(Holdings holdings, Collection<OrganizationalReference> subordinates) {
        apply(unitService -> unitService.sendTemplateToUnits(holdings, subordinates));
    }

    @Override
    public HoldingsDownloadStatus getTemplateDownloadStatusForUnit(OrganizationalReference unit) {
        return query(unitService -> unitService.getTemplateDownloadStatusForUnit(unit));
    }

    /**
     * Despite its action-like name it returns a HoldingsDownloadStatus, so it uses query rather
     * than apply; the same holds for the holdings-report counterpart below.
     */
    @Override
    public HoldingsDownloadStatus downloadLatestTemplateForUnit(OrganizationalReference unit) {
        return query(unitService -> unitService.downloadLatestTemplateForUnit(unit));
    }

    @Override
    public AvailableHoldingsForUnit isNewerTemplateAvailableForUnit(OrganizationalReference unit) {
        return query(unitService -> unitService.isNewerTemplateAvailableForUnit(unit));
    }

    @Override
    public Holdings getCurrentTemplateForUnit(OrganizationalReference unit) {
        return query(unitService -> unitService.getCurrentTemplateForUnit(unit));
    }

    /**
     * The argument order matches sendTemplateToUnits (holdings first), but the target here is a
     * single unit reference, not a collection.
     */
    @Override
    public void sendHoldingsReport(Holdings holdings, OrganizationalReference unit) {
        apply(unitService -> unitService.sendHoldingsReport(holdings, unit));
    }

    @Override
    public HoldingsDownloadStatus getHoldingsReportDownloadStatusForUnit(OrganizationalReference unit) {
        return query(unitService -> unitService.getHoldingsReportDownloadStatusForUnit(unit));
    }

    @Override
    public HoldingsDownloadStatus downloadLatestHoldingsReportForUnit(OrganizationalReference unit) {
        return query(unitService -> unitService.downloadLatestHoldingsReportForUnit(unit));
    }

    @Override
    public AvailableHoldingsForUnit isNewerHoldingsReportAvailableForUnit(OrganizationalReference unit) {
        return query(unitService -> unitService.isNewerHoldingsReportAvailableForUnit(unit));
    }

    @Override
    public Holdings getCurrentHoldingsReportForUnit(OrganizationalReference unit) {
        return query(unitService -> unitService.getCurrentHoldingsReportForUnit(unit));
    }

    /**
     * Returns nothing and uses apply, while updateUnit below returns a Unit and therefore uses
     * query.
     */
    @Override
    public void deleteUnit(Unit unit) {
        apply(unitService -> unitService.deleteUnit(unit));
    }

    /**
     * The returned Unit is the remote call's result passed back through query, not the argument
     * object.
     */
    @Override
    public Unit updateUnit(Unit unit) {
        return query(unitService -> unitService.updateUnit(unit));
    }

    /**
     * Nothing is caught here, so IOException and GeneralSecurityException from building the probe
     * reach the caller.
     */
    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, UnitService.class);
    }
}
