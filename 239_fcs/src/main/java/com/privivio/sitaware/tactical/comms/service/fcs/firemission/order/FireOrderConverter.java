/*
 * Static conversions between the fire support domain model and the FCS proxy model, with no
 * instance state. createFireOrder is the main path. It looks up this unit's gun mission and sets
 * the mission id, method of control, command, trajectory, heights and timestamp. It then calls the
 * private apply helpers to fill aimpoint, ammunition, timing, MRSI and interval according to the
 * fire mission stage. The other public methods map single values between the two models: gun
 * commands, reject reasons, observer messages and mission ids.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionStage;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrder;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrderMethodOfControl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsMessageToObserver;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsTrajectoryType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MethodOfControl;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RestrictedWhenReady;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeOnTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TimeToFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TrajectoryType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WhenReady;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FireOrderConverter {

    private static final Logger log = LoggerFactory.getLogger(FireOrderConverter.class);

    /**
     * Used both for the FFE1 interval and for any missing fire interval, so both cases send 0.
     */
    private static final int defaultInterval = 0;
    private static final int defaultRounds = 0;
    private static final double defaultHeight = 0;
    private static FcsTrajectoryType defaultTrajectory = FcsTrajectoryType.LOW;
    /**
     * Placeholder written into projectile, fuze type and fuze function when the ammo data has no
     * value for them.
     */
    private static String emptyValue = "-";

    private FireOrderConverter() {
    }

    public static FcsFireOrder createFireOrder(
            FireMission fireMission, FireMissionStage fireMissionStage, int subFireMissionId, int maxOrdinate, Id ownTrackId, boolean supportsMRSI, long fftId) {
        // The gun mission is dereferenced only for the FFE2 and ADJUST aimpoints and in the
        // approved branch of commandFor.
        GunFireMission gunFireMission = GunMissionLookup.findGunMission(fireMission, ownTrackId, fftId);

        FcsFireOrder fcsIfo = new FcsFireOrder();
        fcsIfo.setMissionId(missionIdOf(fireMission, subFireMissionId));

        fcsIfo.setMethodOfControl(toMethodOfControl(fireMission.getMethodOfControl()));
        fcsIfo.setCommand(commandFor(fireMission, gunFireMission));
        fcsIfo.setMaxHeight((double) maxOrdinate);
        fcsIfo.setTrajectoryType(convertTrajectory(fireMission.getTrajectory()));

        Long detHoffset = fireMission.getDetonationHeight();
        // A missing detonation height becomes 0 instead of failing on unboxing.
        fcsIfo.setDetonationHeightOffset(detHoffset == null ? 0 : Double.valueOf(fireMission.getDetonationHeight()));

        // Stamped with the current system time, expressed in UTC.
        fcsIfo.setTime(toZonedTime(SystemTimeProvider.getTime()));

        fcsIfo.setAimpointAltitude(getTargetAltitude(fireMission));

        // The stage decides where the aim and ammo come from. A stage not listed leaves aimpoint,
        // ammo, times, MRSI and interval unset, and a null stage throws NullPointerException from
        // the switch.
        switch (fireMissionStage) {
            // The first stage aims at the target location itself, uses the first ammo entry,
            // forces exactly one round, disables MRSI and sends interval 0.
            case FFE1:
                applyAimpoint(fireMission.getTarget().getTargetLocation(), fcsIfo);
                applyAmmo(fcsIfo, FireMissionUpdateCalculator.firstAmmoOrEmpty(fireMission), 1);
                applyTimes(fireMission, fcsIfo);
                fcsIfo.setMrsi(false);
                fcsIfo.setInterval(defaultInterval);
                break;
            // FFE2 aims at this gun's own aimpoint and takes rounds, MRSI and interval from the
            // gun's ammo entry.
            case FFE2:
                applyAimpoint(gunFireMission.getAimPoint(), fcsIfo);
                GunAmmoFields ammoForGun = FireMissionUpdateCalculator.ammoForGun(fireMission);
                applyAmmo(fcsIfo, ammoForGun, roundCount(ammoForGun));
                applyTimes(fireMission, fcsIfo);
                applyMrsi(fcsIfo, supportsMRSI, fireIntervalOf(ammoForGun));
                applyInterval(supportsMRSI, fcsIfo, fireIntervalOf(ammoForGun));

                break;
            // ADJUST also aims at the gun's aimpoint, but takes rounds, MRSI and interval from the
            // second ammo entry.
            case ADJUST:
                applyAimpoint(gunFireMission.getAimPoint(), fcsIfo);
                GunAmmoFields secondAmmo = FireMissionUpdateCalculator.secondAmmoOrEmpty(fireMission);
                applyAmmo(fcsIfo, secondAmmo, roundCount(secondAmmo));
                applyTimes(fireMission, fcsIfo);
                applyMrsi(fcsIfo, supportsMRSI, fireIntervalOf(secondAmmo));
                applyInterval(supportsMRSI, fcsIfo, fireIntervalOf(secondAmmo));
                break;
            default:
                break;
        }
        log.debug("Converted Fire Mission: {} To FireOrder: {}", fireMission, fcsIfo);
        return fcsIfo;
    }

    /**
     * Mirrors applyMrsi: when MRSI is supported and the interval is 8, the interval is sent as 0.
     * For example (true, 8) gives 0, (false, 8) gives 8 and (true, 4) gives 4. Reassigning the
     * parameter affects only this call.
     */
    private static void applyInterval(boolean supportsMRSI, FcsFireOrder fcsIfo, int fireInterval) {
        if (supportsMRSI && fireInterval == 8) {
            fireInterval = 0;
        }
        fcsIfo.setInterval(fireInterval);
    }

    /**
     * MRSI is set only when the device supports it and the interval is exactly 8. Both helpers
     * receive the same interval value, so the order in which they are called does not matter.
     */
    private static void applyMrsi(FcsFireOrder fcsIfo, boolean supportsMRSI, int fireInterval) {
        log.debug("Setting MRSI: supportsMRSI: {} Interval: {}", supportsMRSI, fireInterval);
        fcsIfo.setMrsi(supportsMRSI && fireInterval == 8);
    }

    /**
     * Only a mean-sea-level altitude is passed through; a missing altitude or any other altitude
     * type gives 0.0. Target and target location must be non-null.
     */
    private static Double getTargetAltitude(FireMission fireMission) {
        Altitude altitude = fireMission.getTarget().getTargetLocation().getAltitude();
        if (altitude != null && altitude.getType() == AltitudeType.MEAN_SEA_LEVEL) {
            return altitude.getValue();
        }
        return 0.0;
    }

    /**
     * A missing level anywhere in the rounds data gives 0. Math.toIntExact throws
     * ArithmeticException when the round count does not fit in an int.
     */
    public static int roundCount(GunAmmoFields gunAmmoFields) {
        return gunAmmoFields == null || gunAmmoFields.getRoundsField() == null || gunAmmoFields
                .getRoundsField().getRounds() == null
                ? defaultRounds
                : Math.toIntExact(gunAmmoFields.getRoundsField().getRounds());
    }

    /**
     * Only the two explicit angles are mapped; null or any other trajectory falls back to LOW.
     */
    public static FcsTrajectoryType convertTrajectory(TrajectoryType fireMissionTrajectory) {
        if (fireMissionTrajectory == TrajectoryType.LOW_ANGLE) {
            return FcsTrajectoryType.LOW;
        }
        if (fireMissionTrajectory == TrajectoryType.HIGH_ANGLE) {
            return FcsTrajectoryType.HIGH;
        }

        return defaultTrajectory;
    }

    /**
     * aimpoint must be non-null, or the getter call throws NullPointerException.
     */
    private static void applyAimpoint(Point aimpoint, FcsFireOrder fcsIfo) {
        fcsIfo.setLatitude(aimpoint.getLatitude());
        fcsIfo.setLongitude(aimpoint.getLongitude());
    }

    private static void applyAmmo(FcsFireOrder fcsIfo, GunAmmoFields gunAmmoFields,
                                  int numberOfRounds) {
        // Substituting a new GunAmmoFields lets the per-field null checks below handle a missing
        // ammo entry instead of throwing NullPointerException.
        gunAmmoFields = gunAmmoFields == null ? new GunAmmoFields() : gunAmmoFields;

        fcsIfo.setProjectile(
                gunAmmoFields.getProjectileModel() == null ? emptyValue
                        : gunAmmoFields.getProjectileModel());
        fcsIfo.setFuzeType(
                gunAmmoFields.getFuzeModel() == null ? emptyValue
                        : gunAmmoFields.getFuzeModel());
        fcsIfo.setFuzeFunction(
                gunAmmoFields.getFuzeMode() == null ? emptyValue
                        : gunAmmoFields.getFuzeMode().value());
        // Rounds come from the caller rather than from gunAmmoFields, which lets FFE1 force a
        // single round.
        fcsIfo.setRounds(numberOfRounds);
    }

    /**
     * Sets at most one of the two times: the TOT time when it is non-zero, or the TTF time when
     * that is the method. Other methods leave both unset. A zero TOT is skipped, matching
     * toMethodOfControl, which sends AMC for it.
     */
    private static void applyTimes(FireMission fireMission, FcsFireOrder fcsIfo) {
        MethodOfControl methodOfControl = fireMission.getMethodOfControl();

        if (methodOfControl instanceof TimeOnTarget) {
            long timeOnTarget = ((TimeOnTarget) methodOfControl).getTimeOnTarget();
            if (timeOnTarget != 0) {
                fcsIfo.setTotTime(toZonedTime(timeOnTarget));
            }
            return;
        }
        if (methodOfControl instanceof TimeToFire) {
            fcsIfo.setTtfTime(toZonedTime(((TimeToFire) methodOfControl).getTimeToFire()));
        }
    }

    /**
     * Same null handling as roundCount: any missing level gives defaultInterval, and a value
     * beyond int range throws ArithmeticException.
     */
    private static int fireIntervalOf(GunAmmoFields gunAmmoFields
    ) {
        return gunAmmoFields == null || gunAmmoFields.getRoundsField() == null || gunAmmoFields
                .getRoundsField().getFireInterval() == null
                ? defaultInterval : Math.toIntExact(gunAmmoFields.getRoundsField().getFireInterval());
    }

    /**
     * Interprets the value as milliseconds since the Unix epoch and fixes the zone to UTC.
     */
    public static ZonedDateTime toZonedTime(long timeMillis) {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeMillis),
                ZoneId.of("Z"));
    }

    public static FcsFireOrderCommand commandFor(FireMission fireMission,
            GunFireMission gunFireMission) {
        // True only when the mission is planned and also has a preparation requirement.
        boolean unplannedFm = fireMission.isIsPlanned() && fireMission.getPreparationRequirement() != null;
        CoFState cofState = fireMission.getClearanceOfFire();

        // Two kinds of mission get the state-only command: planned missions with a preparation
        // requirement, and missions whose clearance of fire is not APPROVED. Only an approved
        // mission consults the gun's adjusting flag. For example, FIRE_FOR_EFFECT yields GETRDY
        // without approval and FFE with it.
        return unplannedFm ?
                commandForState(fireMission.getState()) :
                cofState != CoFState.APPROVED ?
                        commandForState(fireMission.getState()) :
                        commandForAdjusting(fireMission.getState(),
                                gunFireMission.isIsAdjustingGun());
    }

    /**
     * Only CLEAR_TO_ADJUST and FIRE_FOR_ADJUST depend on the flag: the adjusting gun gets CTF or
     * FFE, and every other gun gets GETRDY. A null state throws NullPointerException from the
     * switch.
     */
    public static FcsFireOrderCommand commandForAdjusting(FireMissionState state,
            boolean isAdjustingGun) {
        switch (state) {
            case INITIALIZED:
                return FcsFireOrderCommand.GETRDY;
            // A rejected mission is ended with EOM here, whereas commandForState sends GETRDY for
            // the same state.
            case REJECTED:
                return FcsFireOrderCommand.EOM;
            case BEING_PREPARED:
                return FcsFireOrderCommand.GETRDY;
            case CLEAR_TO_FIRE:
                return FcsFireOrderCommand.CTF;
            case CLEAR_TO_ADJUST:
                return isAdjustingGun ? FcsFireOrderCommand.CTF : FcsFireOrderCommand.GETRDY;
            case FIRE_FOR_ADJUST:
                return isAdjustingGun ? FcsFireOrderCommand.FFE : FcsFireOrderCommand.GETRDY;
            case CALCULATE_AIMPOINTS:
                return FcsFireOrderCommand.GETRDY;
            case FIRE_FOR_EFFECT:
                return FcsFireOrderCommand.FFE;
            case CEASE_LOADING:
                return FcsFireOrderCommand.CLD;
            case CHECK_FIRE:
                return FcsFireOrderCommand.CHK;
            case END_OF_MISSION:
                return FcsFireOrderCommand.EOM;
            default:
                return FcsFireOrderCommand.GETRDY;
        }
    }

    /**
     * Only CLD, CHK and EOM are passed on. Every other state, including CLEAR_TO_FIRE and
     * FIRE_FOR_EFFECT, holds the gun at GETRDY.
     */
    public static FcsFireOrderCommand commandForState(FireMissionState state) {
        switch (state) {
            case CEASE_LOADING:
                return FcsFireOrderCommand.CLD;
            case CHECK_FIRE:
                return FcsFireOrderCommand.CHK;
            case END_OF_MISSION:
                return FcsFireOrderCommand.EOM;
            case INITIALIZED:
            case REJECTED:
            case CLEAR_TO_FIRE:
            case BEING_PREPARED:
                return FcsFireOrderCommand.GETRDY;
            case CLEAR_TO_ADJUST:
            case FIRE_FOR_ADJUST:
            case FIRE_FOR_EFFECT:
            case CALCULATE_AIMPOINTS:
                return FcsFireOrderCommand.GETRDY;
            default:
                return FcsFireOrderCommand.GETRDY;
        }
    }

    /**
     * The types are checked in turn with instanceof, so a null method also falls through to WR. A
     * TOT of 0 is sent as AMC.
     */
    private static FcsFireOrderMethodOfControl toMethodOfControl(MethodOfControl
            methodOfControl) {
        if (methodOfControl instanceof WhenReady) {
            return FcsFireOrderMethodOfControl.WR;
        }
        if (methodOfControl instanceof AtMyCommand) {
            return FcsFireOrderMethodOfControl.AMC;
        }
        if (methodOfControl instanceof TimeToFire) {
            return FcsFireOrderMethodOfControl.TTF;
        }
        if (methodOfControl instanceof TimeOnTarget) {

            return ((TimeOnTarget) methodOfControl).getTimeOnTarget() == 0 ? FcsFireOrderMethodOfControl.AMC : FcsFireOrderMethodOfControl.TOT;
        }
        if (methodOfControl instanceof RestrictedWhenReady) {
            return FcsFireOrderMethodOfControl.WR;
        }
        return FcsFireOrderMethodOfControl.WR;
    }

    /**
     * Converts units field by field: distance is truncated to a long (1234.9 gives 1234), flight
     * time goes from seconds to milliseconds (12 gives 12000), and the per value is rounded half
     * up (2.5 gives 3). Null fields stay null, except max ordinate, which becomes 0 and is wrapped
     * as a mean-sea-level altitude.
     */
    public static MessageToObserver toMessageToObserver(FcsMessageToObserver fcsMessageToObserver) {
        Double aimPointDistance = fcsMessageToObserver.getAimpointDistance();
        Long distance = aimPointDistance == null ? null : aimPointDistance.longValue();

        Integer fcsFlightTime = fcsMessageToObserver.getFlightTime();
        Long flightTime = fcsMessageToObserver.getFlightTime() == null ? null :
                TimeUnit.SECONDS.toMillis(fcsFlightTime);

        Double fcsPer = fcsMessageToObserver.getPer();
        Long per = fcsPer == null ? null : Math.round(fcsPer);

        Double maxOrdinate = fcsMessageToObserver.getMaxOrdinate();
        double ma = maxOrdinate == null ? 0 : fcsMessageToObserver.getMaxOrdinate();
        Altitude pointAltitude = new Altitude(AltitudeType.MEAN_SEA_LEVEL, ma, null);

        return new MessageToObserver(pointAltitude, fcsMessageToObserver.getAimpointDirectionDeg(),
                distance, flightTime, per, null, null);
    }

    /**
     * Maps each gun command to the fire order command of the same name; any other constant gives
     * GETRDY. A null command throws NullPointerException from the switch.
     */
    public static FcsFireOrderCommand toFireOrderCommand(FcsGunCommand newCommand) {
        switch (newCommand) {
            case FFE:
                return FcsFireOrderCommand.FFE;
            case CTF:
                return FcsFireOrderCommand.CTF;
            case CHK:
                return FcsFireOrderCommand.CHK;
            case CLD:
                return FcsFireOrderCommand.CLD;
            case EOM:
                return FcsFireOrderCommand.EOM;
            case GETRDY:
                return FcsFireOrderCommand.GETRDY;
            default:
                return FcsFireOrderCommand.GETRDY;
        }
    }

    /**
     * Only INA, INT and OOR have specific domain reasons; null and every other code become
     * NON_SPECIFIC.
     */
    public static GunFireMissionRejectReason toRejectReason(FireOrderRejectRejectReason
            rejectReason) {
        if (rejectReason == null) {
            return GunFireMissionRejectReason.NON_SPECIFIC;
        }
        switch (rejectReason) {
            case NOS:
                return GunFireMissionRejectReason.NON_SPECIFIC;
            case INA:
                return GunFireMissionRejectReason.NO_AMMUNITION;
            case INT:
                return GunFireMissionRejectReason.INSUFFICIENT_TIME;
            case OOR:
                return GunFireMissionRejectReason.UNIT_OUT_OF_RANGE;
            case OOO:
                return GunFireMissionRejectReason.NON_SPECIFIC;
            case CRV:
                return GunFireMissionRejectReason.NON_SPECIFIC;
            case OTH:
                return GunFireMissionRejectReason.NON_SPECIFIC;
            default:
                return GunFireMissionRejectReason.NON_SPECIFIC;
        }

    }

    /**
     * Sub-mission 0 keeps the plain sequence id; any other number is appended with a hyphen. For
     * example, id "17" with sub id 2 gives "17-2".
     */
    public static String missionIdOf(FireMission newFm, int subFireMissionId) {
        String id = GunMissionLookup.formatSequenceId(newFm);
        return subFireMissionId == 0 ?
                id : String.join("-", id, Integer.toString(subFireMissionId));
    }
}
