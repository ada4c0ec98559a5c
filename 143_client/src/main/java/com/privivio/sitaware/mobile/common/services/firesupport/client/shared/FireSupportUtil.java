package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.DeletedFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.DeletedGunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunCommanderFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.models.GunFireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.DeletedGunItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.DeletedFirePlanItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides util methods for STC conversions and {@link Id} to UUID conversions.
 */
public class FireSupportUtil {

    private static final Logger logger = LoggerFactory.getLogger(FireSupportUtil.class);

    /**
     * Minimal interval in milliseconds when updating a lastModified time of
     * an entry.
     */
    public static final long MIN_TIME_INTERVAL = 1;

    private FireSupportUtil() {
    }

    /**
     * Converts stc id to uuid.
     *
     * @param id the STC id to convert
     * @return the corresponding id as UUID
     */
    public static UUID fromStcIdToUuid(Id id) {
        // The first long becomes the most significant bits, matching toStcIdFromUuid. A round trip
        // therefore returns the same two longs in the same order.
        return new UUID(id.getFirstLong(), id.getSecondLong());
    }

    /**
     * Converts uuid to stc id.
     *
     * @param uuid the UUID to convert
     * @return the corresponding uuid as STC id
     */
    public static Id toStcIdFromUuid(UUID uuid) {
        return new Id(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }

    /**
     * Validate target, fails if target or its location is null.
     *
     * @param target target to validate for null
     */
    public static void validateTarget(RecordedTarget target) {
        // The target is checked first, so getTargetLocation is never called on a null target.
        ArgumentValidation.assertNotNull("Target", target);
        ArgumentValidation.assertNotNull("Point", target.getTargetLocation());
    }

    /**
     * Create a list of shared {@link TargetItem}'s from a list of {@link RecordedTarget}'s.
     *
     * @param stcTargets list of targets to convert
     * @return list of corresponding TargetItems
     */
    public static List<TargetItem> stcTargetsToTargetItems(List<RecordedTarget> stcTargets) {
        List<TargetItem> listOfTargetItems = new ArrayList<>();
        // The input list must not be null. The output keeps the input order, one item per target.
        for (RecordedTarget target : stcTargets) {
            listOfTargetItems.add(new TargetItem(target, true));
        }

        return listOfTargetItems;
    }

    /**
     * Create a list of shared {@link FirePlanItem}'s from a list of {@link FirePlan}'s.
     *
     * @param stcFirePlans list of FirePlans to convert
     * @param ownCallsign own callsign
     * @return list of corresponding FirePlanItems
     */
    public static List<FirePlanItem> stcFirePlansToFirePlanItems(List<FirePlan> stcFirePlans, String ownCallsign) {
        List<FirePlanItem> listOfFirePlanItems = new ArrayList<>();
        for (FirePlan firePlan : stcFirePlans) {
            listOfFirePlanItems.add(new FirePlanItem(firePlan, ownCallsign));
        }

        return listOfFirePlanItems;
    }

    /**
     * Convert a list of STC id's to UUID's.
     *
     * @param stcIds list of STC id's
     * @return the corresponding list of UUID's
     */
    public static List<UUID> stcIdsToUuids(List<Id> stcIds) {
        List<UUID> listOfTargetItemIds = new ArrayList<>();
        for (Id id : stcIds) {
            listOfTargetItemIds.add(fromStcIdToUuid(id));
        }

        return listOfTargetItemIds;
    }

    public static void validateFm(FireMission fireMission) {
        ArgumentValidation.assertNotNull("FireMission", fireMission);
        // This validates the mission, then its target, then the target's location, and stops at
        // the first null.
        validateTarget(fireMission.getTarget());
    }

    public static void validateGunFireMission(GunFireMissionItem gunFireMissionItem) {
        ArgumentValidation.assertNotNull("GunFireMissionItem", gunFireMissionItem);
    }

    public static void validateGun(GunItem gunItem) {
        ArgumentValidation.assertNotNull("GunItem", gunItem);
    }

    /**
     * The input list must not be null. Every mission is converted with the same callSign, and the
     * order is kept.
     */
    public static List<FireMissionItem> fireMissionsToFireMissionItems(List<FireMission> fireMissions, String callSign) {
        List<FireMissionItem> fireMissionItems = new ArrayList<>();
        for (FireMission fireMission : fireMissions) {
            fireMissionItems.add(new FireMissionItem(fireMission, callSign));
        }
        return fireMissionItems;
    }

    public static DeletedFireMissionItem createDeletedFireMission(FireMission fm) {
        // A mission without a target gets a null location. A mission without a sequence number
        // gets an empty name.
        return new DeletedFireMissionItem(fromStcIdToUuid(fm.getId()), fm.getLastModified(),
                createFmName(fm), fm.getTarget() != null ? fm.getTarget().getTargetLocation() : null, fm.isIsPartOfPlan());
    }

    /**
     * Creates a name from the sequence number of a Fire Mission.
     *
     * @param mission the mission
     * @return the name, or an empty string if no sequence number is assigned
     */
    public static String createFmName(FireMission mission) {
        // The number is zero-padded to at least five digits but never cut short. Prefix "A" with
        // 42 gives "A00042", and with 123456 it gives "A123456".
        if (mission != null && isSequenceNumberNotEmpty(mission)) {
            return mission.getSequenceNumberPrefix() + String.format("%05d", mission.getSequenceNumber());
        }
        return "";
    }

    /**
     * Verifies that a FireMission has been assigned a sequence number.
     *
     * @param fm the FireMission
     * @return true - If the Sequence Number and its prefix are not null
     */
    public static boolean isSequenceNumberNotEmpty(FireMission fm) {
        // Both parts are required, because createFmName concatenates them. Either one being null
        // counts as unassigned.
        return fm.getSequenceNumber() != null && fm.getSequenceNumberPrefix() != null;
    }

    /**
     * fm1 must not be null. These helpers fall back entirely on the item's own equals.
     */
    public static boolean fmsAreEqual(FireMissionItem fm1, FireMissionItem fm2) {
        return fm1.equals(fm2);
    }

    public static boolean gunFireMissionsAreEqual(GunFireMissionItem gunFireMissionItem1, GunFireMissionItem gunFireMissionItem2) {
        return gunFireMissionItem1.equals(gunFireMissionItem2);
    }

    public static boolean gunFirePlansAreEqual(FirePlanItem firePlanItem1, FirePlanItem firePlanItem2) {
        return firePlanItem1.equals(firePlanItem2);
    }

    public static boolean gunsAreEqual(GunItem gunnItem1, GunItem gunItem2) {
        return gunnItem1.equals(gunItem2);
    }

    /**
     * Same rule as getLastModifiedToMostRecent, but the item is updated in place. Stored 500 with
     * currentTime 500 becomes 501, and stored 400 becomes 500.
     */
    public static void setFMLastModifiedToMostRecent(FireMissionItem fm, long currentTime) {
        if (fm.getLastModified() >= currentTime) {
            fm.setLastModified(fm.getLastModified() + MIN_TIME_INTERVAL);
        } else {
            fm.setLastModified(currentTime);
        }
    }

    public static DeletedFirePlanItem createDeletedFirePlanItem(FirePlanItem firePlanItem) {
        return new DeletedFirePlanItem(firePlanItem.getUUID(), firePlanItem.getLastModified());
    }

    public static DeletedGunCommanderFireMissionItem createDeletedGunFireMissionItem(GunCommanderFireMissionItem gunCommanderFireMissionItem) {
        return new DeletedGunCommanderFireMissionItem(gunCommanderFireMissionItem.getUUID(), gunCommanderFireMissionItem.getLastModified());
    }

    /**
     * Unlike the other deleted items, this one is stamped with the current system time rather than
     * the gun's own lastModified.
     */
    public static DeletedGunItem createDeletedItem(GunItem gunItem) {
        return new DeletedGunItem(gunItem.getFftId(), SystemTimeProvider.getTime());
    }

    /**
     * Calculates a new version of the input date.
     *
     * @param lastModified original time in milliseconds.
     * @return a new time-stamp, at least one second later than the input time.
     */
    public static long updateLastModified(final long lastModified) {
        // The current time is the starting candidate. It is replaced only when it is not at least
        // one second past lastModified.
        XMLGregorianCalendar newTimeStamp = DomainObjectFactory.createXmlGregorianCalendar();

        // The time-stamp received might be in the future relative to this module

        // At most support a delay of 1 second
        long lowestPossibleUpdate = lastModified + 1000;

        if (lowestPossibleUpdate > newTimeStamp.toGregorianCalendar().getTimeInMillis()) {
            // The zone does not change the epoch milliseconds being set. UTC is used here only as
            // the calendar's zone.
            GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            gregorianCalendar.setTimeInMillis(lowestPossibleUpdate);
            newTimeStamp = DomainObjectFactory.createXmlGregorianCalendar(gregorianCalendar);

            logger.debug("Adjusted symbol time from: " + lastModified + " to: " + newTimeStamp);
        }

        return newTimeStamp.toGregorianCalendar().getTimeInMillis();
    }
}
