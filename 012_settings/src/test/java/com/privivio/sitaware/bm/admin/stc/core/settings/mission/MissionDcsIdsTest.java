package com.privivio.sitaware.bm.admin.stc.core.settings.mission;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.mission.MissionId;

import org.junit.jupiter.api.Test;

class MissionDcsIdsTest {

    @Test
    void everyValidMissionHasItsOwnDcsIds() {
        assertEquals(20, MissionId.getValidValues().size());
        assertEquals(3, MissionDcsIds.getPosDcsId(MissionId.A));
        assertEquals(62, MissionDcsIds.getSitDcsId(MissionId.T));
        assertEquals(MissionId.T, MissionDcsIds.getMissionIdFromNsId(62));
        assertEquals(MissionId.UNKNOWN, MissionId.valueOf(MissionId.UNKNOWN.getMissionIdIndex()));
        assertEquals(MissionId.UNKNOWN, MissionId.valueOf(-1));
    }
}
