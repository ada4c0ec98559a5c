/*
 * Writes mission lifecycle events as comma-separated debug lines to a dedicated SLF4J logger. The
 * activator registers that logger's name, together with FILE_NAME, with the performance logging
 * controller. The single enum constant hands out listener instances, and each callback checks
 * isDebugEnabled before building its arguments, so timestamps and network lists are only computed
 * when debug output is on. Each line carries the event name, the current time in milliseconds and
 * the mission id. All events except deactivation also carry the primary flag and a bracketed list
 * of active network ids built by formatNetworks.
 */
package com.privivio.sitaware.tactical.comms.service.mission.internal;

import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Performance logger for mission change events.
 */
public enum MissionPerfLogger {

    /**
     * Sole instance; getMissionChangeListener and formatNetworks are instance methods, so callers
     * reach them through this constant.
     */
    MissionPerfLogger;

    public static final String FILE_NAME = "%l/node%n.missions.%d.%g.log";

    public static final String PERF_DCS_LOGGER_NAME = "com.privivio.sitaware.tactical.comms.service.mission.internal.MissionPerfLogger";
    private static final Logger logger = LoggerFactory.getLogger(PERF_DCS_LOGGER_NAME);
    
    public static final String MISSION_ACTIVATED_EVENT = "mission.activated";
    public static final String MISSION_DEACTIVATED_EVENT = "mission.deactivated";
    public static final String MISSION_NETWORK_CHANGE_EVENT = "mission.network.change";
    public static final String MISSION_PRIMARY_CHANGE_EVENT = "mission.primary.change";
    
    /**
     * The five placeholders are filled in order with event name, timestamp, mission id, primary
     * flag and formatted networks.
     */
    public static final String FIVE_ARG_FORMAT = "{}, {}, {}, {}, {}";
    
    /**
     * Mutable and static, so it affects every listener at once; when true, formatNetworks emits at
     * most the first network id.
     */
    public static boolean limitToFirstNetwork = false;
    
    /**
     * Returns the logger name.
     * 
     * @return the logger name
     */
    public static String getLoggerName() {
        return logger.getName();
    }

    /**
     * Return a new MissionChangeListener instance that logs mission changes.
     * @return the listener
     */
    MissionChangeListener getMissionChangeListener() {
        // Each call returns a fresh anonymous listener, but all of them write through the same
        // static logger.
        return new MissionChangeListener() {
            @Override
            public void missionActivated(MissionState missionState) {                  
                if (logger.isDebugEnabled()) {
                    logger.debug(FIVE_ARG_FORMAT, MISSION_ACTIVATED_EVENT, System.currentTimeMillis(), 
                            missionState.getMissionId(), missionState.isPrimary(), formatNetworks(missionState.getActiveNetworks()));
                }
            }

            @Override
            public void missionDeactivated(MissionState missionState) {                
                if (logger.isDebugEnabled()) {
                    // Deactivation logs only three fields: no primary flag and no network list.
                    logger.debug("{}, {}, {}", MISSION_DEACTIVATED_EVENT, System.currentTimeMillis(), missionState.getMissionId());
                }
            }

            @Override
            public void missionNetworksChanged(MissionState missionState, List<String> networksActivated, List<String> networksDeactivated) {
                if (logger.isDebugEnabled()) {
                    // The networksActivated and networksDeactivated arguments are not written; the
                    // line shows the whole active-network list as read from missionState.
                    logger.debug(FIVE_ARG_FORMAT, MISSION_NETWORK_CHANGE_EVENT, System.currentTimeMillis(), 
                            missionState.getMissionId(), missionState.isPrimary(), formatNetworks(missionState.getActiveNetworks()));
                }
            }

            @Override
            public void primaryMissionChanged(MissionState missionState) {
                if (logger.isDebugEnabled()) {
                    logger.debug(FIVE_ARG_FORMAT, MISSION_PRIMARY_CHANGE_EVENT, System.currentTimeMillis(), 
                            missionState.getMissionId(), missionState.isPrimary(), formatNetworks(missionState.getActiveNetworks()));
                }
            }
        };
    }

    private String formatNetworks(List<MissionState.Network> activeNetworks) {
        // Example: ids "a" and "b" build "[a, b, ", which the trim turns into "[a, b]"; with
        // limitToFirstNetwork the result is "[a]", and an empty list gives "[]".
        StringBuilder str = new StringBuilder("[");
        for (MissionState.Network net : activeNetworks) {
            str.append(net.getNetworkId());
            str.append(", ");
            if (limitToFirstNetwork) {
                break;
            }
        }
        // A trailing separator exists only if at least one id was appended, so the check leaves
        // "[" alone for an empty list; the substring drops the final two characters.
        if (str.toString().endsWith(", ")) {
            str = new StringBuilder(str.substring(0, str.length()-2));
        }
        str.append("]");
        return str.toString();
    }

}
