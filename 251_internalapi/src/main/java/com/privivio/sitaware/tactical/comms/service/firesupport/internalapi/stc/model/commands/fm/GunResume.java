/*
 * Carries a command that sets one gun entry inside a FireMission to GunFireMissionState.ACCEPTED.
 * The convenience constructor snapshots the mission's state and fireCount, and verifyAssumedFields
 * compares them with the mission's current values through CommandUtil.nullsOrEquals. verifyParams
 * requires that FireServiceUtil.getGfmFromFm finds an entry for gunId and gunTrackId and that an
 * originator is set. applyCommand runs the same lookup again and changes only that entry's state
 * and the mission's modification stamp, leaving the mission's own state and fireCount as they
 * were. equals and hashCode cover every field.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GunResume implements FmCommand, Serializable {

        protected Id id;
        protected long lastModified;
        protected String originator;
        /**
         * state and fireCount are only checked and never written; gunId together with gunTrackId
         * selects the entry that applyCommand changes.
         */
        protected FireMissionState state;
        protected Long fireCount;
        protected GunId gunId;
        protected Id gunTrackId;
        /**
         * The convenience constructor passes null here, and no constructor sets extraData.
         */
        protected ArrayOfCustomAttributes customAttributes;
        protected byte[] extraData;

        /**
         * Leaves every reference field null and lastModified at 0; while originator is null,
         * verifyParams cannot return true.
         */
        public GunResume() {
        }

        public GunResume(Id id, long lastModified, String originator, FireMissionState state, Long fireCount, GunId gunId, Id gunTrackId, ArrayOfCustomAttributes customAttributes) {
            this.id = id;
            this.lastModified = lastModified;
            this.originator = originator;
            this.state = state;
            this.fireCount = fireCount;
            this.gunId = gunId;
            this.gunTrackId = gunTrackId;
            this.customAttributes = customAttributes;
        }

        /**
         * Snapshots state and fireCount from the mission at construction time and stamps
         * lastModified with SystemTimeProvider.getTime(); fireMission must be non-null, and the
         * gfmId argument becomes gunId.
         */
        public GunResume(FireMission fireMission, String originator, GunId gfmId, Id gunTrackId) {
            this(fireMission.getId(), SystemTimeProvider.getTime(), originator, fireMission.getState(), fireMission.getFireCount(), gfmId, gunTrackId, null);
        }

        /**
         * Only the mission-level state and fireCount are compared, not the gun entry's own state,
         * so the entry's current state has no effect on this result.
         */
        @Override
        public boolean verifyAssumedFields(FireMission fm) {
            return CommandUtil.nullsOrEquals(state, fm.getState()) &&
                    CommandUtil.nullsOrEquals(fireCount, fm.getFireCount());
        }

        /**
         * The lookup comes before the originator test, so it runs even when originator is null.
         */
        @Override
        public boolean verifyParams(FireMission fm) {
            return FireServiceUtil.getGfmFromFm(fm, gunId, gunTrackId) != null && originator != null;
        }

        /**
         * Depends on the lookup succeeding: if getGfmFromFm returns null for gunId and gunTrackId,
         * the setState call throws NullPointerException, and verifyParams is the method that tests
         * for that case.
         */
        @Override
        public FireMission applyCommand(FireMission fm) {
            CommandUtil.updateLastModified(fm);
            fm.setLastModifiedBy(originator);
            FireServiceUtil.getGfmFromFm(fm, gunId, gunTrackId).setState(GunFireMissionState.ACCEPTED);
            return fm;
        }

        @Override
        public Id getObjectId() {
            return id;
        }

        @Override
        public void setObjectId(Id id) {
            this.id = id;
        }

        @Override
        public long getLastModified() {
            return lastModified;
        }

        @Override
        public void setLastModified(long lastModified) {
            this.lastModified = lastModified;
        }

        @Override
        public String getOriginator() {
            return originator;
        }

        @Override
        public void setOriginator(String originator) {
            this.originator = originator;
        }

        public Id getGunTrackId() {
            return gunTrackId;
        }

        public void setGunTrackId(Id gunTrackId) {
            this.gunTrackId = gunTrackId;
        }

        public byte[] getExtraData() {
            return extraData;
        }

        /**
         * Keeps the caller's array itself, so changing it afterwards changes this command's equals
         * and hashCode results.
         */
        public void setExtraData(byte[] extraData) {
            this.extraData = extraData;
        }

        public FireMissionState getState() {
            return state;
        }

        public void setState(FireMissionState state) {
            this.state = state;
        }

        public Long getFireCount() {
            return fireCount;
        }

        public void setFireCount(Long fireCount) {
            this.fireCount = fireCount;
        }

        public GunId getGunId() {
            return gunId;
        }

        public void setGunId(GunId gunId) {
            this.gunId = gunId;
        }

        public ArrayOfCustomAttributes getCustomAttributes() {
            return customAttributes;
        }

        public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
            this.customAttributes = customAttributes;
        }

        /**
         * state is compared by identity with !=, every other reference field uses Objects.equals,
         * and extraData is compared by content through Arrays.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GunResume gunResume = (GunResume) o;

            if (lastModified != gunResume.lastModified) return false;
            if (!Objects.equals(id, gunResume.id)) return false;
            if (!Objects.equals(originator, gunResume.originator))
                return false;
            if (state != gunResume.state) return false;
            if (!Objects.equals(fireCount, gunResume.fireCount))
                return false;
            if (!Objects.equals(gunId, gunResume.gunId)) return false;
            if (!Objects.equals(gunTrackId, gunResume.gunTrackId))
                return false;
            if (!Objects.equals(customAttributes, gunResume.customAttributes))
                return false;
            return Arrays.equals(extraData, gunResume.extraData);
        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            // Uses the same timestamp folding as Long.hashCode; equal commands must share
            // lastModified, so they also share this term.
            result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
            result = 31 * result + (originator != null ? originator.hashCode() : 0);
            result = 31 * result + (state != null ? state.hashCode() : 0);
            result = 31 * result + (fireCount != null ? fireCount.hashCode() : 0);
            result = 31 * result + (gunId != null ? gunId.hashCode() : 0);
            result = 31 * result + (gunTrackId != null ? gunTrackId.hashCode() : 0);
            result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
            result = 31 * result + Arrays.hashCode(extraData);
            return result;
        }
    }
