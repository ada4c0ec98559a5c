/*
 * Translates unit, mission, status-configuration, holdings and download-status objects between the
 * SOAP model in the bm.admin.unit and service.unit packages and the REST DTOs in the rest.dto
 * package, in both directions. Public entry points such as convertSoapUnit, convertUnitChanges,
 * convertSoapHoldings, convertRestUnit and convertRestHoldings each build a new target object and
 * hand every nested part to a private helper, and those helpers walk lists element by element.
 * Every converter returns null for a null argument, so an absent part stays absent instead of
 * becoming an empty object. The class keeps no state, so its methods can be called in any order
 * and one instance can serve many calls.
 */
package com.privivio.sitaware.tactical.comms.service.unit.converter;

import com.privivio.sitaware.bm.admin.unit.ArrayOfCustomAttributes;
import com.privivio.sitaware.bm.admin.unit.ExtensionPoint;
import com.privivio.sitaware.bm.admin.unit.HoldingCustomAttributeEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.LocalizedString;
import com.privivio.sitaware.bm.admin.unit.ObjectFactory;
import com.privivio.sitaware.bm.admin.unit.StatusItem;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.tactical.comms.rest.lib.XmlDateConverter;
import com.privivio.sitaware.tactical.comms.service.unit.UnitMission;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ArrayOfHoldingCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.CallsignReference;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.DownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingType;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Holdings;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingsDownloadStatus;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.OrganizationalReference;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Status;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.StatusConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Class for converting different version of the Unit, Holding and StatusConfiguration models.
 */
public class UnitModelConverter {

    /**
     * This method just converts the objects
     *
     * @param supportedMissions supported missions
     * @return supported missions
     */
    public Collection<com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitMission> convertSupportMissions(
            Collection<UnitMission> supportedMissions) {
        // A null collection yields null rather than an empty list, which keeps "not supplied"
        // distinct from "no missions".
        if (supportedMissions == null) {
            return null;
        }

        Collection<com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitMission> convertedSupportedMissions = new ArrayList<>();

        // Each mission becomes a REST mission built from its id, name and custom attributes, in
        // source order; the custom attributes are handed to the constructor as returned, with no
        // per-entry conversion. Each element is dereferenced here, so the collection must not
        // contain null.
        for (UnitMission unitMission : supportedMissions) {
            convertedSupportedMissions.add(
                    new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitMission(
                            unitMission.getMissionId(), unitMission.getMissionName(),
                            unitMission.getCustomAttributes()));
        }

        return convertedSupportedMissions;
    }

    /**
     * Converts unit changes
     *
     * @param soapUnitChanges - soapUnits
     * @return rest UnitChanges
     */
    public UnitChanges convertUnitChanges(
            com.privivio.sitaware.tactical.comms.service.unit.UnitChanges soapUnitChanges) {
        if (soapUnitChanges == null) {
            return null;
        }

        UnitChanges unitChanges = new UnitChanges();
        // The token is copied unchanged, and the updated and deleted sets go through the same unit
        // conversion, so deleted units arrive as full REST units; either set stays null when the
        // SOAP side has none.
        unitChanges.setToken(soapUnitChanges.getToken());
        unitChanges.setUpdatedUnits(convertSoapUnits(soapUnitChanges.getUpdatedUnits()));
        unitChanges.setDeletedUnits(convertSoapUnits(soapUnitChanges.getDeletedUnits()));

        return unitChanges;
    }

    /**
     * Maps each SOAP unit through convertSoapUnit, keeping size and order; a null element becomes
     * a null entry because convertSoapUnit returns null for null.
     */
    private Collection<com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit> convertSoapUnits(
            Collection<Unit> soapUnits) {
        if (soapUnits == null) {
            return null;
        }

        Collection<com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit> restUnits = new ArrayList<>();
            for (Unit unit : soapUnits) {
            restUnits.add(convertSoapUnit(unit));
        }

        return restUnits;
    }

    /**
     * Builds the REST unit in one positional constructor call, so the argument order must match
     * that constructor: display name, FQN, symbol code, sub-symbol code, mission id, subordinates,
     * staff, the unit-update and status-update timestamps, status list, custom attributes, extra
     * data and extension. Scalars and timestamps pass straight through; each nested part goes
     * through its own null-tolerant helper.
     */
    public com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit convertSoapUnit(
            Unit soapUnit) {
        if (soapUnit == null) {
            return null;
        }

        // getStaff() supplies a list, so the list overload of convertSoapCallsignReference is
        // chosen here rather than the single-reference one.
        return new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit(soapUnit.getDisplayName(),
                soapUnit.getFQN(), soapUnit.getSymbolCode(), soapUnit.getSubSymbolCode(), soapUnit.getMissionId(),
                convertSoapSubordinates(soapUnit.getSubordinates()),
                convertSoapCallsignReference(soapUnit.getStaff()), soapUnit.getLastUnitUpdateTimeStamp(),
                soapUnit.getLastStatusUpdateTimeStamp(), convertStatusList(soapUnit.getStatus()),
                convertArrayOfCustomAttributes(soapUnit.getArrayOfCustomAttributes()),
                convertExtraDataSoap(soapUnit.getExtraData()), convertSoapExtension(soapUnit.getExtension()));
    }

    /**
     * Unwraps the JAXB element around the extra-data bytes; a missing element gives null, and so
     * does an element whose value is null.
     */
    private byte[] convertExtraDataSoap(JAXBElement<byte[]> soapExtraData) {
        if (soapExtraData == null) {
            return null;
        }

        return soapExtraData.getValue();
    }

    /**
     * Converts a StatusConfiguraion object.
     *
     * @param soapStatusConfiguration A status configuration
     * @return rest status configuration
     */
    public StatusConfiguration convertStatusConfiguration(
            com.privivio.sitaware.bm.admin.unit.StatusConfiguration soapStatusConfiguration) {
        if (soapStatusConfiguration == null) {
            return null;
        }
        StatusConfiguration restStatusConfiguration = new StatusConfiguration();

        // Each SOAP status item is converted and appended in source order; getStatusItem() is
        // iterated without a check, so it must return a list, and an empty list gives a
        // configuration with no items.
        for (StatusItem statusItem : soapStatusConfiguration.getStatusItem()) {
            restStatusConfiguration.getStatusItem().add(convertSoapStatusItem(statusItem));
        }

        return restStatusConfiguration;
    }

    private com.privivio.sitaware.tactical.comms.service.unit.rest.dto.StatusItem convertSoapStatusItem(
            StatusItem statusItem) {
        if (statusItem == null) {
            return null;
        }
        com.privivio.sitaware.tactical.comms.service.unit.rest.dto.StatusItem restStatusItem = new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.StatusItem();
        // Index and value type are copied as they are, and every localized label is carried over
        // in order, so an item labelled in three locales keeps all three.
        restStatusItem.setIndex(statusItem.getIndex());
        restStatusItem.setValueType(statusItem.getValueType());
        for (LocalizedString localizedString : statusItem.getLabel()) {
            restStatusItem.getLabel().add(convertSoapLocalizedString(localizedString));
        }

        return restStatusItem;
    }

    private com.privivio.sitaware.tactical.comms.service.unit.rest.dto.LocalizedString convertSoapLocalizedString(
            LocalizedString localizedString) {
        if (localizedString == null) {
            return null;
        }

        // The REST constructor takes the text first and the locale second.
        return new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.LocalizedString(
                localizedString.getText(), localizedString.getLocale());
    }

    /**
     * Rebuilds each status from its index and value; fields of each element are read directly, so
     * elements must be non-null. A list of two statuses becomes a list of two REST statuses with
     * the same index and value each, in the same order.
     */
    private List<com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Status> convertStatusList(
            List<com.privivio.sitaware.bm.admin.unit.Status> statusList) {
        if (statusList == null) {
            return null;
        }

        List<com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Status> restStatusList = new ArrayList<>();
        for (com.privivio.sitaware.bm.admin.unit.Status status : statusList) {
            restStatusList.add(new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Status(status.getIndex(),
                    status.getValue()));
        }

        return restStatusList;
    }

    /**
     * Extension content is untyped, so each contained object is added to the new REST extension as
     * the same reference, without conversion.
     */
    private com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ExtensionPoint convertSoapExtension(
            ExtensionPoint soapExtension) {
        if (soapExtension == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ExtensionPoint restExtensionPoint = new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ExtensionPoint();
        for (Object obj : soapExtension.getAny()) {
            restExtensionPoint.getAny().add(obj);
        }

        return restExtensionPoint;
    }

    private com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ArrayOfCustomAttributes convertArrayOfCustomAttributes(
            ArrayOfCustomAttributes soapAttributes) {
        if (soapAttributes == null) {
            return null;
        }

        com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ArrayOfCustomAttributes restAttributes = new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ArrayOfCustomAttributes();

        // Each custom attribute is rebuilt from its key and value; entries are read directly, so
        // none may be null, and this loop does no merging of duplicate keys.
        for (com.privivio.sitaware.bm.admin.unit.CustomAttributeEntry customAttributeEntry : soapAttributes.getCustomAttributeEntry()) {
            restAttributes.getCustomAttributeEntry().add(new CustomAttributeEntry(customAttributeEntry.getKey(),
                    customAttributeEntry.getValue()));
        }

        return restAttributes;
    }

    /**
     * Each subordinate is dispatched on its runtime subtype by convertSoapOrganizationalReference;
     * the result has the same size and order as the input, with null wherever the element was null
     * or of an unrecognized subtype.
     */
    private List<OrganizationalReference> convertSoapSubordinates(
            List<com.privivio.sitaware.bm.admin.unit.OrganizationalReference> soapSubordinates) {
        if (soapSubordinates == null) {
            return null;
        }

        List<OrganizationalReference> restSubordinates = new ArrayList<>();
        for (com.privivio.sitaware.bm.admin.unit.OrganizationalReference organizationalReference : soapSubordinates) {
            restSubordinates.add(convertSoapOrganizationalReference(organizationalReference));
        }

        return restSubordinates;
    }

    /**
     * Converts a OrganizationalReference object.
     *
     * @param soapSubordinates Organizational reference
     * @return the OrganizationalReference object.
     */
    public OrganizationalReference convertSoapOrganizationalReference(
            com.privivio.sitaware.bm.admin.unit.OrganizationalReference soapSubordinates) {
        if (soapSubordinates == null) {
            return null;
        }
        // The result stays null for any subtype other than the two tested below, so an unknown
        // reference kind yields null rather than an exception.
        OrganizationalReference organizationalReference = null;
        // The callsign subtype is tested first. A callsign reference keeps callsign, mission id
        // and fftId, while a unit reference keeps FQN and mission id; a SOAP UnitReference with
        // FQN f and mission id m yields a REST UnitReference holding f and m.
        if (soapSubordinates instanceof com.privivio.sitaware.bm.admin.unit.CallsignReference) {
            organizationalReference = convertSoapCallsignReference(
                    (com.privivio.sitaware.bm.admin.unit.CallsignReference) soapSubordinates);
        } else if (soapSubordinates instanceof com.privivio.sitaware.bm.admin.unit.UnitReference) {
            organizationalReference = convertSoapUnitReference(
                    (com.privivio.sitaware.bm.admin.unit.UnitReference) soapSubordinates);
        }

        return organizationalReference;
    }

    /**
     * Copies the three fields a callsign reference carries; this overload also serves the list
     * overload below and the subordinate dispatch above.
     */
    public CallsignReference convertSoapCallsignReference(
            com.privivio.sitaware.bm.admin.unit.CallsignReference callsignReference) {
        if (callsignReference == null) {
            return null;
        }
        CallsignReference callsignRef = new CallsignReference();
        callsignRef.setCallsign(callsignReference.getCallsign());
        callsignRef.setMissionId(callsignReference.getMissionId());
        callsignRef.setFftId(callsignReference.getFftId());

        return callsignRef;
    }

    /**
     * Converts each element through the single-reference overload, so a null element stays a null
     * entry and the result matches the input in size and order.
     */
    private List<CallsignReference> convertSoapCallsignReference(
            List<com.privivio.sitaware.bm.admin.unit.CallsignReference> soapCallsignReferences) {
        if (soapCallsignReferences == null) {
            return null;
        }
        List<CallsignReference> resultList = new ArrayList<>();
        for (com.privivio.sitaware.bm.admin.unit.CallsignReference callsignReference : soapCallsignReferences) {
            CallsignReference callsignRef = convertSoapCallsignReference(callsignReference);
            resultList.add(callsignRef);
        }
        return resultList;
    }

    /**
     * Carries only FQN and mission id, filled through setters on a new REST reference.
     */
    public UnitReference convertSoapUnitReference(
            com.privivio.sitaware.bm.admin.unit.UnitReference soapUnitReference) {
        if (soapUnitReference == null) {
            return null;
        }
        UnitReference unitReference = new UnitReference();
        unitReference.setFQN(soapUnitReference.getFQN());
        unitReference.setMissionId(soapUnitReference.getMissionId());

        return unitReference;
    }

    /**
     * Converts a HoldingsDownloadStatus object.
     *
     * @param soapHoldingsDownloadStatus holdings download status
     * @return rest HoldingsDownloadStatus
     */
    public HoldingsDownloadStatus convertSoapHoldingsDownloadStatus(
            com.privivio.sitaware.tactical.comms.service.unit.HoldingsDownloadStatus soapHoldingsDownloadStatus) {
        if (soapHoldingsDownloadStatus == null) {
            return null;
        }

        HoldingsDownloadStatus holdingsDownloadStatus = new HoldingsDownloadStatus();
        // The status is mapped by name, so DownloadStatus must declare every name the SOAP status
        // can produce: a SOAP status whose name() is "X" becomes DownloadStatus.valueOf("X"), and
        // for an enum a name with no match makes valueOf throw IllegalArgumentException. The SOAP
        // status is dereferenced, so it must be set.
        holdingsDownloadStatus.setStatus(DownloadStatus.valueOf(soapHoldingsDownloadStatus.getStatus().name()));

        return holdingsDownloadStatus;
    }

    /**
     * Converts an AvailableHoldingsForUnit object.
     *
     * @param soapAvailableHoldingsForUnit available holdings
     * @return rest AvailableHoldingsForUnit
     */
    public AvailableHoldingsForUnit convertAvailableHoldingsForUnit(
            com.privivio.sitaware.tactical.comms.service.unit.AvailableHoldingsForUnit soapAvailableHoldingsForUnit) {
        if (soapAvailableHoldingsForUnit == null) {
            return null;
        }
        // The REST object is built positionally from the up-to-date flag followed by the timestamp
        // of the newest available holdings.
        return new AvailableHoldingsForUnit(
                soapAvailableHoldingsForUnit.isUpToDate(),
                soapAvailableHoldingsForUnit.getTimestampOfNewestAvailable());
    }

    /**
     * Custom attributes and extension go through the holding-specific helpers, the timestamp is
     * turned into a long by XmlDateConverter, extra data is unwrapped when present, and every
     * holding entry is converted and appended in order.
     */
    public Holdings convertSoapHoldings(com.privivio.sitaware.bm.admin.unit.Holdings soapHoldings) {
        if (soapHoldings == null) {
            return null;
        }
        Holdings holdings = new Holdings();
        holdings.setArrayOfCustomAttributes(convertSoapArrayOfHoldingCustomAttributes(soapHoldings.getArrayOfCustomAttributes()));
        holdings.setExtension(convertSoapHoldingExtension(soapHoldings.getExtension()));
        // This method does not check the timestamp, so what happens on a missing one is left to
        // XmlDateConverter.
        holdings.setHoldingsTimestamp(
                XmlDateConverter.convertXMLGregorianCalendarToLong(soapHoldings.getHoldingsTimestamp()));
        // Extra data stays unset on the REST side when the JAXB element is absent, matching the
        // null that convertExtraDataSoap gives for units.
        if (soapHoldings.getExtraData() != null) {
            holdings.setExtraData(soapHoldings.getExtraData().getValue());
        }
        for (HoldingEntry holdingEntry : soapHoldings.getHoldings()) {
            holdings.getHoldingEntries().add(convertSoapHoldingEntry(holdingEntry));
        }
        return holdings;
    }

    /**
     * Converts one holding entry; the holding type is rebuilt positionally from name, category,
     * clazz, subClass, subSubClass and unit of measure, in that constructor order.
     */
    private com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingEntry convertSoapHoldingEntry(
            HoldingEntry holdingEntry) {
        if (holdingEntry == null) {
            return null;
        }
        com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingEntry holdingEntryRest = new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingEntry();
        holdingEntryRest.setArrayOfCustomAttributes(convertSoapArrayOfHoldingCustomAttributes(
                holdingEntry.getArrayOfCustomAttributes()));
        holdingEntryRest.setExtension(convertSoapHoldingExtension(holdingEntry.getExtension()));
        if (holdingEntry.getExtraData() != null) {
            holdingEntryRest.setExtraData(holdingEntry.getExtraData().getValue());
        }
        holdingEntryRest.setValue(holdingEntry.getValue());
        // getHoldingType() is read for each of the six fields without a check, so every entry
        // converted here must carry a holding type; the REST direction passes a null type through
        // as null.
        holdingEntryRest.setHoldingType(
                new HoldingType(
                        holdingEntry.getHoldingType().getName(),
                        holdingEntry.getHoldingType().getCategory(),
                        holdingEntry.getHoldingType().getClazz(),
                        holdingEntry.getHoldingType().getSubClass(),
                        holdingEntry.getHoldingType().getSubSubClass(),
                        holdingEntry.getHoldingType().getUnitOfMeasure()));

        return holdingEntryRest;
    }

    /**
     * Passes untyped extension content through by reference, as convertSoapExtension does, but for
     * the holding-specific extension type.
     */
    private HoldingExtensionPoint convertSoapHoldingExtension(
            com.privivio.sitaware.bm.admin.unit.HoldingExtensionPoint soapExtension) {
        if (soapExtension == null) {
            return null;
        }
        HoldingExtensionPoint holdingExtension = new HoldingExtensionPoint();
        for (Object obj : soapExtension.getAny()) {
            holdingExtension.getAny().add(obj);
        }
        return holdingExtension;
    }

    /**
     * Holding custom attributes use their own types on both sides, so they go through their own
     * helpers rather than the unit attribute ones; each entry is converted by
     * convertSoapHoldingCustomAttributeEntry, which keeps a null entry as null.
     */
    private ArrayOfHoldingCustomAttributes convertSoapArrayOfHoldingCustomAttributes(
            com.privivio.sitaware.bm.admin.unit.ArrayOfHoldingCustomAttributes soapAttributes) {
        if (soapAttributes == null) {
            return null;
        }
        ArrayOfHoldingCustomAttributes arrayOfHoldingCustomAttributes = new ArrayOfHoldingCustomAttributes();
        for (HoldingCustomAttributeEntry holdingCustomAttributeEntry : soapAttributes.getCustomAttributeEntry()) {
            arrayOfHoldingCustomAttributes.getCustomAttributeEntry().add(
                    convertSoapHoldingCustomAttributeEntry(holdingCustomAttributeEntry));
        }
        return arrayOfHoldingCustomAttributes;
    }

    private com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingCustomAttributeEntry convertSoapHoldingCustomAttributeEntry(
            HoldingCustomAttributeEntry holdingCustomAttributeEntry) {
        if (holdingCustomAttributeEntry == null) {
            return null;
        }
        // The REST constructor takes the key first and the value second.
        return new com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingCustomAttributeEntry(
                holdingCustomAttributeEntry.getKey(), holdingCustomAttributeEntry.getValue());
    }

    /**
     * Builds the SOAP unit through setters, the reverse of convertSoapUnit; extra data is
     * rewrapped as a unit-level JAXB element, and status, subordinates and staff are appended to
     * the lists the new SOAP unit returns.
     */
    public Unit convertRestUnit(
            com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit restUnit) {
        if (restUnit == null) {
            return null;
        }

        Unit soapUnit = new Unit();
        soapUnit.setArrayOfCustomAttributes(convertRestArrayOfCustomAttributes(restUnit.getArrayOfCustomAttributes()));
        soapUnit.setDisplayName(restUnit.getDisplayName());
        soapUnit.setFQN(restUnit.getFQN());
        soapUnit.setExtension(convertRestExtensionPoint(restUnit.getExtension()));
        soapUnit.setExtraData(convertRestUnitExtraData(restUnit.getExtraData()));
        soapUnit.setLastStatusUpdateTimeStamp(restUnit.getLastStatusUpdateTimeStamp());
        soapUnit.setLastUnitUpdateTimeStamp(restUnit.getLastUnitUpdateTimeStamp());
        soapUnit.setMissionId(restUnit.getMissionId());
        soapUnit.setSubSymbolCode(restUnit.getSubSymbolCode());
        soapUnit.setSymbolCode(restUnit.getSymbolCode());
        // The REST status, subordinates and staff collections are iterated without a check, so a
        // REST unit passed here must carry all three, even if empty; a null element inside them
        // becomes a null SOAP element.
        for (Status status : restUnit.getStatus()) {
            soapUnit.getStatus().add(convertRestStatus(status));
        }
        // Subordinates are dispatched on subtype, so a reference that is neither a callsign nor a
        // unit reference is added as null.
        for (OrganizationalReference organizationalReference : restUnit.getSubordinates()) {
            soapUnit.getSubordinates().add(convertRestOrganizationalReference(organizationalReference));
        }
        for (CallsignReference callsignReference : restUnit.getStaff()) {
            soapUnit.getStaff().add(convertRestCallSignReference(callsignReference));
        }

        return soapUnit;
    }

    /**
     * Copies callsign, fftId and mission id onto a new SOAP callsign reference, the inverse of the
     * single-reference convertSoapCallsignReference.
     */
    private com.privivio.sitaware.bm.admin.unit.CallsignReference convertRestCallSignReference(
            CallsignReference callsignReference) {
        if (callsignReference == null) {
            return null;
        }
        com.privivio.sitaware.bm.admin.unit.CallsignReference soapCallsignReference =
                new com.privivio.sitaware.bm.admin.unit.CallsignReference();
        soapCallsignReference.setCallsign(callsignReference.getCallsign());
        soapCallsignReference.setFftId(callsignReference.getFftId());
        soapCallsignReference.setMissionId(callsignReference.getMissionId());

        return soapCallsignReference;
    }

    private com.privivio.sitaware.bm.admin.unit.UnitReference convertRestUnitReference(
            UnitReference unitReference) {
        if (unitReference == null) {
            return null;
        }

        com.privivio.sitaware.bm.admin.unit.UnitReference soapUnitReference = new com.privivio.sitaware.bm.admin.unit.UnitReference();
        soapUnitReference.setFQN(unitReference.getFQN());
        soapUnitReference.setMissionId(unitReference.getMissionId());

        return soapUnitReference;
    }

    public com.privivio.sitaware.bm.admin.unit.OrganizationalReference convertRestOrganizationalReference(
            OrganizationalReference restSubordinateRef) {
        if (restSubordinateRef == null) {
            return null;
        }
        // Mirrors convertSoapOrganizationalReference: the callsign subtype is tested first, then
        // the unit subtype, and any other subtype leaves the result null.
        com.privivio.sitaware.bm.admin.unit.OrganizationalReference organizationalReference = null;
        if (restSubordinateRef instanceof CallsignReference) {
            organizationalReference = convertRestCallSignReference((CallsignReference) restSubordinateRef);
        } else if (restSubordinateRef instanceof UnitReference) {
            organizationalReference = convertRestUnitReference((UnitReference) restSubordinateRef);
        }

        return organizationalReference;
    }

    /**
     * Collection form of the dispatch above; the result has one entry per input element, in
     * iteration order, with null for null or unrecognized references.
     */
    public Collection<com.privivio.sitaware.bm.admin.unit.OrganizationalReference> convertRestOrganizationalReferences(Collection<OrganizationalReference> restSubordinates) {
        if (restSubordinates == null) {
            return null;
        }

        Collection<com.privivio.sitaware.bm.admin.unit.OrganizationalReference> ret = new ArrayList<>();
        for (OrganizationalReference organizationalReference : restSubordinates) {
            ret.add(convertRestOrganizationalReference(organizationalReference));
        }
        return ret;
    }

    /**
     * Copies index and value, the inverse of the mapping in convertStatusList.
     */
    private com.privivio.sitaware.bm.admin.unit.Status convertRestStatus(Status status) {
        if (status == null) {
            return null;
        }

        com.privivio.sitaware.bm.admin.unit.Status soapStatus = new com.privivio.sitaware.bm.admin.unit.Status();
        soapStatus.setIndex(status.getIndex());
        soapStatus.setValue(status.getValue());

        return soapStatus;
    }

    /**
     * Each extra-data helper uses a different ObjectFactory method because a JAXBElement carries
     * its element name and scope, so the element under which the bytes are written follows the
     * method chosen; the unit, holdings and holding-entry variants are not interchangeable.
     */
    private JAXBElement<byte[]> convertRestUnitExtraData(byte[] restExtraData) {
        if (restExtraData == null) {
            return null;
        }

        // A new ObjectFactory is created on each call and used only to build the wrapper element.
        ObjectFactory objectFactory = new ObjectFactory();
        return objectFactory.createUnitExtraData(restExtraData);
    }

    /**
     * Wraps holdings-level extra data; convertRestHoldings is its only caller.
     */
    private JAXBElement<byte[]> convertRestHoldingExtraData(byte[] restExtraData) {
        if (restExtraData == null) {
            return null;
        }

        ObjectFactory objectFactory = new ObjectFactory();
        return objectFactory.createHoldingsExtraData(restExtraData);
    }

    /**
     * Wraps per-entry extra data; convertRestHoldingEntry is its only caller.
     */
    private JAXBElement<byte[]> convertRestHoldingEntryExtraData(byte[] restExtraData) {
        if (restExtraData == null) {
            return null;
        }

        ObjectFactory objectFactory = new ObjectFactory();
        return objectFactory.createHoldingEntryExtraData(restExtraData);
    }

    /**
     * Copies the untyped extension objects by reference into a new SOAP extension point, the
     * reverse of convertSoapExtension.
     */
    private ExtensionPoint convertRestExtensionPoint(com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ExtensionPoint restExtension) {
        if (restExtension == null) {
            return null;
        }

        ExtensionPoint extension = new ExtensionPoint();
        for (Object obj : restExtension.getAny()) {
            extension.getAny().add(obj);
        }

        return extension;
    }

    /**
     * Rebuilds unit custom attributes entry by entry, in order; a null entry stays null through
     * convertRestCustomAttributeEntry.
     */
    private ArrayOfCustomAttributes convertRestArrayOfCustomAttributes(com.privivio.sitaware.tactical.comms.service.unit.rest.dto.ArrayOfCustomAttributes restCustomAttributes) {
        if (restCustomAttributes == null) {
            return null;
        }

        ArrayOfCustomAttributes customAttributes = new ArrayOfCustomAttributes();
        for (CustomAttributeEntry customAttributeEntry : restCustomAttributes.getCustomAttributeEntry()) {
            customAttributes.getCustomAttributeEntry().add(convertRestCustomAttributeEntry(customAttributeEntry));
        }

        return customAttributes;
    }

    private com.privivio.sitaware.bm.admin.unit.CustomAttributeEntry convertRestCustomAttributeEntry(CustomAttributeEntry customAttributeEntry) {
        if (customAttributeEntry == null) {
            return null;
        }

        com.privivio.sitaware.bm.admin.unit.CustomAttributeEntry convertedCustomAttributeEntry = new com.privivio.sitaware.bm.admin.unit.CustomAttributeEntry();
        convertedCustomAttributeEntry.setKey(customAttributeEntry.getKey());
        convertedCustomAttributeEntry.setValue(customAttributeEntry.getValue());

        return convertedCustomAttributeEntry;
    }

    /**
     * Reverse of convertSoapHoldings: attributes and extension use the holding-specific helpers,
     * extra data is wrapped at holdings level, the numeric timestamp becomes an
     * XMLGregorianCalendar through XmlDateConverter, and entries are appended in order.
     * getHoldingEntries() is iterated directly, so it must not be null.
     */
    public com.privivio.sitaware.bm.admin.unit.Holdings convertRestHoldings(
            Holdings restHoldings) {
        if (restHoldings == null) {
            return null;
        }

        com.privivio.sitaware.bm.admin.unit.Holdings holdings = new com.privivio.sitaware.bm.admin.unit.Holdings();
        holdings.setArrayOfCustomAttributes(convertRestArrayOfHoldingCustomAttributes(restHoldings.getArrayOfCustomAttributes()));
        holdings.setExtension(convertRestHoldingExtension(restHoldings.getExtension()));
        holdings.setExtraData(convertRestHoldingExtraData(restHoldings.getExtraData()));
        holdings.setHoldingsTimestamp(XmlDateConverter.convertLongToXMLGregorianCalendar(restHoldings.getHoldingsTimestamp()));
        for (com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingEntry holdingEntry : restHoldings.getHoldingEntries()) {
            holdings.getHoldings().add(convertRestHoldingEntry(holdingEntry));
        }

        return holdings;
    }

    /**
     * A missing holding type is tolerated here and becomes null through convertRestHoldingType;
     * extra data is wrapped with the entry-level factory method, not the holdings-level one.
     */
    private HoldingEntry convertRestHoldingEntry(com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingEntry holdingEntryRest) {
        if (holdingEntryRest == null) {
            return null;
        }

        HoldingEntry holdingEntry = new HoldingEntry();
        holdingEntry.setHoldingType(convertRestHoldingType(holdingEntryRest.getHoldingType()));
        holdingEntry.setValue(holdingEntryRest.getValue());
        holdingEntry.setArrayOfCustomAttributes(convertRestArrayOfHoldingCustomAttributes(holdingEntryRest.getArrayOfCustomAttributes()));
        holdingEntry.setExtension(convertRestHoldingExtension(holdingEntryRest.getExtension()));
        holdingEntry.setExtraData(convertRestHoldingEntryExtraData(holdingEntryRest.getExtraData()));

        return holdingEntry;
    }

    /**
     * All six holding-type fields are set by name, so their order does not matter here as it does
     * for the REST HoldingType constructor.
     */
    private com.privivio.sitaware.bm.admin.unit.HoldingType convertRestHoldingType(HoldingType restHoldingType) {
        if (restHoldingType == null) {
            return null;
        }

        com.privivio.sitaware.bm.admin.unit.HoldingType holdingType = new com.privivio.sitaware.bm.admin.unit.HoldingType();
        holdingType.setCategory(restHoldingType.getCategory());
        holdingType.setClazz(restHoldingType.getClazz());
        holdingType.setName(restHoldingType.getName());
        holdingType.setSubClass(restHoldingType.getSubClass());
        holdingType.setSubSubClass(restHoldingType.getSubSubClass());
        holdingType.setUnitOfMeasure(restHoldingType.getUnitOfMeasure());

        return holdingType;
    }

    /**
     * Copies untyped content by reference, as convertRestExtensionPoint does, but for holding
     * extensions.
     */
    private com.privivio.sitaware.bm.admin.unit.HoldingExtensionPoint convertRestHoldingExtension(
            HoldingExtensionPoint restExtension) {
        if (restExtension == null) {
            return null;
        }

        com.privivio.sitaware.bm.admin.unit.HoldingExtensionPoint extension = new com.privivio.sitaware.bm.admin.unit.HoldingExtensionPoint();
        for (Object obj : restExtension.getAny()) {
            extension.getAny().add(obj);
        }

        return extension;
    }

    /**
     * Converts holding custom attributes entry by entry, keeping order; a null entry maps to null.
     */
    private com.privivio.sitaware.bm.admin.unit.ArrayOfHoldingCustomAttributes convertRestArrayOfHoldingCustomAttributes(
            ArrayOfHoldingCustomAttributes restCustomAttributes) {
        if (restCustomAttributes == null) {
            return null;
        }

        com.privivio.sitaware.bm.admin.unit.ArrayOfHoldingCustomAttributes customAttributes = new com.privivio.sitaware.bm.admin.unit.ArrayOfHoldingCustomAttributes();
        for (com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingCustomAttributeEntry customAttributeEntry : restCustomAttributes.getCustomAttributeEntry()) {
            customAttributes.getCustomAttributeEntry().add(convertRestHoldingCustomAttributeEntry(customAttributeEntry));
        }

        return customAttributes;
    }

    /**
     * Copies key and value onto a new SOAP holding attribute entry, the inverse of
     * convertSoapHoldingCustomAttributeEntry.
     */
    private HoldingCustomAttributeEntry convertRestHoldingCustomAttributeEntry(
            com.privivio.sitaware.tactical.comms.service.unit.rest.dto.HoldingCustomAttributeEntry customAttributeEntry) {
        if (customAttributeEntry == null) {
            return null;
        }

        HoldingCustomAttributeEntry convertedCustomAttributeEntry = new HoldingCustomAttributeEntry();
        convertedCustomAttributeEntry.setKey(customAttributeEntry.getKey());
        convertedCustomAttributeEntry.setValue(customAttributeEntry.getValue());

        return convertedCustomAttributeEntry;
    }
}
