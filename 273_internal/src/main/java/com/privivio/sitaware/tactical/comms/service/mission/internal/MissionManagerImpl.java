/*
 * Holds, for each valid mission id, an optional alias and an ordered set of assigned network ids,
 * plus which mission is primary. It turns these into MissionState snapshots whose network flags
 * come from the network ids the STC manager reports. The constructor loads both from the mission
 * settings and then registers with the STC manager. Each mutator that changes something does so
 * under the object lock, writes the settings back and calls changed, which swaps in new snapshots
 * and hands the old and new ones to the executor. STC network callbacks recompute the snapshots
 * without writing settings.
 */
package com.privivio.sitaware.tactical.comms.service.mission.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionNetworksConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the missions A to T with their aliases and networks (settings {@link MissionSettings}), the primary
 * mission, and which of each mission's networks are active (run by the STC). Listeners are told of changes on
 * the executor, one change after the other.
 */
class MissionManagerImpl implements MissionManager, NetworkListener {

    private static final Logger logger = LoggerFactory.getLogger(MissionManagerImpl.class);

    private final ConfigurationService configurationService;
    private final StcManager stcManager;
    private final ExecutorService executorService;
    /**
     * Copy-on-write, so notifyListeners can iterate on an executor thread without the object lock
     * while listeners are added or removed.
     */
    private final List<MissionChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Alias per mission. A mission with no entry, or with a null alias from settings, shows its
     * enum name instead.
     */
    private final Map<MissionId, String> aliases = new EnumMap<>(MissionId.class);
    /**
     * The constructor fills this with an empty insertion-ordered set for every valid mission, so
     * lookups for those ids never return null. Ids without an entry make the mutators return
     * false.
     */
    private final Map<MissionId, Set<String>> networks = new EnumMap<>(MissionId.class);
    /**
     * Set from settings in the constructor, with A as fallback when the stored value matches no
     * alias or mission; changed afterwards only through setPrimaryMission.
     */
    private MissionId primaryMission;
    /** the states last told to the listeners */
    private Map<MissionId, MissionState> states = new EnumMap<>(MissionId.class);

    /**
     * Order matters here. The empty sets must exist before settings are merged into them, and
     * primaryMission must be set before computeStates reads it. Registering as a network listener
     * comes last, so STC callbacks arrive only once states is filled.
     */
    MissionManagerImpl(ConfigurationService configurationService, StcManager stcManager, ExecutorService executorService) {
        this.configurationService = configurationService;
        this.stcManager = stcManager;
        this.executorService = executorService;
        for (MissionId missionId : MissionId.getValidValues()) {
            networks.put(missionId, new LinkedHashSet<>());
        }
        // A null array, as when nothing is stored yet, leaves every mission without an alias or
        // networks.
        MissionNetworksConfiguration[] configurations = configurationService.readSetting(MissionSettings.MISSIONS_TO_NETWORKS_CONFIGURATION);
        if (configurations != null) {
            for (MissionNetworksConfiguration configuration : configurations) {
                MissionId missionId = toMissionId(configuration.getMissionId());
                // Entries naming no valid mission are dropped, with names compared ignoring case.
                // For example, "b" lands on B, while "Mission 21" is ignored.
                if (missionId != MissionId.UNKNOWN) {
                    aliases.put(missionId, configuration.getAliasName());
                    // A null network array keeps the alias only. A null id inside the array makes
                    // List.of throw NullPointerException.
                    if (configuration.getNetworkIds() != null) {
                        networks.get(missionId).addAll(List.of(configuration.getNetworkIds()));
                    }
                }
            }
        }
        // The stored primary is matched like any display name, alias first. An unset or unmatched
        // value gives UNKNOWN, and so A.
        primaryMission = getMissionIdFromDisplayName(configurationService.readSetting(MissionSettings.PRIMARY_MISSION));
        if (primaryMission == MissionId.UNKNOWN) {
            primaryMission = MissionId.A;
        }
        states = computeStates();
        // No event fires for the initial states computed just above; listeners hear only later
        // changes.
        addMissionChangeListener(MissionPerfLogger.MissionPerfLogger.getMissionChangeListener());
        stcManager.addNetworkListener(this);
    }

    /**
     * Matches the enum name ignoring case, over valid ids only. Null or unmatched input gives
     * UNKNOWN.
     */
    private static MissionId toMissionId(String name) {
        for (MissionId missionId : MissionId.getValidValues()) {
            if (missionId.name().equalsIgnoreCase(name)) {
                return missionId;
            }
        }
        return MissionId.UNKNOWN;
    }

    /**
     * Builds one MissionState per mission in enum order. Each network is keyed by id in assignment
     * order and flagged active when the STC's current network ids contain it; a null id set marks
     * them all inactive. For example, networks [HF-1, VHF-2] with STC ids {HF-1} give HF-1 active
     * and VHF-2 inactive.
     */
    private Map<MissionId, MissionState> computeStates() {
        Set<String> activeNetworkIds = stcManager.getNetworkIds();
        Map<MissionId, MissionState> result = new EnumMap<>(MissionId.class);
        for (Map.Entry<MissionId, Set<String>> entry : networks.entrySet()) {
            Map<String, MissionState.Network> networkMap = new LinkedHashMap<>();
            for (String networkId : entry.getValue()) {
                networkMap.put(networkId, new MissionState.Network(networkId, activeNetworkIds != null && activeNetworkIds.contains(networkId)));
            }
            MissionId missionId = entry.getKey();
            String alias = aliases.get(missionId);
            // Without an alias, the enum name is used as the display alias.
            result.put(missionId, new MissionState(missionId, alias == null ? missionId.name() : alias, missionId == primaryMission, networkMap));
        }
        return result;
    }

    /**
     * Stores the settings, works out the new states and tells the listeners what changed.
     */
    private synchronized void changed(boolean store) {
        // Only missions with at least one network or an alias are written, so untouched missions
        // are left out of the stored array. The primary is stored by enum name, not by alias.
        if (store) {
            List<MissionNetworksConfiguration> configurations = new ArrayList<>();
            for (Map.Entry<MissionId, Set<String>> entry : networks.entrySet()) {
                if (!entry.getValue().isEmpty() || aliases.get(entry.getKey()) != null) {
                    configurations.add(new MissionNetworksConfiguration(entry.getKey().name(), aliases.get(entry.getKey()),
                            entry.getValue().toArray(new String[0])));
                }
            }
            configurationService.writeSetting(MissionSettings.MISSIONS_TO_NETWORKS_CONFIGURATION,
                    configurations.toArray(new MissionNetworksConfiguration[0]));
            configurationService.writeSetting(MissionSettings.PRIMARY_MISSION, primaryMission.name());
        }
        // The snapshot swap and the task submission both happen under the lock. Each submitted
        // pair therefore starts from the snapshot the previous call produced, and no change is
        // skipped between pairs.
        Map<MissionId, MissionState> oldStates = states;
        Map<MissionId, MissionState> newStates = computeStates();
        states = newStates;
        // Listeners are called wherever the executor runs this task; the mutator does not wait for
        // them unless the executor runs tasks inline.
        executorService.execute(() -> notifyListeners(oldStates, newStates));
    }

    /**
     * Compares each mission's active network ids between the two snapshots. For example, old
     * [HF-1] and new [HF-1, VHF-2] give connected [VHF-2] and disconnected []. oldStates.get
     * always finds a state, because both maps are built over the same networks keys.
     */
    private void notifyListeners(Map<MissionId, MissionState> oldStates, Map<MissionId, MissionState> newStates) {
        for (MissionState newState : newStates.values()) {
            MissionState oldState = oldStates.get(newState.getMissionId());
            List<String> connected = new ArrayList<>(newState.getActiveNetworkIds());
            connected.removeAll(oldState.getActiveNetworkIds());
            List<String> disconnected = new ArrayList<>(oldState.getActiveNetworkIds());
            disconnected.removeAll(newState.getActiveNetworkIds());
            // Events go to each listener in the fixed order activated, networks changed, primary
            // changed, deactivated. A mission that stops being primary gets no primary event of
            // its own; only the new primary does.
            for (MissionChangeListener listener : listeners) {
                try {
                    if (newState.isActive() && !oldState.isActive()) {
                        listener.missionActivated(newState);
                    }
                    if (!connected.isEmpty() || !disconnected.isEmpty()) {
                        listener.missionNetworksChanged(newState, connected, disconnected);
                    }
                    if (newState.isPrimary() && !oldState.isPrimary()) {
                        listener.primaryMissionChanged(newState);
                    }
                    if (!newState.isActive() && oldState.isActive()) {
                        listener.missionDeactivated(newState);
                    }
                } catch (RuntimeException e) {
                    // A RuntimeException from one listener is logged and skips only that
                    // listener's remaining events for this mission. Other listeners and missions
                    // are still told.
                    logger.error("Mission change listener failed", e);
                }
            }
        }
    }

    @Override
    public synchronized List<MissionState> getAllMissions() {
        // Returns a copy of the current snapshot in enum order, so changes to the returned list
        // don't reach the stored map.
        return new ArrayList<>(states.values());
    }

    @Override
    @Deprecated
    public MissionState getMission(String missionName) {
        // Resolves the alias first, then the enum name ignoring case, before looking up the
        // snapshot.
        return getMission(getMissionIdFromDisplayName(missionName));
    }

    @Override
    public synchronized MissionState getMission(MissionId missionId) {
        return states.get(missionId);
    }

    @Override
    @Deprecated
    public void updateNetworkToMissionsReference(String network, Collection<String> missions) {
        // Names matching nothing become UNKNOWN and are passed on like any other id.
        List<MissionId> missionIds = new ArrayList<>();
        for (String mission : missions) {
            missionIds.add(getMissionIdFromDisplayName(mission));
        }
        updateNetworkToMissionsReference2(network, missionIds);
    }

    @Override
    public synchronized void updateNetworkToMissionsReference2(String network, Collection<MissionId> missions) {
        // Makes the set of missions holding the network equal the given collection: the network is
        // added where listed and removed elsewhere. Listed ids that are not keys are ignored.
        // Settings are written and listeners notified even when nothing changed.
        for (Map.Entry<MissionId, Set<String>> entry : networks.entrySet()) {
            if (missions.contains(entry.getKey())) {
                entry.getValue().add(network);
            } else {
                entry.getValue().remove(network);
            }
        }
        changed(true);
    }

    @Override
    @Deprecated
    public boolean addNetworkToMission(String missionName, String networkId) {
        return addNetworkToMission(networkId, getMissionIdFromDisplayName(missionName));
    }

    @Override
    public synchronized boolean addNetworkToMission(String networkId, MissionId missionId) {
        Set<String> missionNetworks = networks.get(missionId);
        // Returns false without storing or notifying when the mission has no entry or already has
        // the network; LinkedHashSet.add reports the duplicate.
        if (missionNetworks == null || !missionNetworks.add(networkId)) {
            return false;
        }
        changed(true);
        return true;
    }

    @Override
    @Deprecated
    public boolean removeNetworkFromMission(String missionName, String networkId) {
        return removeNetworkFromMission(networkId, getMissionIdFromDisplayName(missionName));
    }

    @Override
    public synchronized boolean removeNetworkFromMission(String networkId, MissionId missionId) {
        Set<String> missionNetworks = networks.get(missionId);
        // Returns false without storing or notifying when the mission has no entry or never had
        // the network.
        if (missionNetworks == null || !missionNetworks.remove(networkId)) {
            return false;
        }
        changed(true);
        return true;
    }

    @Override
    @Deprecated
    public boolean setPrimaryMission(String missionName) {
        return setPrimaryMission(getMissionIdFromDisplayName(missionName));
    }

    @Override
    public synchronized boolean setPrimaryMission(MissionId missionId) {
        // Ids without a networks entry are refused. Choosing the current primary returns true but
        // writes and notifies nothing.
        if (!networks.containsKey(missionId)) {
            return false;
        }
        if (missionId != primaryMission) {
            primaryMission = missionId;
            changed(true);
        }
        return true;
    }

    @Override
    public synchronized MissionState getPrimaryMissionState() {
        // Reads the snapshot, which matches primaryMission because every change of primaryMission
        // calls changed at once.
        return states.get(primaryMission);
    }

    @Override
    public void addMissionChangeListener(MissionChangeListener listener) {
        // Not synchronized. Adding the same listener twice makes it be called twice per event.
        listeners.add(listener);
    }

    @Override
    public void removeMissionChangeListener(MissionChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    @Deprecated
    public Integer[] getActiveMissionIds() {
        // Maps the active missions to their numeric indexes, in enum order.
        List<Integer> ids = new ArrayList<>();
        for (MissionId missionId : getActiveMissionIdList()) {
            ids.add(missionId.getMissionIdIndex());
        }
        return ids.toArray(new Integer[0]);
    }

    @Override
    public List<MissionId> getActiveMissionIdList() {
        // Not synchronized itself, but it takes a single snapshot through getActiveMissions, so
        // all ids come from one consistent state.
        List<MissionId> ids = new ArrayList<>();
        for (MissionState missionState : getActiveMissions()) {
            ids.add(missionState.getMissionId());
        }
        return ids;
    }

    @Override
    public synchronized List<MissionState> getActiveMissions() {
        List<MissionState> active = new ArrayList<>();
        for (MissionState missionState : states.values()) {
            // Activity is as MissionState reports it from the snapshot, which reflects STC network
            // status as of the last changed call.
            if (missionState.isActive()) {
                active.add(missionState);
            }
        }
        return active;
    }

    @Override
    public synchronized boolean isActiveMission(MissionId missionId) {
        MissionState missionState = states.get(missionId);
        return missionState != null && missionState.isActive();
    }

    @Override
    public synchronized List<MissionState> getMissionsReferencingNetwork(String networkId) {
        List<MissionState> referencing = new ArrayList<>();
        for (MissionState missionState : states.values()) {
            // Counts assigned networks whether active or not, since containsKey checks the whole
            // network map.
            if (missionState.getNetworkIds().containsKey(networkId)) {
                referencing.add(missionState);
            }
        }
        return referencing;
    }

    @Override
    @Deprecated
    public String getMissionNameFromDisplayName(String displayName) {
        // An unmatched name yields the enum name of UNKNOWN.
        return getMissionIdFromDisplayName(displayName).name();
    }

    /**
     * @return the mission whose alias or name is the given one (the alias first), else UNKNOWN
     */
    @Override
    public synchronized MissionId getMissionIdFromDisplayName(String displayName) {
        // Aliases are checked in enum order before names, so an alias equal to another mission's
        // letter wins. For example, alias "B" on A makes "B" resolve to A. Alias matching is
        // case-sensitive; name matching is not.
        for (Map.Entry<MissionId, String> entry : aliases.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(displayName)) {
                return entry.getKey();
            }
        }
        return toMissionId(displayName);
    }

    /**
     * Network type changes alter no mission state, so nothing is recomputed.
     */
    @Override
    public void networkTypeAdded(String typeId) {
    }

    @Override
    public void networkTypeRemoved(String typeId) {
    }

    @Override
    public void networkConfigurationAdded(NetworkConfiguration configuration) {
        // STC network configuration changes only move active flags, so states are recomputed and
        // listeners told without rewriting settings.
        changed(false);
    }

    @Override
    public void networkConfigurationUpdated(NetworkConfiguration oldConfiguration, NetworkConfiguration newConfiguration) {
        changed(false);
    }

    @Override
    public void networkConfigurationDeleted(String typeId, String configurationId) {
        changed(false);
    }
}
