/*
 * Holds one fire mission as a JAXB-bound record of 40 properties and gives it value equality,
 * hashing, text output and copying through the jaxb2 commons strategy interfaces. JAXB reads and
 * writes the fields themselves in the order given by propOrder, so the getters and setters serve
 * application code rather than marshalling. toString, equals, hashCode and copyTo each visit the
 * same 40 properties in that same order. Each public entry point supplies a JAXB strategy
 * singleton and a null locator, then delegates to its overload that takes a locator and a
 * strategy. The single list property is created lazily by its getter, and toString, equals and
 * hashCode read it through that getter, so each of them can create it as a side effect.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * <p>
 * Java class for FireMission complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FireMission", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
	"id",
	"sequenceNumberPrefix",
	"sequenceNumber",
	"lastModified",
	"lastModifiedBy",
	"forwardObserver",
	"jointFireCell",
	"target",
	"gunFireMissions",
	"state",
	"forwardObserverDirection",
	"forwardObserverDistance",
	"trajectory",
	"approver",
	"mixedFire",
	"distribution",
	"methodOfControl",
	"adjustBeforeFireForEffect",
	"isPlanned",
	"clearanceOfFire",
	"numberOfGuns",
	"preparationRequirement",
	"comment",
	"priority",
	"dangerClose",
	"detonationHeight",
	"rejectReason",
	"fireCount",
	"fmResponsible",
	"firstAmmoToGun",
	"secondAmmoToGun",
	"firstAmmoFromFO",
	"secondAmmoFromFO",
	"weaponType",
	"ascaStatus",
	"isPartOfPlan",
	"safeSplinterDistance",
	"customAttributes",
	"extraData",
	"extension"
})
@XmlSeeAlso({
	// Registers FirePlanFireMission with any JAXBContext created for FireMission, so that type is
	// bound without being passed to the context separately.
	FirePlanFireMission.class
})
public class FireMission implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

	// Fixes the Java serialization version. Changing it makes streams written with the old value
	// fail to deserialize with an InvalidClassException. Writing an instance with writeObject
	// throws NotSerializableException if any non-null field holds an object whose runtime class is
	// not Serializable.
	private static final long serialVersionUID = 400L;
	// Required and not nillable, so a null id is simply left out when the object is marshalled.
	// The required flag only shapes the schema JAXB would derive from this class, so unmarshalling
	// without schema validation accepts a document that lacks the element and leaves the field
	// null.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
	protected Id id;
	// Nillable, so when the value is null, marshalling writes an empty element marked
	// xsi:nil="true" rather than omitting it, and an incoming xsi:nil element sets the field back
	// to null. Every other field below marked nillable behaves the same way.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected String sequenceNumberPrefix;
	// Held as a wrapper Integer rather than an int so that the nil case can be represented as
	// null; an int field would have no value for it.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Integer.class, nillable = true)
	protected Integer sequenceNumber;
	// Primitive long with no required or nillable flag. It is always written, an absent element
	// leaves the default 0, and no call can make it null.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
	protected long lastModified;
	// Nillable String: null is written as xsi:nil while an empty string is written as an empty
	// element, and equals treats the two as different values. The forward observer, joint fire
	// cell, approver and comment strings follow the same rule.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected String lastModifiedBy;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected String forwardObserver;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected String jointFireCell;
	// Required and not nillable like id, so a null target is omitted from the output. Its contents
	// are bound by RecordedTarget itself, and equals, hashCode and copyTo reach into it only
	// through the strategies.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
	protected RecordedTarget target;
	// Bound with no wrapper element: each item is marshalled as its own repeated gunFireMissions
	// element, and a null list or an empty list writes nothing. Because of that, the two cannot be
	// told apart once the mission has been written.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
	protected List<GunFireMission> gunFireMissions;
	// Required and not nillable. No default state is assigned, so a newly constructed mission
	// holds null here until a state is set or unmarshalled.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
	protected FireMissionState state;
	// Double so that nil maps to null. The setter stores any double as given, including NaN and
	// negative values.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Double.class, nillable = true)
	protected Double forwardObserverDirection;
	// Declared as xs:unsignedInt, whose range of 0 to 4294967295 is larger than int allows
	// (Integer.MAX_VALUE is 2147483647), so a Long holds it. Keeping values inside that range is
	// up to callers: a Long such as -1 or 5000000000 is stored exactly as given and would not fit
	// the declared schema type.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
	@XmlSchemaType(name = "unsignedInt")
	protected Long forwardObserverDistance;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected TrajectoryType trajectory;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected String approver;
	// Primitive boolean that defaults to false and is always marshalled, so an explicit false and
	// a value that was never supplied look the same in the output.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
	protected boolean mixedFire;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected DistributionType distribution;
	// Required and not nillable; a null method of control is left out of the output rather than
	// written as nil.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
	protected MethodOfControl methodOfControl;
	// The defaultValue only records a schema default. The field is a primitive that already starts
	// as false, so a new instance and a document without this element both read false.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", defaultValue = "false")
	protected boolean adjustBeforeFireForEffect;
	// Because the property name starts with is, its accessors become isIsPlanned and setIsPlanned.
	// JAXB binds the field itself here, so the element name stays isPlanned regardless of the
	// accessor names.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
	protected boolean isPlanned;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected CoFState clearanceOfFire;
	// Another xs:unsignedInt carried in a Long for the same range reason as
	// forwardObserverDistance. A value of 0 is stored and written like any other number and is
	// distinct from null, which becomes xsi:nil.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
	@XmlSchemaType(name = "unsignedInt")
	protected Long numberOfGuns;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected PreparedStates preparationRequirement;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected String comment;
	// Also xs:unsignedInt in a nillable Long. The class gives it no ordering meaning of its own;
	// equals and hashCode treat it as a plain value.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
	@XmlSchemaType(name = "unsignedInt")
	protected Long priority;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
	protected boolean dangerClose;
	// Unlike the unsignedInt fields, this Long carries no schema type annotation, so it maps to
	// xs:long and may hold negative values within the declared type.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
	protected Long detonationHeight;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected FireMissionRejectReason rejectReason;
	// Primitive long like lastModified: it is always written, defaults to 0, and can never be
	// null.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
	protected long fireCount;
	// A nillable Long with no schema type annotation, so it binds as xs:long, not as an unsigned
	// value.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
	protected Long fmResponsible;
	// The two GunAmmoFields slots are independent nillable fields rather than a list, so either
	// can be null while the other is set, and each is compared, hashed and copied on its own.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected GunAmmoFields firstAmmoToGun;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected GunAmmoFields secondAmmoToGun;
	// The two FoAmmoFields slots follow the same arrangement as the GunAmmoFields pair: two
	// separate nillable fields, each handled on its own.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected FoAmmoFields firstAmmoFromFO;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected FoAmmoFields secondAmmoFromFO;
	// xs:unsignedInt carried in a Long, with the same 0 to 4294967295 range as the other
	// unsignedInt fields.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
	@XmlSchemaType(name = "unsignedInt")
	protected Long weaponType;
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected AscaStatus ascaStatus;
	// Another primitive boolean whose name starts with is, giving the accessors isIsPartOfPlan and
	// setIsPartOfPlan while the element stays isPartOfPlan.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
	protected boolean isPartOfPlan;
	// xs:unsignedInt held in a Long; see forwardObserverDistance for the range and the handling of
	// out-of-range values.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
	@XmlSchemaType(name = "unsignedInt")
	protected Long safeSplinterDistance;
	// Nillable holder of custom attributes, typed from the layer-and-symbol model package. copyTo
	// replaces the whole holder on the target with the strategy's copy rather than merging into
	// one the target already has.
	@XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
	protected ArrayOfCustomAttributes customAttributes;
	// The element name is given explicitly as ExtraData, capitalised unlike the other elements. A
	// byte[] binds to xs:base64Binary, so the bytes are written base64-encoded; the field is not
	// nillable, so a null array omits the element.
	@XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
	protected byte[] extraData;
	// Explicitly named Extension. It is neither nillable nor required, so a null extension is left
	// out of the output.
	@XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
	protected FireMissionExtensionPoint1 extension;

	/**
	 * Default no-arg constructor
	 * 
	 */
	public FireMission()
	{
		// JAXB needs a no-argument constructor to create instances while unmarshalling, and
		// createNewInstance uses this one too. It leaves every reference null, including the list,
		// and every primitive at 0 or false.
		super();
	}

	/**
	 * Fully-initialising value constructor
	 * 
	 */
	public FireMission(final Id id, final String sequenceNumberPrefix, final Integer sequenceNumber, final long lastModified, final String lastModifiedBy, final String forwardObserver, final String jointFireCell,
		final RecordedTarget target, final List<GunFireMission> gunFireMissions, final FireMissionState state, final Double forwardObserverDirection, final Long forwardObserverDistance,
		final TrajectoryType trajectory, final String approver, final boolean mixedFire, final DistributionType distribution, final MethodOfControl methodOfControl, final boolean adjustBeforeFireForEffect, final boolean isPlanned,
		final CoFState clearanceOfFire, final Long numberOfGuns, final PreparedStates preparationRequirement, final String comment, final Long priority, final boolean dangerClose, final Long detonationHeight, final FireMissionRejectReason rejectReason,
		final long fireCount, final Long fmResponsible, final GunAmmoFields firstAmmoToGun, final GunAmmoFields secondAmmoToGun, final FoAmmoFields firstAmmoFromFO, final FoAmmoFields secondAmmoFromFO, final Long weaponType,
		final AscaStatus ascaStatus, final boolean isPartOfPlan, final Long safeSplinterDistance, final ArrayOfCustomAttributes customAttributes, final byte[] extraData, final FireMissionExtensionPoint1 extension)
	{
		// Takes all 40 properties in propOrder order and assigns them with no checks and no
		// copies, so null is accepted for every reference and required fields are not enforced
		// here.
		super();
		this.id = id;
		this.sequenceNumberPrefix = sequenceNumberPrefix;
		this.sequenceNumber = sequenceNumber;
		this.lastModified = lastModified;
		this.lastModifiedBy = lastModifiedBy;
		this.forwardObserver = forwardObserver;
		this.jointFireCell = jointFireCell;
		this.target = target;
		// Keeps the caller's list itself, so later changes the caller makes to that list show up
		// in this mission and getGunFireMissions returns the same object. Passing null leaves the
		// lazy getter to create an empty list on first use.
		this.gunFireMissions = gunFireMissions;
		this.state = state;
		this.forwardObserverDirection = forwardObserverDirection;
		this.forwardObserverDistance = forwardObserverDistance;
		this.trajectory = trajectory;
		this.approver = approver;
		this.mixedFire = mixedFire;
		this.distribution = distribution;
		this.methodOfControl = methodOfControl;
		this.adjustBeforeFireForEffect = adjustBeforeFireForEffect;
		this.isPlanned = isPlanned;
		this.clearanceOfFire = clearanceOfFire;
		this.numberOfGuns = numberOfGuns;
		this.preparationRequirement = preparationRequirement;
		this.comment = comment;
		this.priority = priority;
		this.dangerClose = dangerClose;
		this.detonationHeight = detonationHeight;
		this.rejectReason = rejectReason;
		this.fireCount = fireCount;
		this.fmResponsible = fmResponsible;
		this.firstAmmoToGun = firstAmmoToGun;
		this.secondAmmoToGun = secondAmmoToGun;
		this.firstAmmoFromFO = firstAmmoFromFO;
		this.secondAmmoFromFO = secondAmmoFromFO;
		this.weaponType = weaponType;
		this.ascaStatus = ascaStatus;
		this.isPartOfPlan = isPartOfPlan;
		this.safeSplinterDistance = safeSplinterDistance;
		this.customAttributes = customAttributes;
		// The array is stored by reference, so the caller and this mission share it; writes into
		// it later change this mission's equality and hash.
		this.extraData = extraData;
		this.extension = extension;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is
	 * {@link Id }
	 * 
	 */
	public Id getId()
	{
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value allowed object is
	 * {@link Id }
	 *
	 * @see #getId()
	 */
	public void setId(Id value)
	{
		// Replaces the id reference with no null check, so passing null clears it and the next
		// marshal omits the element.
		this.id = value;
	}

	/**
	 * Gets the value of the sequenceNumberPrefix property.
	 * 
	 * @return possible object is
	 * {@link String }
	 * 
	 */
	public String getSequenceNumberPrefix()
	{
		return sequenceNumberPrefix;
	}

	/**
	 * Sets the value of the sequenceNumberPrefix property.
	 * 
	 * @param value allowed object is
	 * {@link String }
	 *
	 * @see #getSequenceNumberPrefix()
	 */
	public void setSequenceNumberPrefix(String value)
	{
		this.sequenceNumberPrefix = value;
	}

	/**
	 * Gets the value of the sequenceNumber property.
	 * 
	 * @return possible object is
	 * {@link Integer }
	 * 
	 */
	public Integer getSequenceNumber()
	{
		// May return null, which is how nil arrives. Unboxing the result into an int without a
		// null test throws NullPointerException.
		return sequenceNumber;
	}

	/**
	 * Sets the value of the sequenceNumber property.
	 * 
	 * @param value allowed object is
	 * {@link Integer }
	 *
	 * @see #getSequenceNumber()
	 */
	public void setSequenceNumber(Integer value)
	{
		this.sequenceNumber = value;
	}

	/**
	 * Gets the value of the lastModified property.
	 * 
	 */
	public long getLastModified()
	{
		// Returns 0 for a mission whose value was never set or was missing from the unmarshalled
		// input.
		return lastModified;
	}

	/**
	 * Sets the value of the lastModified property.
	 * 
	 *
	 * @see #getLastModified()
	 */
	public void setLastModified(long value)
	{
		this.lastModified = value;
	}

	/**
	 * Gets the value of the lastModifiedBy property.
	 * 
	 * @return possible object is
	 * {@link String }
	 * 
	 */
	public String getLastModifiedBy()
	{
		return lastModifiedBy;
	}

	/**
	 * Sets the value of the lastModifiedBy property.
	 * 
	 * @param value allowed object is
	 * {@link String }
	 *
	 * @see #getLastModifiedBy()
	 */
	public void setLastModifiedBy(String value)
	{
		this.lastModifiedBy = value;
	}

	/**
	 * Gets the value of the forwardObserver property.
	 * 
	 * @return possible object is
	 * {@link String }
	 * 
	 */
	public String getForwardObserver()
	{
		return forwardObserver;
	}

	/**
	 * Sets the value of the forwardObserver property.
	 * 
	 * @param value allowed object is
	 * {@link String }
	 *
	 * @see #getForwardObserver()
	 */
	public void setForwardObserver(String value)
	{
		this.forwardObserver = value;
	}

	/**
	 * Gets the value of the jointFireCell property.
	 * 
	 * @return possible object is
	 * {@link String }
	 * 
	 */
	public String getJointFireCell()
	{
		return jointFireCell;
	}

	/**
	 * Sets the value of the jointFireCell property.
	 * 
	 * @param value allowed object is
	 * {@link String }
	 *
	 * @see #getJointFireCell()
	 */
	public void setJointFireCell(String value)
	{
		this.jointFireCell = value;
	}

	/**
	 * Gets the value of the target property.
	 * 
	 * @return possible object is
	 * {@link RecordedTarget }
	 * 
	 */
	public RecordedTarget getTarget()
	{
		return target;
	}

	/**
	 * Sets the value of the target property.
	 * 
	 * @param value allowed object is
	 * {@link RecordedTarget }
	 *
	 * @see #getTarget()
	 */
	public void setTarget(RecordedTarget value)
	{
		this.target = value;
	}

	/**
	 * Gets the value of the gunFireMissions property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the gunFireMissions property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getGunFireMissions().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link GunFireMission }
	 * 
	 * 
	 */
	public List<GunFireMission> getGunFireMissions()
	{
		// Creates the list on first call, so this getter never returns null. Since toString,
		// equals and hashCode all call it, even those read-only operations can replace a null
		// field with an empty ArrayList.
		if (gunFireMissions == null)
		{
			gunFireMissions = new ArrayList<GunFireMission>();
		}
		// Later calls return the same list object, so items added through one reference are
		// visible through every other reference and to the marshaller.
		return this.gunFireMissions;
	}

	/**
	 * Gets the value of the state property.
	 * 
	 * @return possible object is
	 * {@link FireMissionState }
	 * 
	 */
	public FireMissionState getState()
	{
		return state;
	}

	/**
	 * Sets the value of the state property.
	 * 
	 * @param value allowed object is
	 * {@link FireMissionState }
	 *
	 * @see #getState()
	 */
	public void setState(FireMissionState value)
	{
		this.state = value;
	}

	/**
	 * Gets the value of the forwardObserverDirection property.
	 * 
	 * @return possible object is
	 * {@link Double }
	 * 
	 */
	public Double getForwardObserverDirection()
	{
		return forwardObserverDirection;
	}

	/**
	 * Sets the value of the forwardObserverDirection property.
	 * 
	 * @param value allowed object is
	 * {@link Double }
	 *
	 * @see #getForwardObserverDirection()
	 */
	public void setForwardObserverDirection(Double value)
	{
		this.forwardObserverDirection = value;
	}

	/**
	 * Gets the value of the forwardObserverDistance property.
	 * 
	 * @return possible object is
	 * {@link Long }
	 * 
	 */
	public Long getForwardObserverDistance()
	{
		return forwardObserverDistance;
	}

	/**
	 * Sets the value of the forwardObserverDistance property.
	 * 
	 * @param value allowed object is
	 * {@link Long }
	 *
	 * @see #getForwardObserverDistance()
	 */
	public void setForwardObserverDistance(Long value)
	{
		this.forwardObserverDistance = value;
	}

	/**
	 * Gets the value of the trajectory property.
	 * 
	 * @return possible object is
	 * {@link TrajectoryType }
	 * 
	 */
	public TrajectoryType getTrajectory()
	{
		return trajectory;
	}

	/**
	 * Sets the value of the trajectory property.
	 * 
	 * @param value allowed object is
	 * {@link TrajectoryType }
	 *
	 * @see #getTrajectory()
	 */
	public void setTrajectory(TrajectoryType value)
	{
		this.trajectory = value;
	}

	/**
	 * Gets the value of the approver property.
	 * 
	 * @return possible object is
	 * {@link String }
	 * 
	 */
	public String getApprover()
	{
		return approver;
	}

	/**
	 * Sets the value of the approver property.
	 * 
	 * @param value allowed object is
	 * {@link String }
	 *
	 * @see #getApprover()
	 */
	public void setApprover(String value)
	{
		this.approver = value;
	}

	/**
	 * Gets the value of the mixedFire property.
	 * 
	 */
	public boolean isMixedFire()
	{
		return mixedFire;
	}

	/**
	 * Sets the value of the mixedFire property.
	 * 
	 *
	 * @see #isMixedFire()
	 */
	public void setMixedFire(boolean value)
	{
		this.mixedFire = value;
	}

	/**
	 * Gets the value of the distribution property.
	 * 
	 * @return possible object is
	 * {@link DistributionType }
	 * 
	 */
	public DistributionType getDistribution()
	{
		return distribution;
	}

	/**
	 * Sets the value of the distribution property.
	 * 
	 * @param value allowed object is
	 * {@link DistributionType }
	 *
	 * @see #getDistribution()
	 */
	public void setDistribution(DistributionType value)
	{
		this.distribution = value;
	}

	/**
	 * Gets the value of the methodOfControl property.
	 * 
	 * @return possible object is
	 * {@link MethodOfControl }
	 * 
	 */
	public MethodOfControl getMethodOfControl()
	{
		return methodOfControl;
	}

	/**
	 * Sets the value of the methodOfControl property.
	 * 
	 * @param value allowed object is
	 * {@link MethodOfControl }
	 *
	 * @see #getMethodOfControl()
	 */
	public void setMethodOfControl(MethodOfControl value)
	{
		this.methodOfControl = value;
	}

	/**
	 * Gets the value of the adjustBeforeFireForEffect property.
	 * 
	 */
	public boolean isAdjustBeforeFireForEffect()
	{
		return adjustBeforeFireForEffect;
	}

	/**
	 * Sets the value of the adjustBeforeFireForEffect property.
	 * 
	 *
	 * @see #isAdjustBeforeFireForEffect()
	 */
	public void setAdjustBeforeFireForEffect(boolean value)
	{
		this.adjustBeforeFireForEffect = value;
	}

	/**
	 * Gets the value of the isPlanned property.
	 * 
	 */
	public boolean isIsPlanned()
	{
		return isPlanned;
	}

	/**
	 * Sets the value of the isPlanned property.
	 * 
	 *
	 * @see #isIsPlanned()
	 */
	public void setIsPlanned(boolean value)
	{
		this.isPlanned = value;
	}

	/**
	 * Gets the value of the clearanceOfFire property.
	 * 
	 * @return possible object is
	 * {@link CoFState }
	 * 
	 */
	public CoFState getClearanceOfFire()
	{
		return clearanceOfFire;
	}

	/**
	 * Sets the value of the clearanceOfFire property.
	 * 
	 * @param value allowed object is
	 * {@link CoFState }
	 *
	 * @see #getClearanceOfFire()
	 */
	public void setClearanceOfFire(CoFState value)
	{
		this.clearanceOfFire = value;
	}

	/**
	 * Gets the value of the numberOfGuns property.
	 * 
	 * @return possible object is
	 * {@link Long }
	 * 
	 */
	public Long getNumberOfGuns()
	{
		return numberOfGuns;
	}

	/**
	 * Sets the value of the numberOfGuns property.
	 * 
	 * @param value allowed object is
	 * {@link Long }
	 *
	 * @see #getNumberOfGuns()
	 */
	public void setNumberOfGuns(Long value)
	{
		this.numberOfGuns = value;
	}

	/**
	 * Gets the value of the preparationRequirement property.
	 * 
	 * @return possible object is
	 * {@link PreparedStates }
	 * 
	 */
	public PreparedStates getPreparationRequirement()
	{
		return preparationRequirement;
	}

	/**
	 * Sets the value of the preparationRequirement property.
	 * 
	 * @param value allowed object is
	 * {@link PreparedStates }
	 *
	 * @see #getPreparationRequirement()
	 */
	public void setPreparationRequirement(PreparedStates value)
	{
		this.preparationRequirement = value;
	}

	/**
	 * Gets the value of the comment property.
	 * 
	 * @return possible object is
	 * {@link String }
	 * 
	 */
	public String getComment()
	{
		return comment;
	}

	/**
	 * Sets the value of the comment property.
	 * 
	 * @param value allowed object is
	 * {@link String }
	 *
	 * @see #getComment()
	 */
	public void setComment(String value)
	{
		this.comment = value;
	}

	/**
	 * Gets the value of the priority property.
	 * 
	 * @return possible object is
	 * {@link Long }
	 * 
	 */
	public Long getPriority()
	{
		return priority;
	}

	/**
	 * Sets the value of the priority property.
	 * 
	 * @param value allowed object is
	 * {@link Long }
	 *
	 * @see #getPriority()
	 */
	public void setPriority(Long value)
	{
		this.priority = value;
	}

	/**
	 * Gets the value of the dangerClose property.
	 * 
	 */
	public boolean isDangerClose()
	{
		return dangerClose;
	}

	/**
	 * Sets the value of the dangerClose property.
	 * 
	 *
	 * @see #isDangerClose()
	 */
	public void setDangerClose(boolean value)
	{
		this.dangerClose = value;
	}

	/**
	 * Gets the value of the detonationHeight property.
	 * 
	 * @return possible object is
	 * {@link Long }
	 * 
	 */
	public Long getDetonationHeight()
	{
		return detonationHeight;
	}

	/**
	 * Sets the value of the detonationHeight property.
	 * 
	 * @param value allowed object is
	 * {@link Long }
	 *
	 * @see #getDetonationHeight()
	 */
	public void setDetonationHeight(Long value)
	{
		this.detonationHeight = value;
	}

	/**
	 * Gets the value of the rejectReason property.
	 * 
	 * @return possible object is
	 * {@link FireMissionRejectReason }
	 * 
	 */
	public FireMissionRejectReason getRejectReason()
	{
		return rejectReason;
	}

	/**
	 * Sets the value of the rejectReason property.
	 * 
	 * @param value allowed object is
	 * {@link FireMissionRejectReason }
	 *
	 * @see #getRejectReason()
	 */
	public void setRejectReason(FireMissionRejectReason value)
	{
		this.rejectReason = value;
	}

	/**
	 * Gets the value of the fireCount property.
	 * 
	 */
	public long getFireCount()
	{
		return fireCount;
	}

	/**
	 * Sets the value of the fireCount property.
	 * 
	 *
	 * @see #getFireCount()
	 */
	public void setFireCount(long value)
	{
		this.fireCount = value;
	}

	/**
	 * Gets the value of the fmResponsible property.
	 * 
	 * @return possible object is
	 * {@link Long }
	 * 
	 */
	public Long getFmResponsible()
	{
		return fmResponsible;
	}

	/**
	 * Sets the value of the fmResponsible property.
	 * 
	 * @param value allowed object is
	 * {@link Long }
	 *
	 * @see #getFmResponsible()
	 */
	public void setFmResponsible(Long value)
	{
		this.fmResponsible = value;
	}

	/**
	 * Gets the value of the firstAmmoToGun property.
	 * 
	 * @return possible object is
	 * {@link GunAmmoFields }
	 * 
	 */
	public GunAmmoFields getFirstAmmoToGun()
	{
		return firstAmmoToGun;
	}

	/**
	 * Sets the value of the firstAmmoToGun property.
	 * 
	 * @param value allowed object is
	 * {@link GunAmmoFields }
	 *
	 * @see #getFirstAmmoToGun()
	 */
	public void setFirstAmmoToGun(GunAmmoFields value)
	{
		this.firstAmmoToGun = value;
	}

	/**
	 * Gets the value of the secondAmmoToGun property.
	 * 
	 * @return possible object is
	 * {@link GunAmmoFields }
	 * 
	 */
	public GunAmmoFields getSecondAmmoToGun()
	{
		return secondAmmoToGun;
	}

	/**
	 * Sets the value of the secondAmmoToGun property.
	 * 
	 * @param value allowed object is
	 * {@link GunAmmoFields }
	 *
	 * @see #getSecondAmmoToGun()
	 */
	public void setSecondAmmoToGun(GunAmmoFields value)
	{
		this.secondAmmoToGun = value;
	}

	/**
	 * Gets the value of the firstAmmoFromFO property.
	 * 
	 * @return possible object is
	 * {@link FoAmmoFields }
	 * 
	 */
	public FoAmmoFields getFirstAmmoFromFO()
	{
		return firstAmmoFromFO;
	}

	/**
	 * Sets the value of the firstAmmoFromFO property.
	 * 
	 * @param value allowed object is
	 * {@link FoAmmoFields }
	 *
	 * @see #getFirstAmmoFromFO()
	 */
	public void setFirstAmmoFromFO(FoAmmoFields value)
	{
		this.firstAmmoFromFO = value;
	}

	/**
	 * Gets the value of the secondAmmoFromFO property.
	 * 
	 * @return possible object is
	 * {@link FoAmmoFields }
	 * 
	 */
	public FoAmmoFields getSecondAmmoFromFO()
	{
		return secondAmmoFromFO;
	}

	/**
	 * Sets the value of the secondAmmoFromFO property.
	 * 
	 * @param value allowed object is
	 * {@link FoAmmoFields }
	 *
	 * @see #getSecondAmmoFromFO()
	 */
	public void setSecondAmmoFromFO(FoAmmoFields value)
	{
		this.secondAmmoFromFO = value;
	}

	/**
	 * Gets the value of the weaponType property.
	 * 
	 * @return possible object is
	 * {@link Long }
	 * 
	 */
	public Long getWeaponType()
	{
		return weaponType;
	}

	/**
	 * Sets the value of the weaponType property.
	 * 
	 * @param value allowed object is
	 * {@link Long }
	 *
	 * @see #getWeaponType()
	 */
	public void setWeaponType(Long value)
	{
		this.weaponType = value;
	}

	/**
	 * Gets the value of the ascaStatus property.
	 * 
	 * @return possible object is
	 * {@link AscaStatus }
	 * 
	 */
	public AscaStatus getAscaStatus()
	{
		return ascaStatus;
	}

	/**
	 * Sets the value of the ascaStatus property.
	 * 
	 * @param value allowed object is
	 * {@link AscaStatus }
	 *
	 * @see #getAscaStatus()
	 */
	public void setAscaStatus(AscaStatus value)
	{
		this.ascaStatus = value;
	}

	/**
	 * Gets the value of the isPartOfPlan property.
	 * 
	 */
	public boolean isIsPartOfPlan()
	{
		return isPartOfPlan;
	}

	/**
	 * Sets the value of the isPartOfPlan property.
	 * 
	 *
	 * @see #isIsPartOfPlan()
	 */
	public void setIsPartOfPlan(boolean value)
	{
		this.isPartOfPlan = value;
	}

	/**
	 * Gets the value of the safeSplinterDistance property.
	 * 
	 * @return possible object is
	 * {@link Long }
	 * 
	 */
	public Long getSafeSplinterDistance()
	{
		return safeSplinterDistance;
	}

	/**
	 * Sets the value of the safeSplinterDistance property.
	 * 
	 * @param value allowed object is
	 * {@link Long }
	 *
	 * @see #getSafeSplinterDistance()
	 */
	public void setSafeSplinterDistance(Long value)
	{
		this.safeSplinterDistance = value;
	}

	/**
	 * Gets the value of the customAttributes property.
	 * 
	 * @return possible object is
	 * {@link ArrayOfCustomAttributes }
	 * 
	 */
	public ArrayOfCustomAttributes getCustomAttributes()
	{
		return customAttributes;
	}

	/**
	 * Sets the value of the customAttributes property.
	 * 
	 * @param value allowed object is
	 * {@link ArrayOfCustomAttributes }
	 *
	 * @see #getCustomAttributes()
	 */
	public void setCustomAttributes(ArrayOfCustomAttributes value)
	{
		// Stores the given holder itself, so later changes made to it through another reference
		// appear in this mission.
		this.customAttributes = value;
	}

	/**
	 * Gets the value of the extraData property.
	 * 
	 * @return possible object is
	 * byte[]
	 * 
	 */
	public byte[] getExtraData()
	{
		// Hands back the stored array itself rather than a copy; writing into it changes this
		// mission's data, its equality and its hash.
		return extraData;
	}

	/**
	 * Sets the value of the extraData property.
	 * 
	 * @param value allowed object is
	 * byte[]
	 *
	 * @see #getExtraData()
	 */
	public void setExtraData(byte[] value)
	{
		// Stores the array reference as given; the caller and this mission share it from then on.
		this.extraData = value;
	}

	/**
	 * Gets the value of the extension property.
	 * 
	 * @return possible object is
	 * {@link FireMissionExtensionPoint1 }
	 * 
	 */
	public FireMissionExtensionPoint1 getExtension()
	{
		return extension;
	}

	/**
	 * Sets the value of the extension property.
	 * 
	 * @param value allowed object is
	 * {@link FireMissionExtensionPoint1 }
	 *
	 * @see #getExtension()
	 */
	public void setExtension(FireMissionExtensionPoint1 value)
	{
		this.extension = value;
	}

	// Builds text for the whole mission by handing a fresh StringBuilder to append; each call
	// produces a new string and keeps no state between calls.
	public String toString()
	{
		// The format of the text is set by the JAXB to-string strategy singleton, not by this
		// class.
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		// A null locator marks this mission as the root of the description; nested objects are
		// written through the same strategy.
		append(null, buffer, strategy);
		return buffer.toString();
	}

	// Returns the buffer passed in, so callers can chain further appends onto it or embed this
	// mission inside a larger description.
	public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
	{
		// The fields must be appended between appendStart and appendEnd; moving them outside would
		// place them outside this object's own section of the text.
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	// Appends all 40 properties in propOrder order with one appendField call each, reading through
	// the getters. A subclass can call this first and then append its own fields to the same
	// buffer.
	public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
	{
		{
			Id theId;
			theId = this.getId();
			// The name string passed to appendField is the label that appears in the output, so it
			// has to be changed by hand if the property is renamed.
			strategy.appendField(locator, this, "id", buffer, theId);
		}
		{
			String theSequenceNumberPrefix;
			theSequenceNumberPrefix = this.getSequenceNumberPrefix();
			strategy.appendField(locator, this, "sequenceNumberPrefix", buffer, theSequenceNumberPrefix);
		}
		{
			Integer theSequenceNumber;
			theSequenceNumber = this.getSequenceNumber();
			strategy.appendField(locator, this, "sequenceNumber", buffer, theSequenceNumber);
		}
		{
			long theLastModified;
			theLastModified = this.getLastModified();
			// Primitive longs go to the strategy's long overload, so an unset value prints as 0,
			// never as null.
			strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
		}
		{
			String theLastModifiedBy;
			theLastModifiedBy = this.getLastModifiedBy();
			strategy.appendField(locator, this, "lastModifiedBy", buffer, theLastModifiedBy);
		}
		{
			String theForwardObserver;
			theForwardObserver = this.getForwardObserver();
			strategy.appendField(locator, this, "forwardObserver", buffer, theForwardObserver);
		}
		{
			String theJointFireCell;
			theJointFireCell = this.getJointFireCell();
			strategy.appendField(locator, this, "jointFireCell", buffer, theJointFireCell);
		}
		{
			RecordedTarget theTarget;
			theTarget = this.getTarget();
			strategy.appendField(locator, this, "target", buffer, theTarget);
		}
		{
			List<GunFireMission> theGunFireMissions;
			// Reads through getGunFireMissions, so printing a mission whose list was null stores a
			// new empty list in it, and the output shows an empty list rather than null.
			theGunFireMissions = this.getGunFireMissions();
			strategy.appendField(locator, this, "gunFireMissions", buffer, theGunFireMissions);
		}
		{
			FireMissionState theState;
			theState = this.getState();
			strategy.appendField(locator, this, "state", buffer, theState);
		}
		{
			Double theForwardObserverDirection;
			theForwardObserverDirection = this.getForwardObserverDirection();
			strategy.appendField(locator, this, "forwardObserverDirection", buffer, theForwardObserverDirection);
		}
		{
			Long theForwardObserverDistance;
			theForwardObserverDistance = this.getForwardObserverDistance();
			strategy.appendField(locator, this, "forwardObserverDistance", buffer, theForwardObserverDistance);
		}
		{
			TrajectoryType theTrajectory;
			theTrajectory = this.getTrajectory();
			strategy.appendField(locator, this, "trajectory", buffer, theTrajectory);
		}
		{
			String theApprover;
			theApprover = this.getApprover();
			strategy.appendField(locator, this, "approver", buffer, theApprover);
		}
		{
			boolean theMixedFire;
			theMixedFire = this.isMixedFire();
			// Booleans go to the strategy's boolean overload and always print as true or false.
			strategy.appendField(locator, this, "mixedFire", buffer, theMixedFire);
		}
		{
			DistributionType theDistribution;
			theDistribution = this.getDistribution();
			strategy.appendField(locator, this, "distribution", buffer, theDistribution);
		}
		{
			MethodOfControl theMethodOfControl;
			theMethodOfControl = this.getMethodOfControl();
			strategy.appendField(locator, this, "methodOfControl", buffer, theMethodOfControl);
		}
		{
			boolean theAdjustBeforeFireForEffect;
			theAdjustBeforeFireForEffect = this.isAdjustBeforeFireForEffect();
			strategy.appendField(locator, this, "adjustBeforeFireForEffect", buffer, theAdjustBeforeFireForEffect);
		}
		{
			boolean theIsPlanned;
			theIsPlanned = this.isIsPlanned();
			strategy.appendField(locator, this, "isPlanned", buffer, theIsPlanned);
		}
		{
			CoFState theClearanceOfFire;
			theClearanceOfFire = this.getClearanceOfFire();
			strategy.appendField(locator, this, "clearanceOfFire", buffer, theClearanceOfFire);
		}
		{
			Long theNumberOfGuns;
			theNumberOfGuns = this.getNumberOfGuns();
			strategy.appendField(locator, this, "numberOfGuns", buffer, theNumberOfGuns);
		}
		{
			PreparedStates thePreparationRequirement;
			thePreparationRequirement = this.getPreparationRequirement();
			strategy.appendField(locator, this, "preparationRequirement", buffer, thePreparationRequirement);
		}
		{
			String theComment;
			theComment = this.getComment();
			strategy.appendField(locator, this, "comment", buffer, theComment);
		}
		{
			Long thePriority;
			thePriority = this.getPriority();
			strategy.appendField(locator, this, "priority", buffer, thePriority);
		}
		{
			boolean theDangerClose;
			theDangerClose = this.isDangerClose();
			strategy.appendField(locator, this, "dangerClose", buffer, theDangerClose);
		}
		{
			Long theDetonationHeight;
			theDetonationHeight = this.getDetonationHeight();
			strategy.appendField(locator, this, "detonationHeight", buffer, theDetonationHeight);
		}
		{
			FireMissionRejectReason theRejectReason;
			theRejectReason = this.getRejectReason();
			strategy.appendField(locator, this, "rejectReason", buffer, theRejectReason);
		}
		{
			long theFireCount;
			theFireCount = this.getFireCount();
			strategy.appendField(locator, this, "fireCount", buffer, theFireCount);
		}
		{
			Long theFmResponsible;
			theFmResponsible = this.getFmResponsible();
			strategy.appendField(locator, this, "fmResponsible", buffer, theFmResponsible);
		}
		{
			GunAmmoFields theFirstAmmoToGun;
			theFirstAmmoToGun = this.getFirstAmmoToGun();
			strategy.appendField(locator, this, "firstAmmoToGun", buffer, theFirstAmmoToGun);
		}
		{
			GunAmmoFields theSecondAmmoToGun;
			theSecondAmmoToGun = this.getSecondAmmoToGun();
			strategy.appendField(locator, this, "secondAmmoToGun", buffer, theSecondAmmoToGun);
		}
		{
			FoAmmoFields theFirstAmmoFromFO;
			theFirstAmmoFromFO = this.getFirstAmmoFromFO();
			strategy.appendField(locator, this, "firstAmmoFromFO", buffer, theFirstAmmoFromFO);
		}
		{
			FoAmmoFields theSecondAmmoFromFO;
			theSecondAmmoFromFO = this.getSecondAmmoFromFO();
			strategy.appendField(locator, this, "secondAmmoFromFO", buffer, theSecondAmmoFromFO);
		}
		{
			Long theWeaponType;
			theWeaponType = this.getWeaponType();
			strategy.appendField(locator, this, "weaponType", buffer, theWeaponType);
		}
		{
			AscaStatus theAscaStatus;
			theAscaStatus = this.getAscaStatus();
			strategy.appendField(locator, this, "ascaStatus", buffer, theAscaStatus);
		}
		{
			boolean theIsPartOfPlan;
			theIsPartOfPlan = this.isIsPartOfPlan();
			strategy.appendField(locator, this, "isPartOfPlan", buffer, theIsPartOfPlan);
		}
		{
			Long theSafeSplinterDistance;
			theSafeSplinterDistance = this.getSafeSplinterDistance();
			strategy.appendField(locator, this, "safeSplinterDistance", buffer, theSafeSplinterDistance);
		}
		{
			ArrayOfCustomAttributes theCustomAttributes;
			theCustomAttributes = this.getCustomAttributes();
			strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
		}
		{
			byte[] theExtraData;
			theExtraData = this.getExtraData();
			// The array goes to the strategy's byte[] overload, so how it is printed is decided by
			// that overload rather than by the array's own toString.
			strategy.appendField(locator, this, "extraData", buffer, theExtraData);
		}
		{
			FireMissionExtensionPoint1 theExtension;
			theExtension = this.getExtension();
			strategy.appendField(locator, this, "extension", buffer, theExtension);
		}
		// Returns the same buffer it was given, now holding this mission's fields.
		return buffer;
	}

	// Compares this mission with another property by property in propOrder order and returns false
	// at the first property the strategy reports as different, so later properties are not
	// examined. Example: two missions that differ only in comment pass the first 22 checks and
	// return false at the 23rd, never reaching priority.
	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
	{
		// The type test comes first, so null and objects of any other class give false. An
		// instance of a subclass passes and is then compared on these 40 properties only.
		if (!(object instanceof FireMission))
		{
			return false;
		}
		// Identity short cut: a mission compared with itself is equal without visiting any
		// property.
		if (this == object)
		{
			return true;
		}
		final FireMission that = ((FireMission) object);
		{
			Id lhsId;
			lhsId = this.getId();
			Id rhsId;
			rhsId = that.getId();
			// LocatorUtils.property derives child locators naming the id property on each side;
			// the strategy can use them to describe where a difference lies.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId))
			{
				return false;
			}
		}
		{
			String lhsSequenceNumberPrefix;
			lhsSequenceNumberPrefix = this.getSequenceNumberPrefix();
			String rhsSequenceNumberPrefix;
			rhsSequenceNumberPrefix = that.getSequenceNumberPrefix();
			// Strings are compared through the strategy: two nulls match, while null and an empty
			// string do not.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "sequenceNumberPrefix", lhsSequenceNumberPrefix), LocatorUtils.property(thatLocator, "sequenceNumberPrefix", rhsSequenceNumberPrefix), lhsSequenceNumberPrefix, rhsSequenceNumberPrefix))
			{
				return false;
			}
		}
		{
			Integer lhsSequenceNumber;
			lhsSequenceNumber = this.getSequenceNumber();
			Integer rhsSequenceNumber;
			rhsSequenceNumber = that.getSequenceNumber();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "sequenceNumber", lhsSequenceNumber), LocatorUtils.property(thatLocator, "sequenceNumber", rhsSequenceNumber), lhsSequenceNumber, rhsSequenceNumber))
			{
				return false;
			}
		}
		{
			long lhsLastModified;
			lhsLastModified = this.getLastModified();
			long rhsLastModified;
			rhsLastModified = that.getLastModified();
			// Primitive values go to the strategy's long overload, so two freshly constructed
			// missions both compare 0 here and match.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified))
			{
				return false;
			}
		}
		{
			String lhsLastModifiedBy;
			lhsLastModifiedBy = this.getLastModifiedBy();
			String rhsLastModifiedBy;
			rhsLastModifiedBy = that.getLastModifiedBy();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModifiedBy", lhsLastModifiedBy), LocatorUtils.property(thatLocator, "lastModifiedBy", rhsLastModifiedBy), lhsLastModifiedBy, rhsLastModifiedBy))
			{
				return false;
			}
		}
		{
			String lhsForwardObserver;
			lhsForwardObserver = this.getForwardObserver();
			String rhsForwardObserver;
			rhsForwardObserver = that.getForwardObserver();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "forwardObserver", lhsForwardObserver), LocatorUtils.property(thatLocator, "forwardObserver", rhsForwardObserver), lhsForwardObserver, rhsForwardObserver))
			{
				return false;
			}
		}
		{
			String lhsJointFireCell;
			lhsJointFireCell = this.getJointFireCell();
			String rhsJointFireCell;
			rhsJointFireCell = that.getJointFireCell();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "jointFireCell", lhsJointFireCell), LocatorUtils.property(thatLocator, "jointFireCell", rhsJointFireCell), lhsJointFireCell, rhsJointFireCell))
			{
				return false;
			}
		}
		{
			RecordedTarget lhsTarget;
			lhsTarget = this.getTarget();
			RecordedTarget rhsTarget;
			rhsTarget = that.getTarget();
			// Nested objects such as the target are compared through the strategy, which descends
			// into objects implementing Equals and passes them the child locators.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "target", lhsTarget), LocatorUtils.property(thatLocator, "target", rhsTarget), lhsTarget, rhsTarget))
			{
				return false;
			}
		}
		{
			List<GunFireMission> lhsGunFireMissions;
			// Both sides are read through getGunFireMissions, so a null list on one side and an
			// empty list on the other compare equal, and afterwards both objects hold a list. The
			// strategy compares the lists item by item in order.
			lhsGunFireMissions = this.getGunFireMissions();
			List<GunFireMission> rhsGunFireMissions;
			rhsGunFireMissions = that.getGunFireMissions();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "gunFireMissions", lhsGunFireMissions), LocatorUtils.property(thatLocator, "gunFireMissions", rhsGunFireMissions), lhsGunFireMissions, rhsGunFireMissions))
			{
				return false;
			}
		}
		{
			FireMissionState lhsState;
			lhsState = this.getState();
			FireMissionState rhsState;
			rhsState = that.getState();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState), LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState))
			{
				return false;
			}
		}
		{
			Double lhsForwardObserverDirection;
			lhsForwardObserverDirection = this.getForwardObserverDirection();
			Double rhsForwardObserverDirection;
			rhsForwardObserverDirection = that.getForwardObserverDirection();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "forwardObserverDirection", lhsForwardObserverDirection), LocatorUtils.property(thatLocator, "forwardObserverDirection", rhsForwardObserverDirection), lhsForwardObserverDirection, rhsForwardObserverDirection))
			{
				return false;
			}
		}
		{
			Long lhsForwardObserverDistance;
			lhsForwardObserverDistance = this.getForwardObserverDistance();
			Long rhsForwardObserverDistance;
			rhsForwardObserverDistance = that.getForwardObserverDistance();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "forwardObserverDistance", lhsForwardObserverDistance), LocatorUtils.property(thatLocator, "forwardObserverDistance", rhsForwardObserverDistance), lhsForwardObserverDistance, rhsForwardObserverDistance))
			{
				return false;
			}
		}
		{
			TrajectoryType lhsTrajectory;
			lhsTrajectory = this.getTrajectory();
			TrajectoryType rhsTrajectory;
			rhsTrajectory = that.getTrajectory();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "trajectory", lhsTrajectory), LocatorUtils.property(thatLocator, "trajectory", rhsTrajectory), lhsTrajectory, rhsTrajectory))
			{
				return false;
			}
		}
		{
			String lhsApprover;
			lhsApprover = this.getApprover();
			String rhsApprover;
			rhsApprover = that.getApprover();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "approver", lhsApprover), LocatorUtils.property(thatLocator, "approver", rhsApprover), lhsApprover, rhsApprover))
			{
				return false;
			}
		}
		{
			boolean lhsMixedFire;
			lhsMixedFire = this.isMixedFire();
			boolean rhsMixedFire;
			rhsMixedFire = that.isMixedFire();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "mixedFire", lhsMixedFire), LocatorUtils.property(thatLocator, "mixedFire", rhsMixedFire), lhsMixedFire, rhsMixedFire))
			{
				return false;
			}
		}
		{
			DistributionType lhsDistribution;
			lhsDistribution = this.getDistribution();
			DistributionType rhsDistribution;
			rhsDistribution = that.getDistribution();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "distribution", lhsDistribution), LocatorUtils.property(thatLocator, "distribution", rhsDistribution), lhsDistribution, rhsDistribution))
			{
				return false;
			}
		}
		{
			MethodOfControl lhsMethodOfControl;
			lhsMethodOfControl = this.getMethodOfControl();
			MethodOfControl rhsMethodOfControl;
			rhsMethodOfControl = that.getMethodOfControl();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "methodOfControl", lhsMethodOfControl), LocatorUtils.property(thatLocator, "methodOfControl", rhsMethodOfControl), lhsMethodOfControl, rhsMethodOfControl))
			{
				return false;
			}
		}
		{
			boolean lhsAdjustBeforeFireForEffect;
			lhsAdjustBeforeFireForEffect = this.isAdjustBeforeFireForEffect();
			boolean rhsAdjustBeforeFireForEffect;
			rhsAdjustBeforeFireForEffect = that.isAdjustBeforeFireForEffect();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "adjustBeforeFireForEffect", lhsAdjustBeforeFireForEffect), LocatorUtils.property(thatLocator, "adjustBeforeFireForEffect", rhsAdjustBeforeFireForEffect), lhsAdjustBeforeFireForEffect, rhsAdjustBeforeFireForEffect))
			{
				return false;
			}
		}
		{
			boolean lhsIsPlanned;
			lhsIsPlanned = this.isIsPlanned();
			boolean rhsIsPlanned;
			rhsIsPlanned = that.isIsPlanned();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "isPlanned", lhsIsPlanned), LocatorUtils.property(thatLocator, "isPlanned", rhsIsPlanned), lhsIsPlanned, rhsIsPlanned))
			{
				return false;
			}
		}
		{
			CoFState lhsClearanceOfFire;
			lhsClearanceOfFire = this.getClearanceOfFire();
			CoFState rhsClearanceOfFire;
			rhsClearanceOfFire = that.getClearanceOfFire();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "clearanceOfFire", lhsClearanceOfFire), LocatorUtils.property(thatLocator, "clearanceOfFire", rhsClearanceOfFire), lhsClearanceOfFire, rhsClearanceOfFire))
			{
				return false;
			}
		}
		{
			Long lhsNumberOfGuns;
			lhsNumberOfGuns = this.getNumberOfGuns();
			Long rhsNumberOfGuns;
			rhsNumberOfGuns = that.getNumberOfGuns();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "numberOfGuns", lhsNumberOfGuns), LocatorUtils.property(thatLocator, "numberOfGuns", rhsNumberOfGuns), lhsNumberOfGuns, rhsNumberOfGuns))
			{
				return false;
			}
		}
		{
			PreparedStates lhsPreparationRequirement;
			lhsPreparationRequirement = this.getPreparationRequirement();
			PreparedStates rhsPreparationRequirement;
			rhsPreparationRequirement = that.getPreparationRequirement();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "preparationRequirement", lhsPreparationRequirement), LocatorUtils.property(thatLocator, "preparationRequirement", rhsPreparationRequirement), lhsPreparationRequirement, rhsPreparationRequirement))
			{
				return false;
			}
		}
		{
			String lhsComment;
			lhsComment = this.getComment();
			String rhsComment;
			rhsComment = that.getComment();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "comment", lhsComment), LocatorUtils.property(thatLocator, "comment", rhsComment), lhsComment, rhsComment))
			{
				return false;
			}
		}
		{
			Long lhsPriority;
			lhsPriority = this.getPriority();
			Long rhsPriority;
			rhsPriority = that.getPriority();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "priority", lhsPriority), LocatorUtils.property(thatLocator, "priority", rhsPriority), lhsPriority, rhsPriority))
			{
				return false;
			}
		}
		{
			boolean lhsDangerClose;
			lhsDangerClose = this.isDangerClose();
			boolean rhsDangerClose;
			rhsDangerClose = that.isDangerClose();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "dangerClose", lhsDangerClose), LocatorUtils.property(thatLocator, "dangerClose", rhsDangerClose), lhsDangerClose, rhsDangerClose))
			{
				return false;
			}
		}
		{
			Long lhsDetonationHeight;
			lhsDetonationHeight = this.getDetonationHeight();
			Long rhsDetonationHeight;
			rhsDetonationHeight = that.getDetonationHeight();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "detonationHeight", lhsDetonationHeight), LocatorUtils.property(thatLocator, "detonationHeight", rhsDetonationHeight), lhsDetonationHeight, rhsDetonationHeight))
			{
				return false;
			}
		}
		{
			FireMissionRejectReason lhsRejectReason;
			lhsRejectReason = this.getRejectReason();
			FireMissionRejectReason rhsRejectReason;
			rhsRejectReason = that.getRejectReason();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "rejectReason", lhsRejectReason), LocatorUtils.property(thatLocator, "rejectReason", rhsRejectReason), lhsRejectReason, rhsRejectReason))
			{
				return false;
			}
		}
		{
			long lhsFireCount;
			lhsFireCount = this.getFireCount();
			long rhsFireCount;
			rhsFireCount = that.getFireCount();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "fireCount", lhsFireCount), LocatorUtils.property(thatLocator, "fireCount", rhsFireCount), lhsFireCount, rhsFireCount))
			{
				return false;
			}
		}
		{
			Long lhsFmResponsible;
			lhsFmResponsible = this.getFmResponsible();
			Long rhsFmResponsible;
			rhsFmResponsible = that.getFmResponsible();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "fmResponsible", lhsFmResponsible), LocatorUtils.property(thatLocator, "fmResponsible", rhsFmResponsible), lhsFmResponsible, rhsFmResponsible))
			{
				return false;
			}
		}
		{
			GunAmmoFields lhsFirstAmmoToGun;
			lhsFirstAmmoToGun = this.getFirstAmmoToGun();
			GunAmmoFields rhsFirstAmmoToGun;
			rhsFirstAmmoToGun = that.getFirstAmmoToGun();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "firstAmmoToGun", lhsFirstAmmoToGun), LocatorUtils.property(thatLocator, "firstAmmoToGun", rhsFirstAmmoToGun), lhsFirstAmmoToGun, rhsFirstAmmoToGun))
			{
				return false;
			}
		}
		{
			GunAmmoFields lhsSecondAmmoToGun;
			lhsSecondAmmoToGun = this.getSecondAmmoToGun();
			GunAmmoFields rhsSecondAmmoToGun;
			rhsSecondAmmoToGun = that.getSecondAmmoToGun();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "secondAmmoToGun", lhsSecondAmmoToGun), LocatorUtils.property(thatLocator, "secondAmmoToGun", rhsSecondAmmoToGun), lhsSecondAmmoToGun, rhsSecondAmmoToGun))
			{
				return false;
			}
		}
		{
			FoAmmoFields lhsFirstAmmoFromFO;
			lhsFirstAmmoFromFO = this.getFirstAmmoFromFO();
			FoAmmoFields rhsFirstAmmoFromFO;
			rhsFirstAmmoFromFO = that.getFirstAmmoFromFO();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "firstAmmoFromFO", lhsFirstAmmoFromFO), LocatorUtils.property(thatLocator, "firstAmmoFromFO", rhsFirstAmmoFromFO), lhsFirstAmmoFromFO, rhsFirstAmmoFromFO))
			{
				return false;
			}
		}
		{
			FoAmmoFields lhsSecondAmmoFromFO;
			lhsSecondAmmoFromFO = this.getSecondAmmoFromFO();
			FoAmmoFields rhsSecondAmmoFromFO;
			rhsSecondAmmoFromFO = that.getSecondAmmoFromFO();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "secondAmmoFromFO", lhsSecondAmmoFromFO), LocatorUtils.property(thatLocator, "secondAmmoFromFO", rhsSecondAmmoFromFO), lhsSecondAmmoFromFO, rhsSecondAmmoFromFO))
			{
				return false;
			}
		}
		{
			Long lhsWeaponType;
			lhsWeaponType = this.getWeaponType();
			Long rhsWeaponType;
			rhsWeaponType = that.getWeaponType();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "weaponType", lhsWeaponType), LocatorUtils.property(thatLocator, "weaponType", rhsWeaponType), lhsWeaponType, rhsWeaponType))
			{
				return false;
			}
		}
		{
			AscaStatus lhsAscaStatus;
			lhsAscaStatus = this.getAscaStatus();
			AscaStatus rhsAscaStatus;
			rhsAscaStatus = that.getAscaStatus();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "ascaStatus", lhsAscaStatus), LocatorUtils.property(thatLocator, "ascaStatus", rhsAscaStatus), lhsAscaStatus, rhsAscaStatus))
			{
				return false;
			}
		}
		{
			boolean lhsIsPartOfPlan;
			lhsIsPartOfPlan = this.isIsPartOfPlan();
			boolean rhsIsPartOfPlan;
			rhsIsPartOfPlan = that.isIsPartOfPlan();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "isPartOfPlan", lhsIsPartOfPlan), LocatorUtils.property(thatLocator, "isPartOfPlan", rhsIsPartOfPlan), lhsIsPartOfPlan, rhsIsPartOfPlan))
			{
				return false;
			}
		}
		{
			Long lhsSafeSplinterDistance;
			lhsSafeSplinterDistance = this.getSafeSplinterDistance();
			Long rhsSafeSplinterDistance;
			rhsSafeSplinterDistance = that.getSafeSplinterDistance();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "safeSplinterDistance", lhsSafeSplinterDistance), LocatorUtils.property(thatLocator, "safeSplinterDistance", rhsSafeSplinterDistance), lhsSafeSplinterDistance, rhsSafeSplinterDistance))
			{
				return false;
			}
		}
		{
			ArrayOfCustomAttributes lhsCustomAttributes;
			lhsCustomAttributes = this.getCustomAttributes();
			ArrayOfCustomAttributes rhsCustomAttributes;
			rhsCustomAttributes = that.getCustomAttributes();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes))
			{
				return false;
			}
		}
		{
			byte[] lhsExtraData;
			lhsExtraData = this.getExtraData();
			byte[] rhsExtraData;
			rhsExtraData = that.getExtraData();
			// The arrays reach the strategy's byte[] overload, which compares contents, so two
			// distinct arrays holding the same bytes count as equal.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData))
			{
				return false;
			}
		}
		{
			FireMissionExtensionPoint1 lhsExtension;
			lhsExtension = this.getExtension();
			FireMissionExtensionPoint1 rhsExtension;
			rhsExtension = that.getExtension();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension))
			{
				return false;
			}
		}
		// Reached only when every one of the 40 properties matched.
		return true;
	}

	// Object.equals entry point: takes the JAXB equals strategy singleton and null locators on
	// both sides and defers to the four-argument version, so both forms always agree.
	public boolean equals(Object object)
	{
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// Folds all 40 properties into one int in the same order equals checks them. Each step hands
	// the running value and the next property to the strategy, which returns the new running
	// value. Because it reads exactly the properties equals reads, adding or removing a property
	// in one method without the other would break the rule that equal missions hash alike.
	public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
	{
		// Seed for the running value; changing it changes every hash this class produces.
		int currentHashCode = 1;
		{
			Id theId;
			theId = this.getId();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "id", theId), currentHashCode, theId);
		}
		{
			String theSequenceNumberPrefix;
			theSequenceNumberPrefix = this.getSequenceNumberPrefix();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "sequenceNumberPrefix", theSequenceNumberPrefix), currentHashCode, theSequenceNumberPrefix);
		}
		{
			Integer theSequenceNumber;
			theSequenceNumber = this.getSequenceNumber();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "sequenceNumber", theSequenceNumber), currentHashCode, theSequenceNumber);
		}
		{
			long theLastModified;
			theLastModified = this.getLastModified();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
		}
		{
			String theLastModifiedBy;
			theLastModifiedBy = this.getLastModifiedBy();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModifiedBy", theLastModifiedBy), currentHashCode, theLastModifiedBy);
		}
		{
			String theForwardObserver;
			theForwardObserver = this.getForwardObserver();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "forwardObserver", theForwardObserver), currentHashCode, theForwardObserver);
		}
		{
			String theJointFireCell;
			theJointFireCell = this.getJointFireCell();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "jointFireCell", theJointFireCell), currentHashCode, theJointFireCell);
		}
		{
			RecordedTarget theTarget;
			theTarget = this.getTarget();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "target", theTarget), currentHashCode, theTarget);
		}
		{
			List<GunFireMission> theGunFireMissions;
			// As in equals, reading through the getter turns a null list into an empty one, so a
			// null list and an empty list hash alike, matching how equals treats them.
			theGunFireMissions = this.getGunFireMissions();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "gunFireMissions", theGunFireMissions), currentHashCode, theGunFireMissions);
		}
		{
			FireMissionState theState;
			theState = this.getState();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "state", theState), currentHashCode, theState);
		}
		{
			Double theForwardObserverDirection;
			theForwardObserverDirection = this.getForwardObserverDirection();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "forwardObserverDirection", theForwardObserverDirection), currentHashCode, theForwardObserverDirection);
		}
		{
			Long theForwardObserverDistance;
			theForwardObserverDistance = this.getForwardObserverDistance();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "forwardObserverDistance", theForwardObserverDistance), currentHashCode, theForwardObserverDistance);
		}
		{
			TrajectoryType theTrajectory;
			theTrajectory = this.getTrajectory();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "trajectory", theTrajectory), currentHashCode, theTrajectory);
		}
		{
			String theApprover;
			theApprover = this.getApprover();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "approver", theApprover), currentHashCode, theApprover);
		}
		{
			boolean theMixedFire;
			theMixedFire = this.isMixedFire();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "mixedFire", theMixedFire), currentHashCode, theMixedFire);
		}
		{
			DistributionType theDistribution;
			theDistribution = this.getDistribution();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "distribution", theDistribution), currentHashCode, theDistribution);
		}
		{
			MethodOfControl theMethodOfControl;
			theMethodOfControl = this.getMethodOfControl();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "methodOfControl", theMethodOfControl), currentHashCode, theMethodOfControl);
		}
		{
			boolean theAdjustBeforeFireForEffect;
			theAdjustBeforeFireForEffect = this.isAdjustBeforeFireForEffect();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "adjustBeforeFireForEffect", theAdjustBeforeFireForEffect), currentHashCode, theAdjustBeforeFireForEffect);
		}
		{
			boolean theIsPlanned;
			theIsPlanned = this.isIsPlanned();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isPlanned", theIsPlanned), currentHashCode, theIsPlanned);
		}
		{
			CoFState theClearanceOfFire;
			theClearanceOfFire = this.getClearanceOfFire();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "clearanceOfFire", theClearanceOfFire), currentHashCode, theClearanceOfFire);
		}
		{
			Long theNumberOfGuns;
			theNumberOfGuns = this.getNumberOfGuns();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "numberOfGuns", theNumberOfGuns), currentHashCode, theNumberOfGuns);
		}
		{
			PreparedStates thePreparationRequirement;
			thePreparationRequirement = this.getPreparationRequirement();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "preparationRequirement", thePreparationRequirement), currentHashCode, thePreparationRequirement);
		}
		{
			String theComment;
			theComment = this.getComment();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "comment", theComment), currentHashCode, theComment);
		}
		{
			Long thePriority;
			thePriority = this.getPriority();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "priority", thePriority), currentHashCode, thePriority);
		}
		{
			boolean theDangerClose;
			theDangerClose = this.isDangerClose();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dangerClose", theDangerClose), currentHashCode, theDangerClose);
		}
		{
			Long theDetonationHeight;
			theDetonationHeight = this.getDetonationHeight();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "detonationHeight", theDetonationHeight), currentHashCode, theDetonationHeight);
		}
		{
			FireMissionRejectReason theRejectReason;
			theRejectReason = this.getRejectReason();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rejectReason", theRejectReason), currentHashCode, theRejectReason);
		}
		{
			long theFireCount;
			theFireCount = this.getFireCount();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fireCount", theFireCount), currentHashCode, theFireCount);
		}
		{
			Long theFmResponsible;
			theFmResponsible = this.getFmResponsible();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fmResponsible", theFmResponsible), currentHashCode, theFmResponsible);
		}
		{
			GunAmmoFields theFirstAmmoToGun;
			theFirstAmmoToGun = this.getFirstAmmoToGun();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "firstAmmoToGun", theFirstAmmoToGun), currentHashCode, theFirstAmmoToGun);
		}
		{
			GunAmmoFields theSecondAmmoToGun;
			theSecondAmmoToGun = this.getSecondAmmoToGun();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "secondAmmoToGun", theSecondAmmoToGun), currentHashCode, theSecondAmmoToGun);
		}
		{
			FoAmmoFields theFirstAmmoFromFO;
			theFirstAmmoFromFO = this.getFirstAmmoFromFO();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "firstAmmoFromFO", theFirstAmmoFromFO), currentHashCode, theFirstAmmoFromFO);
		}
		{
			FoAmmoFields theSecondAmmoFromFO;
			theSecondAmmoFromFO = this.getSecondAmmoFromFO();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "secondAmmoFromFO", theSecondAmmoFromFO), currentHashCode, theSecondAmmoFromFO);
		}
		{
			Long theWeaponType;
			theWeaponType = this.getWeaponType();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weaponType", theWeaponType), currentHashCode, theWeaponType);
		}
		{
			AscaStatus theAscaStatus;
			theAscaStatus = this.getAscaStatus();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ascaStatus", theAscaStatus), currentHashCode, theAscaStatus);
		}
		{
			boolean theIsPartOfPlan;
			theIsPartOfPlan = this.isIsPartOfPlan();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "isPartOfPlan", theIsPartOfPlan), currentHashCode, theIsPartOfPlan);
		}
		{
			Long theSafeSplinterDistance;
			theSafeSplinterDistance = this.getSafeSplinterDistance();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "safeSplinterDistance", theSafeSplinterDistance), currentHashCode, theSafeSplinterDistance);
		}
		{
			ArrayOfCustomAttributes theCustomAttributes;
			theCustomAttributes = this.getCustomAttributes();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
		}
		{
			byte[] theExtraData;
			theExtraData = this.getExtraData();
			// The array goes to the strategy's byte[] overload, the same kind of overload equals
			// uses for this property.
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
		}
		{
			FireMissionExtensionPoint1 theExtension;
			theExtension = this.getExtension();
			currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
		}
		// The result depends on every property, so changing any field, or the list or byte array
		// in place, changes it. A mission must not be changed while it is stored as a key in a
		// hash-based collection.
		return currentHashCode;
	}

	public int hashCode()
	{
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		// Object.hashCode entry point: the JAXB hash strategy singleton with a null locator,
		// deferring to the two-argument version.
		return this.hashCode(null, strategy);
	}

	// Returns a new mission filled by copyTo instead of calling Object.clone, so no
	// CloneNotSupportedException can arise, and the result's type is whatever createNewInstance
	// produces.
	public Object clone()
	{
		return copyTo(createNewInstance());
	}

	// Copies onto the given target with the JAXB copy strategy singleton and a null locator; a
	// null target makes a new instance.
	public Object copyTo(Object target)
	{
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	// Fills target from this mission and returns it. Every property of a FireMission target is
	// overwritten, either with a copy or with null, so reusing an old object as the target keeps
	// none of its previous values.
	public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
	{
		// A null target is replaced by a new instance; any non-null target is used as it is,
		// whatever its class.
		final Object draftCopy = ((target == null)?createNewInstance():target);
		// A target that is not a FireMission skips every step below and is returned with nothing
		// copied. The test also lets a subclass pass its own instance here to have the FireMission
		// part filled.
		if (draftCopy instanceof FireMission)
		{
			final FireMission copy = ((FireMission) draftCopy);
			// Tests the field directly for null, then reads through the getter and stores the
			// strategy's result with the setter.
			if (this.id != null)
			{
				Id sourceId;
				sourceId = this.getId();
				// The strategy returns Object, hence the cast; the locator it receives names the
				// property being copied.
				Id copyId = ((Id) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
				copy.setId(copyId);
			} else
			{
				// Null source fields are written as null straight into the target field, clearing
				// any value a reused target held.
				copy.id = null;
			}
			if (this.sequenceNumberPrefix != null)
			{
				String sourceSequenceNumberPrefix;
				sourceSequenceNumberPrefix = this.getSequenceNumberPrefix();
				String copySequenceNumberPrefix = ((String) strategy.copy(LocatorUtils.property(locator, "sequenceNumberPrefix", sourceSequenceNumberPrefix), sourceSequenceNumberPrefix));
				copy.setSequenceNumberPrefix(copySequenceNumberPrefix);
			} else
			{
				copy.sequenceNumberPrefix = null;
			}
			if (this.sequenceNumber != null)
			{
				Integer sourceSequenceNumber;
				sourceSequenceNumber = this.getSequenceNumber();
				Integer copySequenceNumber = ((Integer) strategy.copy(LocatorUtils.property(locator, "sequenceNumber", sourceSequenceNumber), sourceSequenceNumber));
				copy.setSequenceNumber(copySequenceNumber);
			} else
			{
				copy.sequenceNumber = null;
			}
			{
				long sourceLastModified;
				sourceLastModified = this.getLastModified();
				// Primitives take the strategy's long overload, which returns a long, so neither a
				// cast nor a null test is needed and the value is always copied.
				long copyLastModified = strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified);
				copy.setLastModified(copyLastModified);
			}
			if (this.lastModifiedBy != null)
			{
				String sourceLastModifiedBy;
				sourceLastModifiedBy = this.getLastModifiedBy();
				String copyLastModifiedBy = ((String) strategy.copy(LocatorUtils.property(locator, "lastModifiedBy", sourceLastModifiedBy), sourceLastModifiedBy));
				copy.setLastModifiedBy(copyLastModifiedBy);
			} else
			{
				copy.lastModifiedBy = null;
			}
			if (this.forwardObserver != null)
			{
				String sourceForwardObserver;
				sourceForwardObserver = this.getForwardObserver();
				String copyForwardObserver = ((String) strategy.copy(LocatorUtils.property(locator, "forwardObserver", sourceForwardObserver), sourceForwardObserver));
				copy.setForwardObserver(copyForwardObserver);
			} else
			{
				copy.forwardObserver = null;
			}
			if (this.jointFireCell != null)
			{
				String sourceJointFireCell;
				sourceJointFireCell = this.getJointFireCell();
				String copyJointFireCell = ((String) strategy.copy(LocatorUtils.property(locator, "jointFireCell", sourceJointFireCell), sourceJointFireCell));
				copy.setJointFireCell(copyJointFireCell);
			} else
			{
				copy.jointFireCell = null;
			}
			if (this.target != null)
			{
				RecordedTarget sourceTarget;
				sourceTarget = this.getTarget();
				// Nested objects go through the strategy, and the setter stores whatever it
				// returns; for objects implementing CopyTo the JAXB copy strategy builds a new
				// instance through their own copyTo instead of returning the source.
				RecordedTarget copyTarget = ((RecordedTarget) strategy.copy(LocatorUtils.property(locator, "target", sourceTarget), sourceTarget));
				copy.setTarget(copyTarget);
			} else
			{
				copy.target = null;
			}
			// Only a non-null, non-empty list is copied; otherwise the target ends up with null,
			// which its getter later turns into an empty list. Example: copying a mission with an
			// empty list onto a target holding three items leaves the target's field null.
			if ((this.gunFireMissions != null) && (!this.gunFireMissions.isEmpty()))
			{
				List<GunFireMission> sourceGunFireMissions;
				sourceGunFireMissions = this.getGunFireMissions();
				@SuppressWarnings("unchecked")
				List<GunFireMission> copyGunFireMissions = ((List<GunFireMission> ) strategy.copy(LocatorUtils.property(locator, "gunFireMissions", sourceGunFireMissions), sourceGunFireMissions));
				// Drops whatever list the target already had, so the copied items are not appended
				// to its old ones. Example: a target holding two items, filled from a source with
				// one item, ends with exactly one.
				copy.gunFireMissions = null;
				// Calling the getter after the field was nulled is what creates the target's fresh
				// empty ArrayList.
				List<GunFireMission> uniqueGunFireMissionsl = copy.getGunFireMissions();
				// Moves the copied items into the target's own new list, so the target never holds
				// the list object the strategy returned.
				uniqueGunFireMissionsl.addAll(copyGunFireMissions);
			} else
			{
				// An empty source list also lands here, so the copy holds null instead of an empty
				// list; equals still finds the two alike because it reads both through the getter.
				copy.gunFireMissions = null;
			}
			if (this.state != null)
			{
				FireMissionState sourceState;
				sourceState = this.getState();
				FireMissionState copyState = ((FireMissionState) strategy.copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
				copy.setState(copyState);
			} else
			{
				copy.state = null;
			}
			if (this.forwardObserverDirection != null)
			{
				Double sourceForwardObserverDirection;
				sourceForwardObserverDirection = this.getForwardObserverDirection();
				Double copyForwardObserverDirection = ((Double) strategy.copy(LocatorUtils.property(locator, "forwardObserverDirection", sourceForwardObserverDirection), sourceForwardObserverDirection));
				copy.setForwardObserverDirection(copyForwardObserverDirection);
			} else
			{
				copy.forwardObserverDirection = null;
			}
			if (this.forwardObserverDistance != null)
			{
				Long sourceForwardObserverDistance;
				sourceForwardObserverDistance = this.getForwardObserverDistance();
				Long copyForwardObserverDistance = ((Long) strategy.copy(LocatorUtils.property(locator, "forwardObserverDistance", sourceForwardObserverDistance), sourceForwardObserverDistance));
				copy.setForwardObserverDistance(copyForwardObserverDistance);
			} else
			{
				copy.forwardObserverDistance = null;
			}
			if (this.trajectory != null)
			{
				TrajectoryType sourceTrajectory;
				sourceTrajectory = this.getTrajectory();
				TrajectoryType copyTrajectory = ((TrajectoryType) strategy.copy(LocatorUtils.property(locator, "trajectory", sourceTrajectory), sourceTrajectory));
				copy.setTrajectory(copyTrajectory);
			} else
			{
				copy.trajectory = null;
			}
			if (this.approver != null)
			{
				String sourceApprover;
				sourceApprover = this.getApprover();
				String copyApprover = ((String) strategy.copy(LocatorUtils.property(locator, "approver", sourceApprover), sourceApprover));
				copy.setApprover(copyApprover);
			} else
			{
				copy.approver = null;
			}
			{
				boolean sourceMixedFire;
				sourceMixedFire = this.isMixedFire();
				// Booleans use the strategy's boolean overload and are always copied, false
				// included.
				boolean copyMixedFire = strategy.copy(LocatorUtils.property(locator, "mixedFire", sourceMixedFire), sourceMixedFire);
				copy.setMixedFire(copyMixedFire);
			}
			if (this.distribution != null)
			{
				DistributionType sourceDistribution;
				sourceDistribution = this.getDistribution();
				DistributionType copyDistribution = ((DistributionType) strategy.copy(LocatorUtils.property(locator, "distribution", sourceDistribution), sourceDistribution));
				copy.setDistribution(copyDistribution);
			} else
			{
				copy.distribution = null;
			}
			if (this.methodOfControl != null)
			{
				MethodOfControl sourceMethodOfControl;
				sourceMethodOfControl = this.getMethodOfControl();
				MethodOfControl copyMethodOfControl = ((MethodOfControl) strategy.copy(LocatorUtils.property(locator, "methodOfControl", sourceMethodOfControl), sourceMethodOfControl));
				copy.setMethodOfControl(copyMethodOfControl);
			} else
			{
				copy.methodOfControl = null;
			}
			{
				boolean sourceAdjustBeforeFireForEffect;
				sourceAdjustBeforeFireForEffect = this.isAdjustBeforeFireForEffect();
				boolean copyAdjustBeforeFireForEffect = strategy.copy(LocatorUtils.property(locator, "adjustBeforeFireForEffect", sourceAdjustBeforeFireForEffect), sourceAdjustBeforeFireForEffect);
				copy.setAdjustBeforeFireForEffect(copyAdjustBeforeFireForEffect);
			}
			{
				boolean sourceIsPlanned;
				sourceIsPlanned = this.isIsPlanned();
				boolean copyIsPlanned = strategy.copy(LocatorUtils.property(locator, "isPlanned", sourceIsPlanned), sourceIsPlanned);
				copy.setIsPlanned(copyIsPlanned);
			}
			if (this.clearanceOfFire != null)
			{
				CoFState sourceClearanceOfFire;
				sourceClearanceOfFire = this.getClearanceOfFire();
				CoFState copyClearanceOfFire = ((CoFState) strategy.copy(LocatorUtils.property(locator, "clearanceOfFire", sourceClearanceOfFire), sourceClearanceOfFire));
				copy.setClearanceOfFire(copyClearanceOfFire);
			} else
			{
				copy.clearanceOfFire = null;
			}
			if (this.numberOfGuns != null)
			{
				Long sourceNumberOfGuns;
				sourceNumberOfGuns = this.getNumberOfGuns();
				Long copyNumberOfGuns = ((Long) strategy.copy(LocatorUtils.property(locator, "numberOfGuns", sourceNumberOfGuns), sourceNumberOfGuns));
				copy.setNumberOfGuns(copyNumberOfGuns);
			} else
			{
				copy.numberOfGuns = null;
			}
			if (this.preparationRequirement != null)
			{
				PreparedStates sourcePreparationRequirement;
				sourcePreparationRequirement = this.getPreparationRequirement();
				PreparedStates copyPreparationRequirement = ((PreparedStates) strategy.copy(LocatorUtils.property(locator, "preparationRequirement", sourcePreparationRequirement), sourcePreparationRequirement));
				copy.setPreparationRequirement(copyPreparationRequirement);
			} else
			{
				copy.preparationRequirement = null;
			}
			if (this.comment != null)
			{
				String sourceComment;
				sourceComment = this.getComment();
				String copyComment = ((String) strategy.copy(LocatorUtils.property(locator, "comment", sourceComment), sourceComment));
				copy.setComment(copyComment);
			} else
			{
				copy.comment = null;
			}
			if (this.priority != null)
			{
				Long sourcePriority;
				sourcePriority = this.getPriority();
				Long copyPriority = ((Long) strategy.copy(LocatorUtils.property(locator, "priority", sourcePriority), sourcePriority));
				copy.setPriority(copyPriority);
			} else
			{
				copy.priority = null;
			}
			{
				boolean sourceDangerClose;
				sourceDangerClose = this.isDangerClose();
				boolean copyDangerClose = strategy.copy(LocatorUtils.property(locator, "dangerClose", sourceDangerClose), sourceDangerClose);
				copy.setDangerClose(copyDangerClose);
			}
			if (this.detonationHeight != null)
			{
				Long sourceDetonationHeight;
				sourceDetonationHeight = this.getDetonationHeight();
				Long copyDetonationHeight = ((Long) strategy.copy(LocatorUtils.property(locator, "detonationHeight", sourceDetonationHeight), sourceDetonationHeight));
				copy.setDetonationHeight(copyDetonationHeight);
			} else
			{
				copy.detonationHeight = null;
			}
			if (this.rejectReason != null)
			{
				FireMissionRejectReason sourceRejectReason;
				sourceRejectReason = this.getRejectReason();
				FireMissionRejectReason copyRejectReason = ((FireMissionRejectReason) strategy.copy(LocatorUtils.property(locator, "rejectReason", sourceRejectReason), sourceRejectReason));
				copy.setRejectReason(copyRejectReason);
			} else
			{
				copy.rejectReason = null;
			}
			{
				long sourceFireCount;
				sourceFireCount = this.getFireCount();
				long copyFireCount = strategy.copy(LocatorUtils.property(locator, "fireCount", sourceFireCount), sourceFireCount);
				copy.setFireCount(copyFireCount);
			}
			if (this.fmResponsible != null)
			{
				Long sourceFmResponsible;
				sourceFmResponsible = this.getFmResponsible();
				Long copyFmResponsible = ((Long) strategy.copy(LocatorUtils.property(locator, "fmResponsible", sourceFmResponsible), sourceFmResponsible));
				copy.setFmResponsible(copyFmResponsible);
			} else
			{
				copy.fmResponsible = null;
			}
			if (this.firstAmmoToGun != null)
			{
				GunAmmoFields sourceFirstAmmoToGun;
				sourceFirstAmmoToGun = this.getFirstAmmoToGun();
				GunAmmoFields copyFirstAmmoToGun = ((GunAmmoFields) strategy.copy(LocatorUtils.property(locator, "firstAmmoToGun", sourceFirstAmmoToGun), sourceFirstAmmoToGun));
				copy.setFirstAmmoToGun(copyFirstAmmoToGun);
			} else
			{
				copy.firstAmmoToGun = null;
			}
			if (this.secondAmmoToGun != null)
			{
				GunAmmoFields sourceSecondAmmoToGun;
				sourceSecondAmmoToGun = this.getSecondAmmoToGun();
				GunAmmoFields copySecondAmmoToGun = ((GunAmmoFields) strategy.copy(LocatorUtils.property(locator, "secondAmmoToGun", sourceSecondAmmoToGun), sourceSecondAmmoToGun));
				copy.setSecondAmmoToGun(copySecondAmmoToGun);
			} else
			{
				copy.secondAmmoToGun = null;
			}
			if (this.firstAmmoFromFO != null)
			{
				FoAmmoFields sourceFirstAmmoFromFO;
				sourceFirstAmmoFromFO = this.getFirstAmmoFromFO();
				FoAmmoFields copyFirstAmmoFromFO = ((FoAmmoFields) strategy.copy(LocatorUtils.property(locator, "firstAmmoFromFO", sourceFirstAmmoFromFO), sourceFirstAmmoFromFO));
				copy.setFirstAmmoFromFO(copyFirstAmmoFromFO);
			} else
			{
				copy.firstAmmoFromFO = null;
			}
			if (this.secondAmmoFromFO != null)
			{
				FoAmmoFields sourceSecondAmmoFromFO;
				sourceSecondAmmoFromFO = this.getSecondAmmoFromFO();
				FoAmmoFields copySecondAmmoFromFO = ((FoAmmoFields) strategy.copy(LocatorUtils.property(locator, "secondAmmoFromFO", sourceSecondAmmoFromFO), sourceSecondAmmoFromFO));
				copy.setSecondAmmoFromFO(copySecondAmmoFromFO);
			} else
			{
				copy.secondAmmoFromFO = null;
			}
			if (this.weaponType != null)
			{
				Long sourceWeaponType;
				sourceWeaponType = this.getWeaponType();
				Long copyWeaponType = ((Long) strategy.copy(LocatorUtils.property(locator, "weaponType", sourceWeaponType), sourceWeaponType));
				copy.setWeaponType(copyWeaponType);
			} else
			{
				copy.weaponType = null;
			}
			if (this.ascaStatus != null)
			{
				AscaStatus sourceAscaStatus;
				sourceAscaStatus = this.getAscaStatus();
				AscaStatus copyAscaStatus = ((AscaStatus) strategy.copy(LocatorUtils.property(locator, "ascaStatus", sourceAscaStatus), sourceAscaStatus));
				copy.setAscaStatus(copyAscaStatus);
			} else
			{
				copy.ascaStatus = null;
			}
			{
				boolean sourceIsPartOfPlan;
				sourceIsPartOfPlan = this.isIsPartOfPlan();
				boolean copyIsPartOfPlan = strategy.copy(LocatorUtils.property(locator, "isPartOfPlan", sourceIsPartOfPlan), sourceIsPartOfPlan);
				copy.setIsPartOfPlan(copyIsPartOfPlan);
			}
			if (this.safeSplinterDistance != null)
			{
				Long sourceSafeSplinterDistance;
				sourceSafeSplinterDistance = this.getSafeSplinterDistance();
				Long copySafeSplinterDistance = ((Long) strategy.copy(LocatorUtils.property(locator, "safeSplinterDistance", sourceSafeSplinterDistance), sourceSafeSplinterDistance));
				copy.setSafeSplinterDistance(copySafeSplinterDistance);
			} else
			{
				copy.safeSplinterDistance = null;
			}
			if (this.customAttributes != null)
			{
				ArrayOfCustomAttributes sourceCustomAttributes;
				sourceCustomAttributes = this.getCustomAttributes();
				ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
				// The target receives the strategy's copy of the whole holder, replacing any
				// holder it had.
				copy.setCustomAttributes(copyCustomAttributes);
			} else
			{
				copy.customAttributes = null;
			}
			if (this.extraData != null)
			{
				byte[] sourceExtraData;
				sourceExtraData = this.getExtraData();
				// The strategy's byte[] overload returns byte[], so no cast is needed here.
				byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
				copy.setExtraData(copyExtraData);
			} else
			{
				copy.extraData = null;
			}
			if (this.extension != null)
			{
				FireMissionExtensionPoint1 sourceExtension;
				sourceExtension = this.getExtension();
				FireMissionExtensionPoint1 copyExtension = ((FireMissionExtensionPoint1) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
				copy.setExtension(copyExtension);
			} else
			{
				// Last property; once this block ends, a FireMission target matches this mission
				// on all 40 properties.
				copy.extension = null;
			}
		}
		// Returns the filled target, the new instance created above, or an untouched target of
		// another class.
		return draftCopy;
	}

	// Factory used by clone and by copyTo when no target is given; a subclass that overrides it
	// makes both return its own type.
	public Object createNewInstance()
	{
		return new FireMission();
	}

}
