/*
 * Exercises two CommandUtil helpers that compare an existing fire mission with a changed copy and
 * produce FmCommands for the difference. Each test then runs the produced commands' verification
 * and applyCommand on the existing mission and checks the result, as a receiver would use them.
 * Both missions come from one helper and share the same Id.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AddGfm;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.RejectFm;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The commands that CommandUtil derives from the difference of two fire missions, applied back onto
 * the existing mission as the responsible STC does.
 */
class CommandUtilTest {

    @Test
    void aRejectedMissionBecomesARejectFmThatCarriesTheReasonAndChecksTheState() {
        FireMission existing = mission(FireMissionState.INITIALIZED);
        FireMission rejected = mission(FireMissionState.REJECTED);
        // Takes whichever reject reason is declared first, so the test does not depend on a
        // particular constant.
        rejected.setRejectReason(FireMissionRejectReason.values()[0]);

        FmCommand command = CommandUtil.getFmStateChangeCommand(existing, rejected, "fo");

        assertInstanceOf(RejectFm.class, command);
        // The command must refuse a mission in BEING_PREPARED, while the INITIALIZED mission it
        // was derived from passes both checks.
        assertFalse(command.verifyAssumedFields(mission(FireMissionState.BEING_PREPARED)));
        assertTrue(command.verifyAssumedFields(existing) && command.verifyParams(existing));
        FireMission applied = command.applyCommand(existing);
        assertEquals(FireMissionState.REJECTED, applied.getState());
        assertEquals(FireMissionRejectReason.values()[0], applied.getRejectReason());
        // The originator passed to getFmStateChangeCommand ends up as the mission's
        // lastModifiedBy.
        assertEquals("fo", applied.getLastModifiedBy());
    }

    @Test
    void anAddedGunBecomesAnAddGfmThatAddsItOnce() {
        FireMission existing = mission(FireMissionState.INITIALIZED);
        FireMission withGun = mission(FireMissionState.INITIALIZED);
        GunFireMission gfm = new GunFireMission();
        gfm.setGunId(new FftGunId(42));
        // Gun 42 is the only difference between the two missions, so exactly one command is
        // expected.
        withGun.getGunFireMissions().add(gfm);

        List<FmCommand> commands = CommandUtil.getAddRemoveGfmCommands(existing, withGun, "jfc");

        assertEquals(1, commands.size());
        assertInstanceOf(AddGfm.class, commands.get(0));
        commands.get(0).applyCommand(existing);
        // Applying the same AddGfm twice must still leave one gun fire mission, so the second
        // application adds no duplicate.
        commands.get(0).applyCommand(existing);
        assertEquals(1, existing.getGunFireMissions().size());
    }

    private static FireMission mission(FireMissionState state) {
        FireMission fm = new FireMission();
        // A fixed Id gives the existing and the changed missions the same identity.
        fm.setId(new Id(1L, 2L));
        fm.setState(state);
        return fm;
    }
}
