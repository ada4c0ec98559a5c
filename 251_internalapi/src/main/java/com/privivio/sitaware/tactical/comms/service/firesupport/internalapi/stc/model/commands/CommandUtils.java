package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AscaStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AtMyCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers over a FireMission and its GunFireMissions. The private constructor keeps the
 * class from being instantiated.
 */
public class CommandUtils {

    private CommandUtils() {
    }

    /**
     * Returns true if the aimpoints inside the GunFireMissions have not changed since creating the oldAimpoints.
     */
    public static boolean gfmAimpointsNotChanged(FireMission fm, List<Point> oldAimpoints) {
        // treat missing aimpoints as none
        if (oldAimpoints == null) {
            oldAimpoints = Collections.emptyList();
        }

        // A different count means a gun was added or removed, so the points cannot match and the
        // walk below is skipped.
        if (fm.getGunFireMissions().size() != oldAimpoints.size()) {
            return false;
        }
        // Compares the two lists as multisets: order is ignored but duplicates count, because each
        // remove drops only one equal point. Example: old [A, A, B] against current [A, B, B]
        // leaves [A], so the result is false.
        ArrayList<Point> oldPoints = new ArrayList<>();
        oldPoints.addAll(oldAimpoints);
        for (Point point : createAimpointList(fm.getGunFireMissions())) {
            oldPoints.remove(point);
        }
        return oldPoints.isEmpty();
    }

    /**
     * Creates a list of aimpoints for a list of GunFireMissions.
     */
    public static List<Point> createAimpointList(List<GunFireMission> gunFireMissions) {
        // Gives one entry per GunFireMission, in list order, so index i lines up with the same
        // GunFireMission in setGfmAimpoints. A null aimpoint is kept as a null entry.
        List<Point> points = new ArrayList<>();
        for (GunFireMission gfm : gunFireMissions) {
            points.add(gfm.getAimPoint());
        }
        return points;
    }

    /**
     * Returns true if the target dimension are different, otherwise false.
     */
    public static boolean hasTargetDimensionsChanged(FireMission fm, TargetShape targetShape, Long targetLength, Long targetWidth, Double targetAzimuth) {
        // Any single differing field counts as a change. Only shape, length, width and azimuth are
        // compared; target location is not.
        return !CommandUtil.nullsOrEquals(targetShape, fm.getTarget().getTargetShape())
                || !CommandUtil.nullsOrEquals(targetLength, fm.getTarget().getTargetLength())
                || !CommandUtil.nullsOrEquals(targetWidth, fm.getTarget().getTargetWidth())
                || !CommandUtil.nullsOrEquals(targetAzimuth, fm.getTarget().getAzimuth());
    }

    /**
     * Returns true if the target dimension are different, otherwise false.
     */
    public static boolean hasTargetDimensionsChanged(FireMission fm1, FireMission fm2) {
        RecordedTarget target1 = fm1.getTarget();
        RecordedTarget target2 = fm2.getTarget();
        // Compares the same four fields as the overload above, read from the targets of both
        // missions.
        return !CommandUtil.nullsOrEquals(target2.getTargetShape(), target1.getTargetShape())
                || !CommandUtil.nullsOrEquals(target2.getTargetLength(), target1.getTargetLength())
                || !CommandUtil.nullsOrEquals(target2.getTargetWidth(), target1.getTargetWidth())
                || !CommandUtil.nullsOrEquals(target2.getAzimuth(), target1.getAzimuth());
    }

    /**
     * Sets all aimPoints of the GunFireMissions to the targetLocation.
     */
    public static void setGfmAimpointsTo(FireMission fm, Point targetLocation) {
        for (GunFireMission gfm : fm.getGunFireMissions()) {
            // All GunFireMissions end up holding the one Point reference passed in.
            gfm.setAimPoint(targetLocation);
        }
    }

    /**
     * Sets the aimpoints of a FireMission's gunFireMissions to the corresponding aimpoint inside aimpoints.
     * The GunFireMissions is assumed to be created with the aimpoints which means the indexes corresponds.
     */
    public static void setGfmAimpoints(FireMission fm, List<Point> aimpoints) {
        // aimpoints must have at least as many entries as there are GunFireMissions, or get(i)
        // throws. Extra entries are ignored.
        for (int i = 0; i < fm.getGunFireMissions().size(); i++) {
            fm.getGunFireMissions().get(i).setAimPoint(aimpoints.get(i));
        }
    }

    public static boolean hasGunsAssigned(FireMission fm) {
        return !fm.getGunFireMissions().isEmpty();
    }

    public static boolean isSentToAsca(FireMission fm) {
        return AscaStatus.SENT == fm.getAscaStatus();
    }

    public static boolean isSinglePoint(FireMission fm) {
        // The target shape must be non-null, since equals is called on it.
        return fm.getTarget().getTargetShape().equals(TargetShape.SINGLE_POINT);
    }

    public static boolean isAtMyCommand(FireMission fm) {
        return fm.getMethodOfControl() instanceof AtMyCommand;
    }

    public static boolean isFmBeingAdjusted(FireMission fm) {
        // Both adjustment states count. Any other state, including null, gives false.
        return FireMissionState.FIRE_FOR_ADJUST == fm.getState()
                || FireMissionState.CLEAR_TO_ADJUST == fm.getState();
    }

    /**
     * Sets lastModifiedBy on all gunFireMissions to originator.
     */
    public static void setLastModifiedByOnGfms(FireMission fm, String originator) {
        for (int i = 0; i < fm.getGunFireMissions().size(); i++) {
            fm.getGunFireMissions().get(i).setLastModifiedBy(originator);
        }
    }
}
