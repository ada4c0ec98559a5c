package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMissionValues;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.Command;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.UpdateFirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FirePlanPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FirePlanState;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for fire plan.
 */
public class FirePlanUtil {

    private FirePlanUtil() {
    }

    private static final Logger logger = LoggerFactory.getLogger(FirePlanUtil.class);

    /**
     * List containing the states in which the fire plan does not reference fire mission versions.
     */
    public static final List<FirePlanState> LOCKED_FIRE_PLAN_STATES = new ArrayList<>();

    static {
        // In EXECUTE and EOM the plan is rendered from whatever mission data is present. In every
        // other state the stored mission version must match.
        LOCKED_FIRE_PLAN_STATES.add(FirePlanState.EXECUTE);
        LOCKED_FIRE_PLAN_STATES.add(FirePlanState.EOM);
    }

    /**
     * Combine a FirePlanDto containing references to fireMissions with a map of fireMissions containing fireMission references as keys. This creates a new FirePlan.
     *
     * @param firePlanDto     the {@link FirePlanDto} which should have its fireMissions rendered.
     * @param allFireMissions are the {@link FireMission} map available.
     * @return a new FirePlan
     */
    public static FirePlan createFirePlanWithFireMissions(FirePlanDto firePlanDto, Map<Id, FireMission> allFireMissions) {
        // Read before the list is cleared, because the state is what decides whether versions are
        // compared.
        boolean checkFmVersion = doesFirePlanReferenceFmVersion(firePlanDto);

        //empty the fireMission collection so it can be filled with rendered fireMissions.
        firePlanDto.getFireMissions().clear();

        // The rendered list is rebuilt only from the DTO references. Whatever was in
        // getFireMissions before is discarded.
        for (FirePlanFireMissionDto firePlanFireMissionDto : firePlanDto.getFirePlanFireMissionDtos()) {
            FireMission referencedFireMission = allFireMissions.get(firePlanFireMissionDto.getFireMissionId());

            // With version checking on, a reference whose version differs from the mission's
            // lastModified is dropped. Example: a reference to version 1000 and a mission now at
            // 1200 yields no entry. Matching entries go through putFireMissionInFirePlan, which
            // replaces an entry with the same id. The locked-state branch appends directly.
            if (checkFmVersion) {
                //only fill in mission if the version is equal to the last modified.
                if (referencedFireMission.getLastModified() == firePlanFireMissionDto.getFireMissionVersion().longValue()) {
                    FirePlanFireMission firePlanFireMission = createFirePlanFireMission(referencedFireMission, firePlanFireMissionDto);

                    putFireMissionInFirePlan(firePlanDto, firePlanFireMission);
                }
            } else {
                FirePlanFireMission firePlanFireMission = createFirePlanFireMission(referencedFireMission, firePlanFireMissionDto);

                firePlanDto.getFireMissions().add(firePlanFireMission);
            }
        }

        //return a deep copy.
        return (FirePlan) firePlanDto.clone();
    }

    /**
     * Checks if all referenced fireMissions of a {@link FirePlanDto} exist in a map of {@link FireMission}, and are at the version referenced by the {@link FirePlanDto}.
     *
     * @param firePlanDto     the {@link FirePlanDto} which should have its fireMissions rendered.
     * @param allFireMissions are the {@link FireMission} map available.
     * @return true if all is ok, otherwise false.
     */
    public static boolean doesAllReferencedFireMissionsExist(FirePlanDto firePlanDto, Map<Id, FireMission> allFireMissions) {
        boolean checkFmVersion = doesFirePlanReferenceFmVersion(firePlanDto);

        for (FirePlanFireMissionDto firePlanFireMissionDto : firePlanDto.getFirePlanFireMissionDtos()) {
            FireMission referencedFireMission = allFireMissions.get(firePlanFireMissionDto.getFireMissionId());

            //fail test if referenced fireMission is null or not at the expected version.
            if ((referencedFireMission == null) ||
                    (checkFmVersion && (referencedFireMission.getLastModified() != firePlanFireMissionDto.getFireMissionVersion()))) {
                // A missing mission fails in every state. The version comparison applies only
                // outside EXECUTE and EOM. An empty reference list passes.
                return false;
            }
        }

        return true;
    }

    /**
     * Merges {@link FireMission} and {@link FirePlan} into a new  {@link FirePlanFireMission}. The content of the {@link FirePlan} takes preference.
     *
     * @param fm       the {@link FireMission} which should have its content rendered
     * @param firePlan the {@link FirePlan} from which the {@link FirePlanFireMissionValues} should be taken from.
     * @return a new {@link FirePlanFireMission}
     */
    public static FirePlanFireMission createFirePlanFireMission(FireMission fm, FirePlan firePlan) {
        // get Fire Mission from fire plan
        FirePlanFireMission oldFM = getFireMissionFromPlan(firePlan, fm.getId());
        // Throws IllegalArgumentException if the plan holds no mission with fm's id.
        return createFirePlanFireMission(fm, oldFM.getFirePlanFireMissionValues());
    }

    /**
     * Merges a {@link FireMission} and a {@link FirePlanFireMissionDto} into a new  {@link FirePlanFireMission}. The content of the {@link FirePlanFireMissionDto} takes preference.
     *
     * @param fireMission              the {@link FireMission} which should have its content rendered
     * @param firePlanFireMissionDto the {@link FirePlanFireMissionDto} from which the {@link FirePlanFireMissionValues} should be taken from.
     * @return a new {@link FirePlanFireMission}.
     */
    public static FirePlanFireMission createFirePlanFireMission(FireMission fireMission, FirePlanFireMissionDto firePlanFireMissionDto) {
        // Only the plan-level values are carried over. The DTO's mission id and version are not
        // used, and the two trailing values stay null.
        return createFirePlanFireMission(fireMission, new FirePlanFireMissionValues(
                firePlanFireMissionDto.getRelativeStartTime(),
                firePlanFireMissionDto.getRelativeEndTime(),
                firePlanFireMissionDto.getSequenceNumberInFirePlan(),
                firePlanFireMissionDto.getRemarks(), null, null));

    }

    /**
     * Merges a {@link FireMission} with a {@link FirePlanFireMissionValues} into a new  {@link FirePlanFireMission}. The content of the {@link FirePlanFireMissionValues} takes preference.
     *
     * @param fm                       the {@link FireMission} which should have its content rendered.
     * @param firePlanFireMissionValues the {@link FirePlanFireMissionValues} which should be used when rendering the {@link FireMission}.
     * @return a new {@link FirePlanFireMission}
     */
    public static FirePlanFireMission createFirePlanFireMission(FireMission fm, FirePlanFireMissionValues firePlanFireMissionValues) {
        // Mission fields come from fm and plan-level fields from the given values. The extension
        // is fm's, and the slot before it is always null.
        return new FirePlanFireMission(
                //fireMission values
                fm.getId(),
                fm.getSequenceNumberPrefix(),
                fm.getSequenceNumber(),
                fm.getLastModified(),
                fm.getLastModifiedBy(),
                fm.getForwardObserver(),
                fm.getJointFireCell(),
                fm.getTarget(),
                fm.getGunFireMissions(),
                fm.getState(),
                fm.getForwardObserverDirection(),
                fm.getForwardObserverDistance(),
                fm.getTrajectory(),
                fm.getApprover(),
                fm.isMixedFire(),
                fm.getDistribution(),
                fm.getMethodOfControl(),
                fm.isAdjustBeforeFireForEffect(),
                fm.isIsPlanned(),
                fm.getClearanceOfFire(),
                fm.getNumberOfGuns(),
                fm.getPreparationRequirement(),
                fm.getComment(),
                fm.getPriority(),
                fm.isDangerClose(),
                fm.getDetonationHeight(),
                fm.getRejectReason(),
                fm.getFireCount(),
                fm.getFmResponsible(),
                fm.getFirstAmmoToGun(),
                fm.getSecondAmmoToGun(),
                fm.getFirstAmmoFromFO(),
                fm.getSecondAmmoFromFO(),
                fm.getWeaponType(),
                fm.getAscaStatus(),
                fm.isIsPartOfPlan(),
                fm.getSafeSplinterDistance(),
                fm.getCustomAttributes(),
                null,

                //parameters from extensionPoint1 in FirePlanFireMission
                fm.getExtension(),

                //firePlanValues
                firePlanFireMissionValues
        );
    }

    /**
     * Linear search by id. The id argument must be non-null because equals is called on it.
     */
    private static FirePlanFireMission getFireMissionFromPlan(FirePlan firePlan, Id id) {
        for (FirePlanFireMission fm : firePlan.getFireMissions()) {
            if (id.equals(fm.getId())) {
                return fm;
            }
        }
        // Reaching here means no mission in the plan has this id.
        throw new IllegalArgumentException("Unable to find Fire Mission in FirePlan");
    }

    /**
     * Method for updating a FirePlan with a FireMission. It removes the existing FirePlanFireMission based on the Id matching, and adds the FirePlanFireMission from the parameter.
     *
     * @param firePlan            The {@link FirePlan} which should have one of its FirePlanFireMissions updated
     * @param firePlanFireMission The FirePlanFireMission which should replace the existing FirePlanFireMission in the {@link FirePlan}
     */
    public static void putFireMissionInFirePlan(FirePlan firePlan, FirePlanFireMission firePlanFireMission) {
        // Removes only the first entry with a matching id. If none matches, the mission is simply
        // added.
        Iterator<FirePlanFireMission> fireMissionIterator = firePlan.getFireMissions().iterator();
        while (fireMissionIterator.hasNext()) {
            if (fireMissionIterator.next().getId().equals(firePlanFireMission.getId())) {
                fireMissionIterator.remove();
                break;
            }
        }
        // The replacement is appended, so an updated mission moves to the end of the list.
        firePlan.getFireMissions().add(firePlanFireMission);
    }

    /**
     * Get the state from a {@link FirePlan} state value and check if the {@link FirePlan} contains up to date references to the referenced {@link FireMission}s.
     *
     * @param firePlan the {@link FirePlan} which is to be inspected.
     * @return true if the firePlan references FirePlanFireMissions with a version, otherwise false.
     */
    public static boolean doesFirePlanReferenceFmVersion(FirePlan firePlan) {
        // The stored state is cast to int to look up the enum.
        return !LOCKED_FIRE_PLAN_STATES.contains(FirePlanState.getState((int) firePlan.getState()));
    }

    /**
     * Create a DTO transfer object for {@link FirePlan}, with the FirePlanFireMissionDtos in a separate list.
     *
     * @param firePlan the {@link FirePlan} parameter which should be parsed.
     * @return a newly created {@link FirePlanDto}
     */
    public static FirePlanDto createFirePlanDto(FirePlan firePlan) {
        // The fire mission list and the DTO list both come from the same plan missions, so each
        // DTO mirrors one entry of that list.
        return new FirePlanDto(
                firePlan.getId(),
                firePlan.getLastModified(),
                firePlan.getLastModifiedBy(),
                firePlan.getName(),
                firePlan.getHhour(),
                firePlan.getState(),
                firePlan.getCreatedBy(),
                firePlan.getFirePlanJfc(),
                firePlan.getFirePlanResponsible(),
                firePlan.getComment(),
                firePlan.getFireMissions(),
                firePlan.getCustomAttributes(),

                //Build the firePlanFireMissionDto list.
                createFirePlanFireMissionDtos(firePlan),

                firePlan.getExtension()
        );
    }

    /**
     * Extract the FirePlanFireMissions in firePlan.fireMissions as FirePlanFireMissionDtos.
     *
     * @param firePlan is the {@link FirePlan} which should have its contained FirePlanFireMission parsed.
     * @return a list of {@link FirePlanFireMissionDto} objects.
     */
    private static List<FirePlanFireMissionDto> createFirePlanFireMissionDtos(FirePlan firePlan) {
        List<FirePlanFireMissionDto> retList = new ArrayList<>();

        for (FirePlanFireMission fm : firePlan.getFireMissions()) {
            retList.add(createFirePlanFireMissionDto(fm));
        }
        return retList;
    }

    /**
     * Create a Dto version of a {@link FirePlanFireMission}
     *
     * @param firePlanFireMission the {@link FirePlanFireMission} which should be transformed
     * @return a newly created {@link FirePlanFireMissionDto}.
     */
    public static FirePlanFireMissionDto createFirePlanFireMissionDto(FirePlanFireMission firePlanFireMission) {
        // The mission's lastModified becomes the referenced version. A later change to the mission
        // makes the reference stale while the plan is outside EXECUTE and EOM. Example: a DTO
        // taken at 1000 fails the version check once the mission is at 1200.
        FirePlanFireMissionValues values = firePlanFireMission.getFirePlanFireMissionValues();
        return new FirePlanFireMissionDto(
                values.getRelativeStartTime(),
                values.getRelativeEndTime(),
                values.getSequenceNumberInFirePlan(),
                values.getRemarks(),
                firePlanFireMission.getId(),
                firePlanFireMission.getLastModified());
    }

    /**
     * Create a Dcs object of a {@link FirePlan}.
     *
     * @param firePlan   the {@link FirePlan} which should be transformed.
     * @param qosPriority the qos level which should be used for the object in the DCS.
     * @return a newly created {@link FireDcsObject}.
     */
    public static FireDcsObject createFirePlanDcsObject(FirePlan firePlan, int qosPriority) {
        FirePlanDto firePlanDto = FirePlanUtil.createFirePlanDto(firePlan);

        FirePlanPayload firePlanPayload = new FirePlanPayload(firePlan.getId(), firePlanDto, null);

        // Keyed by the plan id with the FirePlan payload type, so a plan and a mission with the
        // same id get separate DCS keys. Plans are stamped with the current time, but missions use
        // their lastModified.
        return new FireDcsObject(new HashFireId(firePlan.getId(), FireDcsObjectPayloadType.FirePlan), SystemTimeProvider.getTime(),
                firePlanPayload, qosPriority);
    }

    /**
     * Create Dcs objects of each fireMission in a list of {@link FirePlanFireMission}.
     *
     * @param fireMissions the list of {@link FirePlanFireMission} for which Dcs objects should be created.
     * @param qosPriority  the qosLevel which should be used for the DCS token.
     * @return a newly created list of {@link FireDcsObject}, one for each {@link FirePlanFireMission}.
     */
    public static List<FireDcsObject> createFireMissionDcsObjects(List<FirePlanFireMission> fireMissions, int qosPriority) {
        List<FireDcsObject> retList = new ArrayList<>();

        for (FirePlanFireMission firePlanFireMission : fireMissions) {
            retList.add(new FireDcsObject(new HashFireId(firePlanFireMission.getId(), FireDcsObjectPayloadType.FireMission),
                    firePlanFireMission.getLastModified(),
                    new FireMissionPayload(
                            firePlanFireMission.getId(),
                            firePlanFireMission,
                            null),
                    qosPriority));
        }
        return retList;
    }

    /**
     * Upsert a list of {@link FireDcsObject} into DCS.
     *
     * @param dcs                        the {@link Dcs} to which the objects should be inserted.
     * @param fireMissionDcsObjects      the list of {@link FireDcsObject}
     */
    public static void setObjectsInDcs(Dcs<FireDcsObject, FireDcsObjectId> dcs, List<FireDcsObject> fireMissionDcsObjects) {
        for (FireDcsObject fireDcsObject : fireMissionDcsObjects) {
            // Objects are set one at a time in list order. If set throws, the loop stops and the
            // objects already set stay in the DCS.
            dcs.set(fireDcsObject);
        }
    }

    /**
     * Set fire plan responsible to the local node values.
     *
     * @param firePlan the {@link FirePlan} object to be updated.
     * @param ownFftId the own FFT id of the local node.
     * @param ownTrackId the own track ID of the local node.
     */
    public static void setResponsibleToLocal(FirePlan firePlan, long ownFftId, Id ownTrackId) {
        // Any existing extension is kept and only its track id is replaced. One is created if
        // absent.
        firePlan.setFirePlanResponsible(ownFftId);

        FirePlanExtensionPoint1 firePlanExtensionPoint1 = firePlan.getExtension();

        if (firePlanExtensionPoint1 == null) {
            firePlanExtensionPoint1 = new FirePlanExtensionPoint1();
        }

        firePlanExtensionPoint1.setTrackId(ownTrackId);
        firePlan.setExtension(firePlanExtensionPoint1);
    }

    /**
     * Check that all fireMissions in the firePlan runtimeObject have an id value.
     *
     * @param firePlan the {@link FirePlan} which should have its {@link FireMission}s verified if they have an id value.
     * @return true if all fireMissions have an id value.
     */
    public static boolean isIdSetOnAllFms(FirePlan firePlan) {
        // An empty plan returns true.
        for (FireMission fm : firePlan.getFireMissions()) {
            if (fm.getId() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if one of the fireMissions in a firePlan exists in the DCS
     *
     * @param firePlan the {@link FirePlan} which should be checked if any of its fireMissions exist in the DCS.
     * @return true if one of the fireMission in the firePlan exists in the DCS, otherwise false
     */
    public static boolean doesFmInTheFpExistInDcs(FirePlan firePlan, Dcs<FireDcsObject, FireDcsObjectId> dcs) {
        // Looks each mission up under the FireMission payload type. An empty plan returns false.
        for (FireMission fm : firePlan.getFireMissions()) {
            HashFireId fmId = new HashFireId(fm.getId(), FireDcsObjectPayloadType.FireMission);
            if (dcs.getObjectById(fmId) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if a FirePlan with the same id exists in the DCS.
     *
     * @param firePlan the FirePlan which should be checked if it exists in the dcs
     * @return true if the firePlan exists in the DCS, otherwise false
     */
    public static boolean doesFirePlanExistInDcs(FirePlan firePlan, Dcs<FireDcsObject, FireDcsObjectId> dcs) {
        HashFireId fpId = new HashFireId(firePlan.getId(), FireDcsObjectPayloadType.FirePlan);
        FireDcsObject fireDcsObject = dcs.getObjectById(fpId);

        if (fireDcsObject != null) {
            logger.info("FirePlan {} does already exists.", fpId);

            return true;
        }
        return false;
    }

    /**
     * Creates an update fire plan command. The new fire plan version should include all updates to the fire missions. The old fire plan is used to
     * determine which fire missions are added to the fire plan.
     *
     * @param newFirePlan the fire plan including all updated fire missions
     * @param existingFirePlan the old fire plan. It is used to check what fire missions will be added to the configured fire plan.
     * @param originator are the callsign of the originator
     * @return the update fire plan command.
     * @throws FireSupportServiceException if an added fire mission is null or has no id
     */
    public static Command getUpdateFpCommand(FirePlan newFirePlan, FirePlanDto existingFirePlan, String originator) throws FireSupportServiceException {
        // Must run before createFirePlanDto. The added missions are the same objects held in
        // newFirePlan, so their new lastModified values become the versions recorded in the
        // command's DTO.
        List<FireMission> addedFireMissions = getAddedFireMissions(newFirePlan, existingFirePlan, originator);

        // The state sent is the existing plan's state, not the new plan's.
        return new UpdateFirePlan(newFirePlan.getId(), SystemTimeProvider.getTime(), originator, createFirePlanDto(newFirePlan),
                existingFirePlan.getState(), addedFireMissions);
    }

    /**
     * Creates a list containing the fire missions that are not a part of the original fire plan. Used when creating the Update Fire Plan command.
     *
     * @param newFirePlan is the updated version of the fire plan with added/changed fireMissions.
     * @param existingFirePlan is the fire plan after configuration. It has matching Id's with the newFirePlan.
     * @param originator are the callsign of the originator
     * @return a list containing existing fire missions added to a plan.
     */
    public static List<FireMission> getAddedFireMissions(FirePlan newFirePlan, FirePlanDto existingFirePlan, String originator) throws FireSupportServiceException {
        // Get fire missions not contained in the original fire plan.
        List<FireMission> fmsToAdd = new ArrayList<>();
        // Collects missions of the new plan whose id has no reference in the existing plan.
        // Matching is by id only.
        getFirePlanFireMissionComplementOfBinA(newFirePlan.getFireMissions(), existingFirePlan.getFirePlanFireMissionDtos(), fmsToAdd);

        // Reject fire missions that are null or have no id.
        for (FireMission fireMission : fmsToAdd) {
            if (fireMission == null || fireMission.getId() == null) {
                // Stops at the first invalid mission. Missions before it in the list have already
                // been updated.
                throw new FireSupportServiceException("Invalid formatted FireMission." + fireMission);
            } else {
                //update the modification fields and mark the fire mission as part of the plan.
                fireMission.setLastModified(SystemTimeProvider.getTime());
                fireMission.setLastModifiedBy(originator);
                // Only missions newly added to the plan are stamped and flagged. Missions already
                // referenced keep their fields.
                fireMission.setIsPartOfPlan(true);

                FireServiceUtil.setApproverIfCofSet(fireMission, originator);
            }
        }

        return fmsToAdd;
    }

    /**
     * Fill a list with the complement of {@link FirePlanFireMission} B in A.
     *
     * @param a          the A set of {@link FirePlanFireMission} fireMissions.
     * @param b          the B set of {@link FirePlanFireMissionDto} fireMissions.
     * @param complement the list which should be extended with {@link FirePlanFireMission} in A not existing in B.
     */
    public static void getFirePlanFireMissionComplementOfBinA(List<FirePlanFireMission> a,
                                                              List<FirePlanFireMissionDto> b,
                                                              List<FireMission> complement) {
        // The flag is reset after each outer element. Without the reset, every element after the
        // first match would be treated as found.
        boolean found = false;
        for (FireMission fmInNewFp : a) {
            for (FirePlanFireMissionDto existingFm : b) {
                //Compare id's
                if (fmInNewFp != null && fmInNewFp.getId() != null && fmInNewFp.getId().equals(existingFm.getFireMissionId())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // A duplicate id in a that is absent from b is added once per occurrence.
                complement.add(fmInNewFp);
            }
            found = false;
        }
    }

    /**
     * Fill a list with the complement of {@link FirePlanFireMissionDto} B in A (both are list with FirePlanFireMissionDto type)
     *
     * @param a the A set of {@link FirePlanFireMissionDto} fireMissions.
     * @param b the B set of {@link FirePlanFireMissionDto} fireMissions.
     * @param complement the list which should be extended with the ids of the {@link FirePlanFireMissionDto} in A not existing in B.
     */
    public static void getFirePlanFireMissionDtoComplementOfBinA(List<FirePlanFireMissionDto> a,
                                                                 List<FirePlanFireMissionDto> b,
                                                                 List<Id> complement) {
        // Same id matching as the method above, but it collects ids instead of missions. Every DTO
        // in a must have a non-null mission id.
        boolean found = false;
        for (FirePlanFireMissionDto fmInNewFp : a) {
            for (FirePlanFireMissionDto existingFm : b) {
                //Compare id's
                if (fmInNewFp.getFireMissionId().equals(existingFm.getFireMissionId())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                complement.add(fmInNewFp.getFireMissionId());
            }
            found = false;
        }
    }

    /**
     * Creates a map from a collection of fire missions. The keys are the fire missions ID.
     *
     * @param fireMissions are the fire missions contained in the map.
     * @return the map containing the fire missions.
     */
    public static Map<Id, FireMission> createFireMissionMap(List<FireMission> fireMissions) {
        HashMap<Id, FireMission> idFireMissionHashMap = new HashMap<>();
        for (FireMission fm : fireMissions) {
            // A later mission with the same id replaces the earlier one.
            idFireMissionHashMap.put(fm.getId(), fm);
        }
        return idFireMissionHashMap;
    }


    /**
     * Creates a map from a collection of fire missions. The keys are the fire missions ID.
     *
     * @param fireMissions are the fire missions contained in the map.
     * @return the map containing the fire missions.
     */
    public static Map<Id, FirePlanFireMission> createFirePlanFireMissionMap(List<FirePlanFireMission> fireMissions) {
        HashMap<Id, FirePlanFireMission> idFireMissionHashMap = new HashMap<>();
        for (FirePlanFireMission fm : fireMissions) {
            // A later mission with the same id replaces the earlier one.
            idFireMissionHashMap.put(fm.getId(), fm);
        }
        return idFireMissionHashMap;
    }

    /**
     * Checks if the existing fire plan has changes configuration on the original fire plan. It does that by comparing the new and the original fire plan.
     *
     * @param originalFirePlan is a firePlan containing fireMissions.
     * @param existingFirePlan is a firePlanDto containing fireMissionDtos.
     * @return true if existing and original firePlan is equal. False if they do not match.
     */
    public static boolean isOriginalEqualsExisting(FirePlan originalFirePlan, FirePlanDto existingFirePlan) {
        FirePlanDto originalFirePlanDto = createFirePlanDto(originalFirePlan);

        // Both lists are cleared in place, so the caller's existingFirePlan loses its fire
        // missions. The comparison then covers the plan fields and the reference DTOs (id,
        // version, times, sequence, remarks).
        originalFirePlanDto.getFireMissions().clear();
        existingFirePlan.getFireMissions().clear();

        return originalFirePlanDto.equals(existingFirePlan);
    }

    /**
     * Check if fire plan is moved to state EOM, or in state EOM.
     * @param newFirePlan is the fire plan to check.
     * @return true if fire plan is in state EOM, otherwise false.
     */
    public static boolean isFirePlanMovingToEomOrInEom(FirePlan newFirePlan) {
        // Only the plan's current state is checked. A plan that has reached EOM returns true
        // whether or not it just moved there.
        return FirePlanState.getState((int) newFirePlan.getState()) == FirePlanState.EOM;
    }
}
