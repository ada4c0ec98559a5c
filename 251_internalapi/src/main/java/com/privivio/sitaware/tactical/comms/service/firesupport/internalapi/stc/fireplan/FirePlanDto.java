/*
 * A fire plan that also carries the list of fire mission references it was built from, mapped to
 * XML by JAXB through its fields. Each of toString, equals, hashCode and copyTo first runs the
 * superclass version for the inherited fields and then handles the one extra list through the same
 * jaxb2-commons strategy. The list is created lazily by its getter, so these methods see an empty
 * list where the field is still null.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.ArrayList;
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
 * A fire plan together with the references to its fire missions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FirePlanDto", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "firePlanFireMissionDtos"
})
public class FirePlanDto extends FirePlan implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    /**
    * The serialVersionUID
    */
    private static final long serialVersionUID = 400L;

    // Property name used as the locator key and toString label for the list; it matches the field
    // name listed in propOrder.
    private static final String FIRE_PLAN_FIRE_MISSION_DTOS = "firePlanFireMissionDtos";

    // Marked required in the schema, but the field stays null until the getter or the full
    // constructor sets it.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<FirePlanFireMissionDto> firePlanFireMissionDtos;

    // No-argument constructor used by JAXB and by createNewInstance; it leaves the list null.
    public FirePlanDto() {
        super();
    }

    public FirePlanDto(final Id id, final long lastModified, final String lastModifiedBy, final String name, final Long hhour, final long state, final String createdBy, final String firePlanJfc, final long firePlanResponsible, final String remarks, final List<FirePlanFireMission> fireMissions, final ArrayOfCustomAttributes customAttributes, final List<FirePlanFireMissionDto> firePlanFireMissionDtos, FirePlanExtensionPoint1 firePlanExtensionPoint1) {
        // The superclass receives null in the argument after customAttributes, and the given list
        // is stored as this same list object.
        super(id, lastModified, lastModifiedBy, name, hhour, state, createdBy, firePlanJfc, firePlanResponsible, remarks, fireMissions, customAttributes, null, firePlanExtensionPoint1);
        this.firePlanFireMissionDtos = firePlanFireMissionDtos;
    }

    /** 
     * Gets the value of the firePlanFireMissionDtos property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the firePlanFireMissionDtos property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFirePlanFireMissionDtos().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FirePlanFireMissionDto }
     * 
     * 
     * @return
     *     The value of the firePlanFireMissionDtos property.
     */
    public List<FirePlanFireMissionDto> getFirePlanFireMissionDtos() {
        // Because of this lazy creation, a null list and an empty list print, compare and hash
        // alike.
        if (firePlanFireMissionDtos == null) {
            firePlanFireMissionDtos = new ArrayList<>();
        }
        return this.firePlanFireMissionDtos;
    }

	@Override
	public String toString() {
		ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		// A null locator marks this object as the top of the locator path.
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	@Override
	public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
		// Inherited fields are appended before the list, so the list always appears last in the
		// text.
		super.appendFields(locator, buffer, strategy);
		setFirePlanMissions(locator, buffer, strategy);
		return buffer;
	}

	// Despite the name, this only appends the list to the buffer; it sets nothing.
	private void setFirePlanMissions(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
		List<FirePlanFireMissionDto> theFirePlanFireMissionDtos;
		theFirePlanFireMissionDtos = getFirePlanFireMissionDtos();
		strategy.appendField(locator, this, FIRE_PLAN_FIRE_MISSION_DTOS, buffer, theFirePlanFireMissionDtos);
	}

	@Override
	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
		// This check runs first, so null or a plain FirePlan returns false before any field is
		// read.
		if (!(object instanceof FirePlanDto)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		// Inherited fields are compared by the superclass before the list, so a mismatch there
		// ends the check early.
		if (!super.equals(thisLocator, thatLocator, object, strategy)) {
			return false;
		}
		final FirePlanDto that = ((FirePlanDto) object);
		return areFirePlanFireSetsEqual(thisLocator, thatLocator, strategy, that);
	}

	private boolean areFirePlanFireSetsEqual(ObjectLocator thisLocator, ObjectLocator thatLocator, EqualsStrategy strategy, final FirePlanDto that) {
		final List<FirePlanFireMissionDto> lhsFirePlanFireMissionDtos = getFirePlanFireMissionDtos();
		final List<FirePlanFireMissionDto> rhsFirePlanFireMissionDtos = that.getFirePlanFireMissionDtos();
		// Both sides go through the getter, so comparing a null list with an empty one yields
		// true.
		return strategy.equals(LocatorUtils.property(thisLocator, FIRE_PLAN_FIRE_MISSION_DTOS, lhsFirePlanFireMissionDtos), LocatorUtils.property(thatLocator, FIRE_PLAN_FIRE_MISSION_DTOS, rhsFirePlanFireMissionDtos), lhsFirePlanFireMissionDtos, rhsFirePlanFireMissionDtos);
	}

	@Override
	public boolean equals(Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		// Plain equals uses null locators and the default JAXB strategy.
		return equals(null, null, object, strategy);
	}

	@Override
	public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
		// The superclass hash seeds the value and the list is then folded in, so two objects that
		// are equal here get the same hash.
		int currentHashCode = super.hashCode(locator, strategy);
		currentHashCode = getCurrentHashCode(locator, strategy, currentHashCode);
		return currentHashCode;
	}

	private int getCurrentHashCode(ObjectLocator locator, HashCodeStrategy strategy, int currentHashCode) {
		List<FirePlanFireMissionDto> theFirePlanFireMissionDtos;
		theFirePlanFireMissionDtos = getFirePlanFireMissionDtos();
		currentHashCode = strategy.hashCode(LocatorUtils.property(locator, FIRE_PLAN_FIRE_MISSION_DTOS, theFirePlanFireMissionDtos), currentHashCode, theFirePlanFireMissionDtos);
		return currentHashCode;
	}

	@Override
	public int hashCode() {
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		return hashCode(null, strategy);
	}

	@Override
	public Object clone() {
		// The object from super.clone is dropped; the returned object is a fresh FirePlanDto
		// filled by copyTo.
		super.clone();
		return copyTo(createNewInstance());
	}

	public Object copyTo(Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	@Override
	public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
		// With a null target a new instance is made; a target that is not a FirePlanDto gets only
		// the inherited fields.
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		super.copyTo(locator, draftCopy, strategy);
		if (draftCopy instanceof FirePlanDto) {
			final FirePlanDto copy = ((FirePlanDto) draftCopy);
			// A null or empty source list leaves the copy's field null, which its getter later
			// turns into an empty list.
			if ((firePlanFireMissionDtos != null) && (!firePlanFireMissionDtos.isEmpty())) {
					List<FirePlanFireMissionDto> sourceFirePlanFireMissionDtos;
					sourceFirePlanFireMissionDtos = getFirePlanFireMissionDtos();
					// The strategy builds a copy of the list and its elements for the copy to use.
					List<FirePlanFireMissionDto> copyFirePlanFireMissionDtos = ((List<FirePlanFireMissionDto>) strategy.copy(LocatorUtils.property(locator, FIRE_PLAN_FIRE_MISSION_DTOS, sourceFirePlanFireMissionDtos), sourceFirePlanFireMissionDtos));
					// Clearing the field first makes the getter create a new list, so any list the
					// target already held is replaced rather than appended to.
					copy.firePlanFireMissionDtos = null;
					List<FirePlanFireMissionDto> uniqueFirePlanFireMissionDtosl = copy.getFirePlanFireMissionDtos();
					uniqueFirePlanFireMissionDtosl.addAll(copyFirePlanFireMissionDtos);
			} else {
				copy.firePlanFireMissionDtos = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		// Supplies the blank object that clone and copyTo fill when no target is given.
		return new FirePlanDto();
	}
}
