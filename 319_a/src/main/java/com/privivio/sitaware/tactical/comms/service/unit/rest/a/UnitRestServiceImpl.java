/*
 * Bridges REST calls about units, holding templates and holdings reports to the UnitService. Each
 * method converts incoming REST DTOs into service types with the UnitModelConverter, calls the
 * matching service operation, and converts any result back into a REST DTO. Both collaborators
 * come from the constructor; UnitRestActivator builds this object in onStart with a fresh
 * converter and the acquired UnitService. The static counter is shared with that activator:
 * onStart adds one to it while the activator's flag is true, and sendHoldingsReport flips that
 * flag whenever counter is nonzero.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.a;

import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.unit.converter.UnitModelConverter;
import com.privivio.sitaware.tactical.comms.service.unit.rest.UnitRestService;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.FilterType;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingReport;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingTemplate;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Holdings;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingsDownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.OrganizationalReference;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.StatusConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitChanges;

/**
* This class implements the service defined in the UnitRestService interface.
*/
public class UnitRestServiceImpl implements UnitRestService {

	/**
	 * Used in both directions: REST to service types on input, service types to REST ("Soap"-named
	 * methods) on output.
	 */
	private UnitModelConverter converter;
	private UnitService unitService;
	
	/**
	 * Static, so one value is shared by every instance; it starts at 0 and rises only in the
	 * activator's onStart while UnitRestActivator.flag is true.
	 */
	public static int counter = 0;
	
	public UnitRestServiceImpl(UnitModelConverter unitModelConverter, UnitService unitService) {
		this.converter = unitModelConverter;
		this.unitService = unitService;
	}

	@Override
	public UnitChanges getUnits(Long token) {
		// A null token returns the full unit list; any other value asks only for units changed
		// since that token.
		if (token == null) {
			return converter.convertUnitChanges(unitService.getUnits());
		}
		else {
			return converter.convertUnitChanges(unitService.getUnitsChangedSinceToken(token));
		}
	}

	@Override
    public StatusConfiguration getStatusConfiguration() {
        return converter.convertStatusConfiguration(unitService.getStatusConfiguration());
    }

	@Override
	public void clearUnits() throws IllegalArgumentException {
		unitService.clearUnits();
	}

	@Override
	public void sendTemplateToUnits(HoldingTemplate holdingTemplate) throws IllegalArgumentException {
		// The holding template must be non-null, since its getters are called directly. Its
		// reference goes through the plural converter, so one template can address several units
		// at once.
		unitService.sendTemplateToUnits(converter.convertRestHoldings(holdingTemplate.getHoldings()),
				converter.convertRestOrganizationalReferences(holdingTemplate.getReference()));
	}

    @Override
    public HoldingsDownloadStatus downloadTemplateForUnit(String filter, OrganizationalReference reference)
            throws IllegalArgumentException {
        // A filter string that FilterType.fromValue maps to null gets a null response, and the
        // service is not called.
        FilterType filterType = FilterType.fromValue(filter);
        if (filterType == null) {
            return null;
        }
        // DOWNLOAD asks the service to fetch the latest template, while STATUS only reports the
        // progress of that fetch; any other FilterType constant returns null.
        switch (filterType) {
            case DOWNLOAD:
                return converter.convertSoapHoldingsDownloadStatus(unitService.downloadLatestTemplateForUnit(converter.convertRestOrganizationalReference(reference)));
            case STATUS:
                return converter.convertSoapHoldingsDownloadStatus(unitService.getTemplateDownloadStatusForUnit(converter.convertRestOrganizationalReference(reference)));
            default:
                return null;
        }
    }
	
	@Override
	public AvailableHoldingsForUnit isNewerTemplateAvailableForUnit(OrganizationalReference reference)
			throws IllegalArgumentException {
		// The REST reference is converted before the call and the service's answer is converted
		// after it, so both the request and the response stay REST types.
		return converter.convertAvailableHoldingsForUnit(unitService
				.isNewerTemplateAvailableForUnit(converter.convertRestOrganizationalReference(reference)));
	}

	@Override
	public Holdings getCurrentTemplateForUnit(OrganizationalReference reference) throws IllegalArgumentException {
		return converter.convertSoapHoldings(unitService
				.getCurrentTemplateForUnit(converter.convertRestOrganizationalReference(reference)));
	}

	@Override
    public void sendHoldingsReport(HoldingReport holdingReport) throws IllegalArgumentException {
	    // Unlike sendTemplateToUnits, a holdings report names a single organizational reference,
	    // converted with the singular method.
	    unitService.sendHoldingsReport(converter.convertRestHoldings(holdingReport.getHoldings()),
                converter.convertRestOrganizationalReference(holdingReport.getReference()));
	    // The flag is toggled only after the report has been passed on; while counter is still 0
	    // the flag keeps its value.
	    if (counter != 0) {
	        UnitRestActivator.flag = !UnitRestActivator.flag;
	    }
    }
	
	@Override
    public HoldingsDownloadStatus getHoldingDownloadStatusForUnit(String filter, OrganizationalReference reference)
            throws IllegalArgumentException {
        // Same filter handling as downloadTemplateForUnit, but the service calls act on holdings
        // reports instead of templates.
        FilterType filterType = FilterType.fromValue(filter);
	    if (filterType == null) {
	        return null;
	    }
	    switch (filterType) {
            case DOWNLOAD:
                return converter.convertSoapHoldingsDownloadStatus(unitService
                        .downloadLatestHoldingsReportForUnit(converter.convertRestOrganizationalReference(reference)));
            case STATUS:
                return converter.convertSoapHoldingsDownloadStatus(unitService
                        .getHoldingsReportDownloadStatusForUnit(converter.convertRestOrganizationalReference(reference)));
            default:
                return null;
	    }
	}
	
	@Override
	public AvailableHoldingsForUnit isNewerHoldingsReportAvailableForUnit(OrganizationalReference reference)
			throws IllegalArgumentException {
		return converter.convertAvailableHoldingsForUnit(unitService.isNewerHoldingsReportAvailableForUnit(converter.convertRestOrganizationalReference(reference)));
	}

	@Override
	public Holdings getCurrentHoldingsReportForUnit(OrganizationalReference reference) throws IllegalArgumentException {
		return converter.convertSoapHoldings(unitService.getCurrentHoldingsReportForUnit(converter.convertRestOrganizationalReference(reference)));
	}

	@Override
	public void deleteUnit(Unit unit) throws IllegalArgumentException {
		// The REST unit is converted in full before deletion, so the service receives its own unit
		// type rather than an identifier.
		unitService.deleteUnit(converter.convertRestUnit(unit));
	}

	@Override
	public Unit updateUnit(Unit unit) throws IllegalArgumentException {
		// Returns the unit as the service hands it back after the update, converted back to REST
		// form, not the object that was sent in.
		return converter.convertSoapUnit(unitService.updateUnit(converter.convertRestUnit(unit)));
	}
}
