/*
 * Checks MissionManagementModelConverter in both directions between the Mission REST DTO and
 * MissionState. Jackson reads DTOs from JSON and compares the converted results as JSON trees.
 */
package com.privivio.sitaware.tactical.comms.service.mission.rest.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.Mission;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class MissionManagementModelConverterTest {

    private final MissionManagementModelConverter converter = new MissionManagementModelConverter();
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void aMissionReadFromJsonBecomesAMissionStateAndComesBackTheSame() throws Exception {
        // HF-1 is active and VHF-2 is not, so the mission should count as active with HF-1 as its
        // only active network.
        String json = "{\"missionName\":\"C\",\"missionAlias\":\"Charlie\",\"primary\":false,"
                + "\"networkIds\":{\"HF-1\":{\"networkId\":\"HF-1\",\"active\":true},\"VHF-2\":{\"networkId\":\"VHF-2\",\"active\":false}}}";

        MissionState state = converter.convertToMissionState(mapper.readValue(json, Mission.class));

        assertEquals(MissionId.C, state.getMissionId());
        assertEquals("Charlie", state.getMissionAlias());
        assertTrue(state.isActive());
        assertEquals(Collections.singletonList("HF-1"), state.getActiveNetworkIds());
        // Comparing JSON trees checks that converting back restores every field, including the
        // inactive VHF-2 entry.
        assertEquals(mapper.readTree(json), mapper.valueToTree(converter.convertMissionState(state)));
    }

    @Test
    void aMissionWithoutNetworksIsActiveOnlyWhenPrimary() {
        // A mission that is not primary and has an empty network map is not active.
        assertFalse(converter.convertToMissionState(new Mission("D", "Delta", false, Collections.emptyMap())).isActive());
        // A primary mission with a null network map is active anyway, and the null map must stay
        // null when converted back.
        MissionState primary = converter.convertToMissionState(new Mission("D", "Delta", true, null));
        assertTrue(primary.isActive());
        assertNull(converter.convertMissionState(primary).getNetworkIds());
    }

    @Test
    void emptyListsAndUnknownMissionNamesAreRefused() {
        // An empty list converts to null, not to an empty list.
        assertNull(converter.convertListOfMissions(Collections.emptyList()));
        // A mission name that is no mission letter must be rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> converter.convertToMissionState(new Mission("Mission 21")));
    }
}
