/*
 * A fire mission that also carries one block of fire-plan values. It extends FireMission by that
 * single element and is bound to XML through JAXB field access. The long constructor passes every
 * inherited value to the FireMission constructor and keeps only its last argument itself.
 * toString, equals, hashCode and copyTo each run the superclass step first and then handle the
 * extra element, all driven by jaxb2-commons strategy objects. The overloads without a strategy
 * argument supply the JAXB default strategy and a null locator.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.List;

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
 * Field access means JAXB reads and writes firePlanFireMissionValues directly, so
 * setFirePlanFireMissionValues is not called during unmarshalling. propOrder lists only the
 * element added here, and the base type's elements come before it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirePlanFireMission", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "firePlanFireMissionValues"
})
public class FirePlanFireMission
    extends FireMission
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value makes streams serialized with the old value fail to deserialize into
    // this class.
    private static final long serialVersionUID = 400L;
    // Marked required, so the schema expects the element, but nothing in this class stops the
    // field from being null in memory.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected FirePlanFireMissionValues firePlanFireMissionValues;

    /**
     * Creates a new <code>FirePlanFireMission</code> instance.
     */
    public FirePlanFireMission() {
    }

    /**
     * Creates a new <code>FirePlanFireMission</code> instance with all fields initialized from the given values.
     */
    public FirePlanFireMission(final Id id, final String sequenceNumberPrefix, final Integer sequenceNumber, final long lastModified, final String lastModifiedBy, final String forwardObserver, final String jointFireCell, final RecordedTarget target, final List<GunFireMission> gunFireMissions, final FireMissionState state, final Double forwardObserverDirection, final Long forwardObserverDistance, final TrajectoryType trajectory, final String approver, final boolean mixedFire, final DistributionType distribution, final MethodOfControl methodOfControl, final boolean adjustBeforeFireForEffect, final boolean isPlanned, final CoFState clearanceOfFire, final Long numberOfGuns, final PreparedStates preparationRequirement, final String comment, final Long priority, final boolean dangerClose, final Long detonationHeight, final FireMissionRejectReason rejectReason, final long fireCount, final Long fmResponsible, final GunAmmoFields firstAmmoToGun, final GunAmmoFields secondAmmoToGun, final FoAmmoFields firstAmmoFromFO, final FoAmmoFields secondAmmoFromFO, final Long weaponType, final AscaStatus ascaStatus, final boolean isPartOfPlan, final Long safeSplinterDistance, final ArrayOfCustomAttributes customAttributes, final byte[] extraData, final FireMissionExtensionPoint1 extension, final FirePlanFireMissionValues firePlanFireMissionValues) {
        // The argument order must match FireMission's constructor exactly. Swapping two arguments
        // of the same type, such as two boolean flags or two Long values, still compiles but
        // stores the values in the wrong fields.
        super(id, sequenceNumberPrefix, sequenceNumber, lastModified, lastModifiedBy, forwardObserver, jointFireCell, target, gunFireMissions, state, forwardObserverDirection, forwardObserverDistance, trajectory, approver, mixedFire, distribution, methodOfControl, adjustBeforeFireForEffect, isPlanned, clearanceOfFire, numberOfGuns, preparationRequirement, comment, priority, dangerClose, detonationHeight, rejectReason, fireCount, fmResponsible, firstAmmoToGun, secondAmmoToGun, firstAmmoFromFO, secondAmmoFromFO, weaponType, ascaStatus, isPartOfPlan, safeSplinterDistance, customAttributes, extraData, extension);
        this.firePlanFireMissionValues = firePlanFireMissionValues;
    }

    /**
     * Gets the value of the firePlanFireMissionValues property.
     * 
     * @return
     *     possible object is
     *     {@link FirePlanFireMissionValues }
     *     
     */
    public FirePlanFireMissionValues getFirePlanFireMissionValues() {
        return firePlanFireMissionValues;
    }

    /**
     * Sets the value of the firePlanFireMissionValues property.
     * 
     * @param value
     *     allowed object is
     *     {@link FirePlanFireMissionValues }
     *     
     */
    public void setFirePlanFireMissionValues(FirePlanFireMissionValues value) {
        this.firePlanFireMissionValues = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the rendering.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        // appendFields is public and kept separate so that a subclass can call super.appendFields
        // and add its own fields between the same start and end markers, as this class does on top
        // of FireMission.
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are rendered first, so the fire-plan values always appear last in the
        // text.
        super.appendFields(locator, buffer, strategy);
        {
            FirePlanFireMissionValues theFirePlanFireMissionValues;
            theFirePlanFireMissionValues = this.getFirePlanFireMissionValues();
            strategy.appendField(locator, this, "firePlanFireMissionValues", buffer, theFirePlanFireMissionValues);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument fails this instanceof test, so equals(null) returns false without
        // reading any field.
        if (!(object instanceof FirePlanFireMission)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited fields are compared before the extra element, and a mismatch there ends the
        // comparison early.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final FirePlanFireMission that = ((FirePlanFireMission) object);
        {
            FirePlanFireMissionValues lhsFirePlanFireMissionValues;
            lhsFirePlanFireMissionValues = this.getFirePlanFireMissionValues();
            FirePlanFireMissionValues rhsFirePlanFireMissionValues;
            rhsFirePlanFireMissionValues = that.getFirePlanFireMissionValues();
            // The locators record the property path on both sides so the strategy can tell where a
            // difference sits.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "firePlanFireMissionValues", lhsFirePlanFireMissionValues), LocatorUtils.property(thatLocator, "firePlanFireMissionValues", rhsFirePlanFireMissionValues), lhsFirePlanFireMissionValues, rhsFirePlanFireMissionValues)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starting from the superclass hash and folding in the extra element keeps hashCode in
        // step with equals, which compares the same set of values.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            FirePlanFireMissionValues theFirePlanFireMissionValues;
            theFirePlanFireMissionValues = this.getFirePlanFireMissionValues();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "firePlanFireMissionValues", theFirePlanFireMissionValues), currentHashCode, theFirePlanFireMissionValues);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    public Object clone() {
        // createNewInstance is a virtual call, so a subclass that overrides it gets a clone of its
        // own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        Object draftCopy = target;
        // A null target makes copyTo allocate the result itself, so callers may pass null to get a
        // fresh copy.
        if (draftCopy == null) {
            draftCopy = createNewInstance();
        }
        // Inherited fields are copied first. If the target is a FireMission but not a
        // FirePlanFireMission, only those fields are copied and the extra element is skipped.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof FirePlanFireMission) {
            final FirePlanFireMission copy = ((FirePlanFireMission) draftCopy);
            if (this.firePlanFireMissionValues!= null) {
                FirePlanFireMissionValues sourceFirePlanFireMissionValues;
                sourceFirePlanFireMissionValues = this.getFirePlanFireMissionValues();
                // The copy strategy decides how deeply the nested value object is copied. The cast
                // is needed because copy returns Object.
                FirePlanFireMissionValues copyFirePlanFireMissionValues = ((FirePlanFireMissionValues) strategy.copy(LocatorUtils.property(locator, "firePlanFireMissionValues", sourceFirePlanFireMissionValues), sourceFirePlanFireMissionValues));
                copy.setFirePlanFireMissionValues(copyFirePlanFireMissionValues);
            } else {
                // A null source field clears the target's field, so copying into a reused target
                // does not leave its old value behind.
                copy.firePlanFireMissionValues = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new FirePlanFireMission();
    }

}
