package com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.CallSignId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.FqnId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UUIDId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.CallsignReferenceObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.UnitObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.UnitReferenceObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.HoldingsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.StatusPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.UnitPayloadObject;

/**
 * Factory class for {@link UnitDcsObject}s. Ensures that payloads are properly constructed.
 * Also converts between units and unit objects.
 */
public class UnitDcsObjectFactory {

  /**
   * Creates a unit object. Validates that unit object is well formed before
   * any conversions.
   *
   * @param unit unit is the unit to convert to an object
   * @param isDeleted marks the object as deleted. A deleted unit object only carries its identifying fields.
   * @param qosPriority quality of service priority
   *
   * @return unit object
   */
  public static UnitDcsObject createUnitObject(Unit unit, boolean isDeleted, int qosPriority) {
    // Validate unit
    validateUnit(unit);

    // Check if last update timestamp should be set
    long unitTimeStamp = 0;
    // A missing timestamp defaults to 0. It is written back into the caller's unit, so the unit
    // and the object agree: a null timestamp becomes 0 on both.
    if (unit.getLastUnitUpdateTimeStamp() != null) {
      unitTimeStamp = unit.getLastUnitUpdateTimeStamp();
    }

    // Set unit timestamp
    unit.setLastUnitUpdateTimeStamp(unitTimeStamp);

    // Create payload object. Set the payload object and add the id to a type.
    UnitPayloadObject unitPayloadObject = new UnitPayloadObject();
    // For a deleted unit, the object carries only FQN, mission id, timestamp and extra data, and
    // the payload is flagged deleted as well.
    UnitObject unitObject = toUnitObject(unit, isDeleted);
    unitPayloadObject.setUnitObject(unitObject);
    unitPayloadObject.setDeleted(isDeleted);

    // The id is the FQN plus the Unit payload type; the status object for the same unit uses the
    // same FQN with Status, so the two never share an id.
    UnitDcsId payloadObjectId = new FqnId(unit.getFQN(), PayloadType.Unit);

    // Return object containing the payload object, id and timestamp
    return new UnitDcsObject(unitPayloadObject, payloadObjectId, unitTimeStamp, qosPriority);
  }

  /**
   * Create Holdings Object from holdings reference.
   *
   * @param holdingsReference holdings reference
   * @param version version of the object
   * @param payloadType indication if we handle report or template.
   * @param reference reference to the unit the holdings belongs to.
   * @param qosPriority quality of service priority
   *
   * @return a UnitDcsObject containing Holdings payload
   */
  public static UnitDcsObject createHoldingsObjectFromReference(String holdingsReference, long version, PayloadType payloadType, OrganizationalReference reference, int qosPriority) {
    return createHoldingsObjectInternal(holdingsReference, null, version, payloadType, reference, qosPriority);
  }

  /**
   * Create Holdings Object from holdings object.
   *
   * @param holdings holdings to wrap
   * @param version version of the object
   * @param payloadType indication if we handle report or template.
   * @param reference reference to the unit the holdings belongs to.
   * @param qosPriority quality of service priority
   *
   * @return a UnitDcsObject containing Holdings payload
   */
  public static UnitDcsObject createHoldingsObject(Holdings holdings, long version, PayloadType payloadType, OrganizationalReference reference, int qosPriority) {
    return createHoldingsObjectInternal(null, holdings, version, payloadType, reference, qosPriority);
  }

  private static UnitDcsObject createHoldingsObjectInternal(String report, Holdings holdings, long version, PayloadType payloadType, OrganizationalReference reference, int qos) {
    // Only report and template types are accepted; any other type reaches the exception below
    // without an id being built.
    if (PayloadType.HoldingsReport == payloadType || PayloadType.HoldingsTemplate == payloadType) {

      // This method creates both template and report. Create the appropriate ID from the payload type.
      UnitDcsId payloadObjectId = createDcsId(reference, payloadType);

      HoldingsPayloadObject holdingsPayloadObject;
      // A non-null report string takes precedence. Otherwise the holdings are wrapped even if they
      // are null.
      if (report != null) {
        holdingsPayloadObject = new HoldingsPayloadObject(report);
      } else {
        holdingsPayloadObject = new HoldingsPayloadObject(holdings);
      }

      // Return the DCS object
      return new UnitDcsObject(holdingsPayloadObject, payloadObjectId, version, qos);
    }

    throw new IllegalArgumentException("Can not create Holdings object for payload other than template and report. Got type: " + payloadType);
  }

  /**
   * Creates a status object.
   *
   * @param unit unit with status to convert to an object
   * @param ownStatusConfigHash hash of the own status configuration
   * @param qosPriority quality of service priority
   *
   * @return status object
   */
  public static UnitDcsObject createStatusObject(Unit unit, Integer ownStatusConfigHash, int qosPriority) {
    // Check if last update timestamp should be set
    long statusTimeStamp = 0;
    // This method does no validation, so the unit must not be null. The timestamp is defaulted and
    // written back as for units.
    if (unit.getLastStatusUpdateTimeStamp() != null) {
      statusTimeStamp = unit.getLastStatusUpdateTimeStamp();
    }

    // Set status timestamp
    unit.setLastStatusUpdateTimeStamp(statusTimeStamp);

    // Create payload object. Set the payload object and add the id to a type.
    StatusPayloadObject statusPayloadObject = new StatusPayloadObject();
    statusPayloadObject.setStatus(unit.getStatus());
    // The configuration hash may be null.
    statusPayloadObject.setStatusConfigurationHash(ownStatusConfigHash);

    UnitDcsId payloadObjectId = new FqnId(unit.getFQN(), PayloadType.Status);

    // Return object containing the payload object, id and timestamp
    return new UnitDcsObject(statusPayloadObject, payloadObjectId, statusTimeStamp, qosPriority);
  }

  /**
   * Creates a DCS ID from a reference. Throws if the call sign or FQN of the reference is missing,
   * returns null for other reference types.
   */
  public static UnitDcsId createDcsId(OrganizationalReference reference, PayloadType payloadType) {
    if (reference instanceof CallsignReference) {
      CallsignReference callsignReference = (CallsignReference) reference;

      // Both null and empty call signs are rejected; the FFT id is not checked here.
      if (callsignReference.getCallsign() == null || callsignReference.getCallsign().isEmpty()) {
        throw new IllegalArgumentException("Invalid Call Sign used for Callsign Reference: " + callsignReference.getCallsign());
      }

      return new CallSignId(callsignReference.getCallsign(), callsignReference.getFftId(), payloadType);
    } else if (reference instanceof UnitReference) {
      UnitReference unitReferece = (UnitReference) reference;

      if (unitReferece.getFQN() == null || unitReferece.getFQN().isEmpty()) {
        throw new IllegalArgumentException("Invalid FQN used for Unit Reference: " + unitReferece.getFQN());
      }

      return new FqnId(unitReferece.getFQN(), payloadType);
    }

    // Callers must handle a null id for any other reference type.
    return null;
  }

  /**
   * Converts a unit object to Unit representation.
   *
   * @param unitObject unit object to convert
   *
   * @return unit
   */
  public static Unit toUnit(UnitObject unitObject) {
    // Create new unit
    Unit unit = new Unit();

    unit.setDisplayName(unitObject.getDisplayName());
    unit.setFQN(unitObject.getFqn());
    unit.setSymbolCode(unitObject.getSymbolCode());
    unit.setSubSymbolCode(unitObject.getSubSymbolCode());
    unit.setMissionId(unitObject.getMissionId());
    unit.setLastUnitUpdateTimeStamp(unitObject.getLastUnitUpdateTimeStamp());
    // A unit object holds no status, so the status timestamp starts at 0.
    unit.setLastStatusUpdateTimeStamp(0L);

    unit.setExtraData(unitObject.getExtraData());

    // Add staff list
    for (CallsignReferenceObject callsignReferenceObject : unitObject.getStaff()) {
      CallsignReference callsignReference = new CallsignReference();
      callsignReference.setCallsign(callsignReferenceObject.getCallsign());
      callsignReference.setFftId(callsignReferenceObject.getFftId());
      callsignReference.setMissionId(callsignReferenceObject.getMissionId());

      unit.getStaff().add(callsignReference);
    }

    unit.setArrayOfCustomAttributes(unitObject.getArrayOfCustomAttributes());

    return unit;
  }

  /**
   * Converts a unit to unitobject.
   *
   * @param unit unit to convert
   * @param isDeleted - if true, only the identifying fields are set
   *
   * @return converted unit object
   */
  static UnitObject toUnitObject(Unit unit, boolean isDeleted) {
    // Create new object
    UnitObject unitObject = new UnitObject();

    // Always set these fields
    unitObject.setFqn(unit.getFQN());
    // These identifying fields are set even for deleted units, so a deleted object can still be
    // matched to its unit.
    unitObject.setMissionId(unit.getMissionId());
    unitObject.setLastUnitUpdateTimeStamp(unit.getLastUnitUpdateTimeStamp());
    unitObject.setExtraData(unit.getExtraData());

    // If unit is marked as deleted we do not set any other values
    if (isDeleted) {
      return unitObject;
    }

    unitObject.setArrayOfCustomAttributes(unit.getArrayOfCustomAttributes());
    unitObject.setDisplayName(unit.getDisplayName());
    unitObject.setSymbolCode(unit.getSymbolCode());
    unitObject.setSubSymbolCode(unit.getSubSymbolCode());

    // Add staff list
    for (CallsignReference callsignReference : unit.getStaff()) {
      CallsignReferenceObject callsignReferenceObject = new CallsignReferenceObject(callsignReference);
      unitObject.getStaff().add(callsignReferenceObject);
    }

    // Add subordinates, both callsigns .. and .. references
    for (OrganizationalReference organizationalReference : unit.getSubordinates()) {

      // Handle callsign
      if (organizationalReference instanceof CallsignReference) {
        CallsignReferenceObject callsignReferenceObject = new CallsignReferenceObject((CallsignReference) organizationalReference);
        unitObject.getSubordinates().add(callsignReferenceObject);
      } // Handle unit 
      else if (organizationalReference instanceof UnitReference) {
        UnitReferenceObject unitReferenceObject = new UnitReferenceObject((UnitReference) organizationalReference);
        unitObject.getSubordinates().add(unitReferenceObject);
      }
    }

    return unitObject;
  }

  /**
   * Clones unit id with a new payload type
   */
  public static UnitDcsId cloneIdWithPayloadType(UnitDcsId idToClone, PayloadType newPayloadType) {
    if (idToClone instanceof CallSignId) {
      CallSignId callSignId = (CallSignId) idToClone;
      return new CallSignId(callSignId.getCallSign(), callSignId.getFftId(), newPayloadType);
    } else if (idToClone instanceof FqnId) {
      FqnId fqnId = (FqnId) idToClone;
      // This uses the FQN hash held by the id, not an FQN string.
      return new FqnId(fqnId.getFqnHash(), newPayloadType);
    } else if (idToClone instanceof UUIDId) {
      UUIDId uuidId = (UUIDId) idToClone;
      return new UUIDId(uuidId.getUuid(), newPayloadType);
    }
    // Any id type other than call sign, FQN or UUID is rejected.
    throw new IllegalArgumentException("Unknown ID type. Unable to clone it!");
  }

  /**
   * Checks that the unit argument is not null, contains an FQN and has no negative FFT
   * IDs.
   *
   * @param unit unit is the unit to validate.
   */
  private static void validateUnit(Unit unit) {

    // Check that unit is not null
    if (unit == null) {
      throw new IllegalArgumentException("Unable to handle Unit - unit is null");
    }

    // Check for FQN
    if (unit.getFQN() == null) {
      // Only null is rejected here; an empty FQN passes, unlike in createDcsId.
      throw new IllegalArgumentException("Invalid Unit. FQN must be set and valid");
    }

    // Check for invalid FFT IDs in staff
    for (CallsignReference callsignReference : unit.getStaff()) {
      // A null FFT id is accepted, and so is zero; only negative values are rejected.
      if (callsignReference.getFftId() != null && callsignReference.getFftId() < 0) {
        throw new IllegalArgumentException("Unable to handle staff reference. FFT ID can not be negative");
      }
    }

    // Check for invalid FFT IDs in subordinates
    for (OrganizationalReference organizationalReference : unit.getSubordinates()) {
      // Only callsign subordinates carry an FFT id to check; unit references pass unchecked.
      if (organizationalReference instanceof CallsignReference) {

        Long fftId = ((CallsignReference) organizationalReference).getFftId();
        if (fftId != null && fftId < 0) {
          throw new IllegalArgumentException("Unable to handle subordinate. FFT ID can not be negative");
        }
      }
    }

  }
}
