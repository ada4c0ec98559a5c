/*
 * Carries a command that hands a FireMission over to a JointFireCell. The convenience constructor
 * snapshots the mission's current fmResponsible and jointFireCell into the *Assumption fields and
 * takes the new values from the cell into the *Param fields. verifyAssumedFields compares each
 * snapshot with the mission's current value through CommandUtil.nullsOrEquals, verifyParams sets
 * no condition, and applyCommand writes the *Param values without checking anything itself.
 * applyCommand changes the given FireMission in place and returns that same object. equals and
 * hashCode cover every field, including the timestamp and the extra payload.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
     * Assign FM to Joint Fire Cell
     */
    public class AssignJfcOwnership implements FmCommand, Serializable {

        /**
         * Identifies the FireMission this command targets; the convenience constructor copies it
         * from the mission, and getObjectId and setObjectId expose it.
         */
        protected Id id;
        protected long lastModified;
        protected String originator;
        /**
         * Fields come in pairs: the *Assumption value is what the mission held when the command
         * was built, and the *Param value is what applyCommand writes in its place.
         */
        protected Long stcIdAssumption;
        protected Long stcIdParam;
        protected String jfcOwnerAssumption;
        protected String jfcOwnerParam;
        /**
         * Neither constructor sets customAttributes or extraData, so they stay null unless their
         * setters are called, yet both still take part in equals and hashCode.
         */
        protected ArrayOfCustomAttributes customAttributes;
        protected byte[] extraData;
        /**
         * Track id of the receiving JointFireCell as resolved by FireServiceUtil.getTrackId;
         * applyCommand hands it to FireServiceUtil.assignFmResponsibleTrackId.
         */
        protected Id jfcTrackId;

        /**
         * Leaves every reference field null and lastModified at 0 until the setters fill them.
         */
        public AssignJfcOwnership() {
        }

        public AssignJfcOwnership(Id id, long lastModified, String originator, Long stcIdAssumption, Long stcIdParam, String jfcOwnerAssumption, String jfcOwnerParam, Id jfcTrackId) {
            this.id = id;
            this.lastModified = lastModified;
            this.originator = originator;
            this.stcIdAssumption = stcIdAssumption;
            this.stcIdParam = stcIdParam;
            this.jfcOwnerAssumption = jfcOwnerAssumption;
            this.jfcOwnerParam = jfcOwnerParam;
            this.jfcTrackId = jfcTrackId;
        }

        /**
         * Builds the command from the live mission and the target cell and stamps lastModified
         * with SystemTimeProvider.getTime() at construction time; both existingFm and jfc must be
         * non-null, or the getter calls throw NullPointerException.
         */
        public AssignJfcOwnership(FireMission existingFm, JointFireCell jfc, String originator) {
            this(existingFm.getId(),
                    SystemTimeProvider.getTime(),
                    originator,
                    existingFm.getFmResponsible(),
                    jfc.getFftId(),
                    existingFm.getJointFireCell(),
                    jfc.getName(),
                    FireServiceUtil.getTrackId(jfc));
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

        public byte[] getExtraData() {
            return extraData;
        }

        /**
         * Stores the caller's array reference, so later changes to that array also change this
         * command's equals and hashCode results.
         */
        public void setExtraData(byte[] extraData) {
            this.extraData = extraData;
        }

        public ArrayOfCustomAttributes getCustomAttributes() {
            return customAttributes;
        }

        public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
            this.customAttributes = customAttributes;
        }

        public Long getStcIdAssumption() {
            return stcIdAssumption;
        }

        public void setStcIdAssumption(Long stcIdAssumption) {
            this.stcIdAssumption = stcIdAssumption;
        }

        public Long getStcIdParam() {
            return stcIdParam;
        }

        public void setStcIdParam(Long stcIdParam) {
            this.stcIdParam = stcIdParam;
        }

        public String getJfcOwnerAssumption() {
            return jfcOwnerAssumption;
        }

        public void setJfcOwnerAssumption(String jfcOwnerAssumption) {
            this.jfcOwnerAssumption = jfcOwnerAssumption;
        }

        public String getJfcOwnerParam() {
            return jfcOwnerParam;
        }

        public void setJfcOwnerParam(String jfcOwnerParam) {
            this.jfcOwnerParam = jfcOwnerParam;
        }

        public Id getJfcTrackId() {
            return jfcTrackId;
        }

        public void setJfcTrackId(Id jfcTrackId) {
            this.jfcTrackId = jfcTrackId;
        }

        @Override
        public void setOriginator(String originator) {
            this.originator = originator;
        }

        /**
         * Returns true only when both snapshot fields pass CommandUtil.nullsOrEquals against the
         * mission's current fmResponsible and jointFireCell; the && skips the second comparison
         * once the first fails.
         */
        @Override
        public boolean verifyAssumedFields(FireMission fm) {
            return CommandUtil.nullsOrEquals(stcIdAssumption, fm.getFmResponsible())
                    && CommandUtil.nullsOrEquals(jfcOwnerAssumption, fm.getJointFireCell());
        }

        /**
         * Sets no condition on the new values, so a null stcIdParam or jfcOwnerParam reaches
         * applyCommand unchanged.
         */
        @Override
        public boolean verifyParams(FireMission fm) {
            return true;
        }

        @Override
        public FireMission applyCommand(FireMission fm) {
            // The timestamp and lastModifiedBy are written first, so the mission records
            // originator as its last editor even when the new values match the old ones.
            CommandUtil.updateLastModified(fm);
            fm.setLastModifiedBy(originator);
            // update joint fire cell
            fm.setJointFireCell(jfcOwnerParam);
            // update STC ID
            fm.setFmResponsible(stcIdParam);
            // store track id
            FireServiceUtil.assignFmResponsibleTrackId(fm, jfcTrackId);
            return fm;
        }

        /**
         * Compares every field, including lastModified, so two commands built from the same
         * mission at different times are not equal; extraData is compared by content through
         * Arrays.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AssignJfcOwnership that = (AssignJfcOwnership) o;

            if (lastModified != that.lastModified) return false;
            if (!Objects.equals(id, that.id)) return false;
            if (!Objects.equals(originator, that.originator)) return false;
            if (!Objects.equals(stcIdAssumption, that.stcIdAssumption))
                return false;
            if (!Objects.equals(stcIdParam, that.stcIdParam)) return false;
            if (!Objects.equals(jfcOwnerAssumption, that.jfcOwnerAssumption))
                return false;
            if (!Objects.equals(jfcOwnerParam, that.jfcOwnerParam))
                return false;
            if (!Objects.equals(customAttributes, that.customAttributes))
                return false;
            if (!Arrays.equals(extraData, that.extraData)) return false;
            return Objects.equals(jfcTrackId, that.jfcTrackId);
        }

        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            // Folds the 64-bit timestamp into an int the same way Long.hashCode does: for
            // lastModified = 2^32 + 5, the high word 1 XOR the low word 5 gives 4.
            result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
            result = 31 * result + (originator != null ? originator.hashCode() : 0);
            result = 31 * result + (stcIdAssumption != null ? stcIdAssumption.hashCode() : 0);
            result = 31 * result + (stcIdParam != null ? stcIdParam.hashCode() : 0);
            result = 31 * result + (jfcOwnerAssumption != null ? jfcOwnerAssumption.hashCode() : 0);
            result = 31 * result + (jfcOwnerParam != null ? jfcOwnerParam.hashCode() : 0);
            result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
            result = 31 * result + Arrays.hashCode(extraData);
            result = 31 * result + (jfcTrackId != null ? jfcTrackId.hashCode() : 0);
            return result;
        }
    }
