/*
 * A JAXB-mapped value object that adds a fire mission reference, an Id and a Long version, to the
 * fire plan values it inherits. Its toString, equals, hashCode and copy methods each run the
 * inherited logic first and then handle the two added fields. The no-argument forms use the shared
 * jaxb2-commons strategy singletons with null locators. clone and copyTo both get their fresh
 * objects from createNewInstance.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMissionValues;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * This class is a Data Transfer Object for FirePlanFireMissions. It is used to send FirePlanFireMissions in one Object
 * instead of a FireMission object with a list of FirePlanFireMission/FirePlanFireMissionValues objects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirePlanFireMissionDto", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "fireMissionId",
    "fireMissionVersion"
})
public class FirePlanFireMissionDto
        extends FirePlanFireMissionValues
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{
    // Fixed stream version, so changing it makes instances serialized with the old value fail to
    // deserialize.
    private static final long serialVersionUID = 400L;
    // Property names used as labels in toString and as locator path segments in equals, hashCode
    // and copyTo.
    private static final String FIRE_MISSION_ID = "fireMissionId";
    private static final String FIRE_MISSION_VERSION = "fireMissionVersion";
    // Marked required in the schema; protected so subclasses can reach the field directly.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected Id fireMissionId;
    // nillable = true means a null version is written as an explicit nil element instead of being
    // left out.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    protected Long fireMissionVersion;

    // Needed by JAXB when unmarshalling and by createNewInstance.
    public FirePlanFireMissionDto() {
    }

    /**
     * Instantiates a new fire plan fire mission dto.
     *
     * @param relativeStartTime the relative start time
     * @param relativeEndTime the relative end time
     * @param sequenceNumberInFirePlan the sequence number in fire plan
     * @param remarks the remarks
     * @param fireMissionId the fire mission id
     * @param fireMissionVersion the fire mission version
     */
    public FirePlanFireMissionDto(final Integer relativeStartTime, final Integer relativeEndTime,
            final long sequenceNumberInFirePlan, final String remarks, final Id fireMissionId,
            final Long fireMissionVersion) {
        // The last two superclass values are always null here, so only start time, end time,
        // sequence number and remarks are carried into the inherited part.
        super(relativeStartTime, relativeEndTime, sequenceNumberInFirePlan, remarks, null, null);
        this.fireMissionId = fireMissionId;
        this.fireMissionVersion = fireMissionVersion;
    }

    /**
     * Gets the FireMission id.
     *
     * @return possible object is {@link Id }
     */
    public Id getFireMissionId() {
        return fireMissionId;
    }

    /**
     * Sets the fire mission id.
     *
     * @param value allowed object is {@link Id }
     */
    public void setFireMissionId(Id value) {
        this.fireMissionId = value;
    }

    /**
     * Gets the FireMission version.
     *
     * @return possible object is {@link Long }
     */
    public Long getFireMissionVersion() {
        return fireMissionVersion;
    }

    /**
     * Sets the fire mission version.
     *
     * @param value allowed object is {@link Long }
     */
    public void setFireMissionVersion(Long value) {
        this.fireMissionVersion = value;
    }

    @Override
    public String toString() {
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the string output.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers; appendFields is kept separate
    // so the field list can be reused without those markers.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are written first, so the output lists them before fireMissionId and
        // fireMissionVersion.
        super.appendFields(locator, buffer, strategy);
        {
            Id theFireMissionId = getFireMissionId();
            strategy.appendField(locator, this, FIRE_MISSION_ID, buffer, theFireMissionId);
        }
        {
            Long theFireMissionVersion = getFireMissionVersion();
            strategy.appendField(locator, this, FIRE_MISSION_VERSION, buffer, theFireMissionVersion);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also returns false for null, before any field is read.
        if (!(object instanceof FirePlanFireMissionDto)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited fields are compared first; any difference there ends the comparison early.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final FirePlanFireMissionDto that = ((FirePlanFireMissionDto) object);
        {
            Id lhsFireMissionId = this.getFireMissionId();
            Id rhsFireMissionId = that.getFireMissionId();
            // Locators name the property being compared; the strategy decides how two null ids
            // compare.
            if (!strategy.equals(LocatorUtils.property(thisLocator, FIRE_MISSION_ID, lhsFireMissionId),
                    LocatorUtils.property(thatLocator, FIRE_MISSION_ID, rhsFireMissionId), lhsFireMissionId,
                    rhsFireMissionId)) {
                return false;
            }
        }
        {
            Long lhsFireMissionVersion = this.getFireMissionVersion();
            Long rhsFireMissionVersion = that.getFireMissionVersion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, FIRE_MISSION_VERSION, lhsFireMissionVersion),
                    LocatorUtils.property(thatLocator, FIRE_MISSION_VERSION, rhsFireMissionVersion),
                    lhsFireMissionVersion, rhsFireMissionVersion)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Uses the same field set as hashCode, so objects that compare equal also get equal hash
        // codes.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from the inherited hash and folds in fireMissionId and then fireMissionVersion;
        // changing that order changes every computed hash value.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Id theFireMissionId = this.getFireMissionId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, FIRE_MISSION_ID, theFireMissionId),
                    currentHashCode, theFireMissionId);
        }
        {
            Long theFireMissionVersion = this.getFireMissionVersion();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, FIRE_MISSION_VERSION, theFireMissionVersion),
                    currentHashCode, theFireMissionVersion);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Does not call Object.clone; the copy is built by copyTo on a new instance, so field
        // copying follows the JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With no target a new instance is created; a given target is filled in place and that
        // same object is returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // Inherited fields are copied before the two local ones.
        super.copyTo(locator, draftCopy, strategy);
        // A target of another type receives only the inherited fields.
        if (draftCopy instanceof FirePlanFireMissionDto) {
            final FirePlanFireMissionDto copy = ((FirePlanFireMissionDto) draftCopy);
            if (this.fireMissionId != null) {
                Id sourceFireMissionId = this.getFireMissionId();
                Id copyFireMissionId = ((Id) strategy.copy(LocatorUtils.property(locator, FIRE_MISSION_ID,
                        sourceFireMissionId), sourceFireMissionId));
                copy.setFireMissionId(copyFireMissionId);
            } else {
                // Set directly to null so a reused target does not keep an id from an earlier
                // copy.
                copy.fireMissionId = null;
            }
            if (this.fireMissionVersion != null) {
                Long sourceFireMissionVersion = this.getFireMissionVersion();
                Long copyFireMissionVersion = ((Long) strategy.copy(LocatorUtils.property(locator, FIRE_MISSION_VERSION,
                        sourceFireMissionVersion), sourceFireMissionVersion));
                copy.setFireMissionVersion(copyFireMissionVersion);
            } else {
                copy.fireMissionVersion = null;
            }
        }
        return draftCopy;
    }

    // Single factory for new instances used by clone and copyTo.
    public Object createNewInstance() {
        return new FirePlanFireMissionDto();
    }
}
