/*
 * Serves the network configuration web tool. It lists the network configurations held by the
 * StcManager as provider descriptors, returns one configuration's items as records together with
 * the missions that reference it, writes submitted form values and active flags back through the
 * StcManager, and links networks to missions through the MissionManager. Read methods wrap their
 * records in a SuccessResponse with status 0 and row bounds, while failures return an
 * ErrorResponse with status -1000 and a message. Every write method ends by checking the primary
 * mission, so an update can take effect and the call can still return an error.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration.a.a;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItem;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfigurationItemType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecord;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecordType;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRestService;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Data;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Record;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Response;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.SuccessResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.FormParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;

/**
 * REST service for network configuration web tool.
 */
public class NetworkConfigurationRestServiceImpl implements NetworkConfigurationRestService {

    /**
     * Supplies mission state, the primary mission and the network-to-mission links used by the
     * update and listing methods.
     */
    private final MissionManager missionManager;
    private final StcManager stcManager;

    /**
     * Loads text through this class's own class loader; here it only supplies the message for a
     * missing primary mission.
     */
    private static final transient StringResourceManager resources =
            new StringResourceManager(new ClassLoader[]{
                    NetworkConfigurationRestServiceImpl.class.getClassLoader()});

    /**
     * Decides how the web tool shows each item kind. Bandwidth, IP address, port and subnet keep
     * their own record types, and every other listed kind, including BOOLEAN and INTEGER, is shown
     * as a plain STRING record.
     */
    private static final Map<NetworkConfigurationItemType, NetworkConfigurationRecordType> recordTypeByItemType =
            new HashMap<NetworkConfigurationItemType, NetworkConfigurationRecordType>() {{
                put(NetworkConfigurationItemType.BANDWIDTH, NetworkConfigurationRecordType.BANDWIDTH);
                put(NetworkConfigurationItemType.IP_ADDRESS, NetworkConfigurationRecordType.IP_ADDRESS);
                put(NetworkConfigurationItemType.PORT, NetworkConfigurationRecordType.PORT);
                put(NetworkConfigurationItemType.CIDR_SUBNET, NetworkConfigurationRecordType.SUBNET);
                put(NetworkConfigurationItemType.STRING, NetworkConfigurationRecordType.STRING);
                put(NetworkConfigurationItemType.ANY, NetworkConfigurationRecordType.STRING);
                put(NetworkConfigurationItemType.BOOLEAN, NetworkConfigurationRecordType.STRING);
                put(NetworkConfigurationItemType.DOUBLE, NetworkConfigurationRecordType.STRING);
                put(NetworkConfigurationItemType.INTEGER, NetworkConfigurationRecordType.STRING);
                put(NetworkConfigurationItemType.LONG, NetworkConfigurationRecordType.STRING);
            }};
    /**
     * Holds the generated JavaScript after the first call to clientResources, so the message
     * bundle is read only once per instance.
     */
    private String clientResourcesCache;

    public NetworkConfigurationRestServiceImpl(StcManager stcManager, MissionManager missionManager) {
        this.stcManager = stcManager;
        this.missionManager = missionManager;
    }

    private static Record missionRecord(String missionDisplayName, boolean isPrimaryMission) {
        return new Mission(missionDisplayName, isPrimaryMission);
    }

    @Override
    public Response getNetworkConfigurationProviders() {
        return listProviders();
    }

    /**
     * Keeps one descriptor per configuration, in the order the StcManager returns them; with no
     * configurations the response has zero rows.
     */
    private Response listProviders() {
        List list = new ArrayList<>();
        for (NetworkConfiguration networkConfiguration : stcManager.getNetworkConfigurations()) {
            list.add(toProviderDescriptor(networkConfiguration));
        }
        return successResponse(list);
    }

    private NetworkConfigurationProviderDescriptor toProviderDescriptor(NetworkConfiguration networkConfiguration) {
        return new NetworkConfigurationProviderDescriptor(networkConfiguration.getNetworkId(),
                networkConfiguration.getDisplayName(), networkConfiguration.isActive());
    }

    /**
     * Keeps only items flagged for dynamic network selection. The returned list is a mutable
     * ArrayList, which getNetworkAdapterConfiguration relies on when it appends mission records.
     */
    private List<Record> toRecords(List<NetworkConfigurationItem> items) {
        List<Record> records = new ArrayList<>(items.size());

        for (NetworkConfigurationItem item : items) {
            if (item.isShowInDynamicNetworkSelection()) {
                records.add(new NetworkConfigurationRecord(item.getId(), item.getDisplayName(),
                        recordTypeByItemType.get(item.getItemType()), item.getValue()));
            }
        }

        return records;
    }

    @Override
    public Response getNetworkAdapterConfiguration(@FormParam("providerId") String providerId) {

        // An unknown providerId gives null here, the same as a missing one.
        NetworkConfiguration configuration = findConfiguration(providerId);
        if (configuration == null) // Can happen if providerId is missing
            return errorResponse("No data to show.");

        List<Record> records = toRecords(configuration.getConfigurationItems());

        // Adds one MISSIONS record for each mission whose network ids include this provider. For
        // example, two such missions add two records, each using the string MISSIONS as both id
        // and display name, with the mission's display name as the value.
        for (MissionState missionState : missionManager.getAllMissions()) {
            if (missionState.getNetworkIds().containsKey(providerId)) {
                records.add(new NetworkConfigurationRecord(NetworkConfigurationRecordType.MISSIONS.toString(),
                        NetworkConfigurationRecordType.MISSIONS.toString(),
                        NetworkConfigurationRecordType.MISSIONS, missionState.getMissionDisplayName()));
            }
        }
        return successResponse(records);
    }

    /**
     * Uses status -1000 to tell errors apart from the status 0 of successResponse; the message
     * goes in the data field.
     */
    private ErrorResponse errorResponse(String message) {
        ErrorResponse response = new ErrorResponse();
        response.setStatus(-1000);
        response.setData(message);
        return response;
    }

    /**
     * Linear scan that returns the first configuration whose network id equals providerId, or null
     * when none matches. Because equals never matches null, a null providerId also gives null.
     */
    private NetworkConfiguration findConfiguration(String providerId) {
        for (NetworkConfiguration config : stcManager.getNetworkConfigurations()) {
            if (config.getNetworkId().equals(providerId))
                return config;
        }
        return null;
    }

    @Override
    public Response updateNetworkConfiguration(MultivaluedMap<String, String> formValues) {

        String providerId = formValues.getFirst("providerId");
        NetworkConfiguration configuration = findConfiguration(providerId);

        // The order matters here. Values are applied to the in-memory items first, then the whole
        // configuration is handed to the StcManager, and only then are mission links replaced. An
        // unknown providerId skips all three steps but still returns the primary mission check.
        if (configuration != null) {
            // Apply the submitted values to the matching configuration items.
            applyFormValues(formValues, configuration);

            stcManager.updateNetworkConfiguration(configuration);

            // A form without a MISSIONS field becomes an empty list, so the network is linked to
            // no missions rather than failing on null.
            List<String> missionNames = nonNullList(formValues.get("MISSIONS"));
            updateMissionReferences(configuration, missionNames);
        }

        return primaryMissionResponse();
    }

    private List<String> nonNullList(List<String> list) {
        return list == null ? Collections.<String>emptyList() : list;
    }

    private void updateMissionReferences(NetworkConfiguration configuration,
                                         Collection<String> missionNames) {

        List<String> resolved = resolveMissionNames(missionNames);
        missionManager.updateNetworkToMissionsReference(configuration.getNetworkId(), resolved);
    }

    /**
     * Turns each submitted display name into a mission name, one for one and in order, because the
     * MissionManager links networks by mission name.
     */
    private List<String> resolveMissionNames(Collection<String> missionNames) {
        List<String> resolved = new ArrayList<>(missionNames.size());
        for (String missionName : missionNames) {
            resolved.add(missionManager.getMissionNameFromDisplayName(missionName));
        }
        return resolved;
    }

    /**
     * Every form field except providerId, MISSIONS and fields starting with isc_ is matched
     * against item ids. Only the first submitted value is used, and fields that match no item are
     * ignored. If several items share an id, all of them get the value.
     */
    private void applyFormValues(MultivaluedMap<String, String> parameters, NetworkConfiguration config) {
        for (Map.Entry<String, List<String>> parameter : parameters.entrySet()) {
            String name = parameter.getKey();
            if ("providerId".equals(name) || "MISSIONS".equals(name) || name.startsWith("isc_"))
                continue;
            for (NetworkConfigurationItem item : config.getConfigurationItems()) {
                if (item.getId().equals(name)) {
                    item.setValue(parameter.getValue().get(0));
                }
            }
        }
    }

    @Override
    public Response activateNetworkAdapters(@FormParam("activated") List<String> activatedNetworkAdapters,
                                            @FormParam("deactivated") List<String> deactivatedNetworkAdapters) {

        // Only configurations whose flag actually changes are saved, and unknown ids are skipped.
        // Activations run before deactivations, so an id in both lists ends inactive.
        for (String id : activatedNetworkAdapters) {
            NetworkConfiguration configuration = findConfiguration(id);
            if (configuration != null && !configuration.isActive()) {
                configuration.setActive(true);
                stcManager.updateNetworkConfiguration(configuration);
            }
        }

        for (String id : deactivatedNetworkAdapters) {
            NetworkConfiguration configuration = findConfiguration(id);
            if (configuration != null && configuration.isActive()) {
                configuration.setActive(false);
                stcManager.updateNetworkConfiguration(configuration);
            }
        }

        return primaryMissionResponse();
    }

    @Override
    public Response updatePrimaryMission(@FormParam("primaryMission") String primaryMissionDisplayName) {
        // setPrimaryMission is called only when the name differs from the current primary's
        // display name. When there is no primary mission, the current name is null, so any given
        // name triggers the change.
        if (!primaryMissionDisplayName.equals(primaryMissionDisplayName()))
            missionManager.setPrimaryMission(primaryMissionDisplayName);

        return primaryMissionResponse();
    }

    /**
     * A primary mission that exists but has no network ids is treated the same as having none, and
     * both return the PrimaryMissionNotAvailable message.
     */
    private Response primaryMissionResponse() {
        MissionState primaryMission = missionManager.getPrimaryMissionState();
        if (primaryMission == null || primaryMission.getNetworkIds().isEmpty()) {
            return errorResponse(resources.getString("PrimaryMissionNotAvailable"));
        }
        return new SuccessResponse();
    }

    private String primaryMissionDisplayName() {
        MissionState primaryMission = missionManager.getPrimaryMissionState();
        return primaryMission == null ? null : primaryMission.getMissionDisplayName();
    }

    @Override
    public Response getAvailableMissions() {
        List<Record> missions = new ArrayList<>();

        // Lists every mission named in MISSION_NAME_IDS_MAP, not only those the MissionManager
        // knows. For an unknown mission the key doubles as display name and it is marked not
        // primary.
        for (Map.Entry<String, ?> availableMission : MissionDcsIds.MISSION_NAME_IDS_MAP.entrySet()) {
            MissionState missionState = missionManager.getMission(availableMission.getKey());
            String missionDisplayName = availableMission.getKey();
            boolean missionIsActive = false;
            if (missionState != null) {
                missionDisplayName = missionState.getMissionDisplayName();
                missionIsActive = missionState.isPrimary();
            }
            missions.add(missionRecord(missionDisplayName, missionIsActive));
        }
        return successResponse(missions);
    }

    @Override
    public String clientResources(@Context HttpHeaders headers) {
        // Builds the text only on the first call and returns the cached string after that; the
        // headers are not used.
        if (clientResourcesCache == null)
            clientResourcesCache = buildClientResources();

        return clientResourcesCache;
    }

    private synchronized String buildClientResources() {
        // Only keys starting with JS.Key. from the Messages bundle are sent to the client.
        ResourceBundleReader resourceReader = new ResourceBundleReader(getClass().getClassLoader(), "Messages");
        Set<String> keys = resourceReader.keySet();
        Map<String, String> clientResources = new HashMap<>();
        for (String key : keys) {
            if (key.startsWith("JS.Key."))
                clientResources.put(key, resourceReader.getString(key));
        }
        return toJavaScript(clientResources);
    }

    /**
     * Builds a single assignment statement. For example, a map holding JS.Key.a mapped to it's
     * yields localResources = {'JS.Key.a':'it&#39;s'}. Entry order follows the HashMap's iteration
     * order.
     */
    private String toJavaScript(Map<String, String> clientResources) {

        StringBuilder javaScript = new StringBuilder("localResources = {");
        // A comma is written before every entry except the first.
        boolean afterFirst = false;
        for (String key : clientResources.keySet()) {
            if (afterFirst)
                javaScript.append(",");
            afterFirst = true;
            String jsValue = clientResources.get(key);
            // Single quotes in values become &#39; so they cannot end the quoted JavaScript
            // string. Keys are written as they are.
            javaScript.append("'").append(key).append("':'").append(jsValue.replace("'", "&#39;")).append("'");
        }
        javaScript.append("}");

        return javaScript.toString();
    }

    /**
     * Row bounds are zero-based and inclusive. With three records startRow is 0, endRow is 2 and
     * totalRows is 3, and with no records endRow becomes -1.
     */
    private Response successResponse(List<Record> data) {
        SuccessResponse response = new SuccessResponse();
        response.setStatus(0);
        response.setStartRow(0);
        response.setEndRow(data.size() - 1);
        response.setTotalRows(data.size());
        response.setData(new Data());
        for (Record record : data) {
            response.getData().getRecords().add(record);
        }

        return response;
    }
}
