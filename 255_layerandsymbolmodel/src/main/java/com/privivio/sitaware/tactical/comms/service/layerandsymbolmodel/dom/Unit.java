/*
 * Holds a unit symbol as a JAXB-bound extension of Symbol, adding eight optional XML elements that
 * are marshalled by field access in the order given by propOrder. Text rendering, equality,
 * hashing and copying are handed to jaxb2-commons strategy objects, and each of these methods
 * first invokes its Symbol counterpart and then visits the eight Unit fields in one fixed
 * sequence. The no-argument public methods pick the JAXB singleton strategy and a null locator,
 * then forward to the locator-taking overloads that do the work. Cloning builds an empty Unit
 * through createNewInstance and fills it with copyTo, so a new field must be added to every one of
 * these methods together.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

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
 * Unit symbol representation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Unit", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
		"serviceCode",
		"abbreviatedName",
		"direction",
		"fullyQualifiedName",
		"operationalStatus",
		"statusQualifier",
		"reinforcement",
		"speed"
})
public class Unit
    extends Symbol
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; Java serialization checks it when reading, so changing it makes
    // previously serialized Unit streams fail with InvalidClassException.
    private final static long serialVersionUID = 100L;
    // Each field maps to one child element in the layer-definition-v4 namespace; none is declared
    // nillable, so a null value is left out when marshalling instead of being written as an empty
    // element.
    @XmlElement(name = "ServiceCode", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ServiceCode serviceCode;
    @XmlElement(name = "AbbreviatedName", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String abbreviatedName;
    // Boxed rather than primitive so that an absent Direction element stays null instead of
    // reading as 0.0.
    @XmlElement(name = "Direction", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double direction;
    @XmlElement(name = "FullyQualifiedName", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String fullyQualifiedName;
    // JAXB applies the defaultValue only when an OperationalStatus element is present but empty
    // during unmarshalling; the field itself starts null, so a Unit built by the no-argument
    // constructor reports null, not NotKnown, until it is set.
    @XmlElement(name = "OperationalStatus", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotKnown")
    protected OperationalStatus operationalStatus;
    // Same defaulting rule as operationalStatus: None is filled in only for an empty
    // StatusQualifier element, not for a newly constructed object.
    @XmlElement(name = "StatusQualifier", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "None")
    protected StatusQualifierOrganisation statusQualifier;
    // The defaultValue here is the string Null naming an enum value for an empty Reinforcement
    // element; when the element is missing altogether the field stays a Java null.
    @XmlElement(name = "Reinforcement", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Null")
    protected Reinforcement reinforcement;
    // Boxed for the same reason as direction, so a missing Speed element stays distinguishable
    // from zero.
    @XmlElement(name = "Speed", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double speed;

	/**
	 * Constructor.
	 */
    public Unit() {
	}

	/**
	 * Constructor.
	 */
	@Deprecated
    public Unit(ArrayOfCustomAttributes customAttributes, GeopoliticalAffiliation geopoliticalAffiliation, Location location, Priority priority, String name, Report report, SymbolCode symbolCode, ArrayOfAddress addresses, ArrayOfAlias aliases, String staffComments, Id id, XMLGregorianCalendar timestamp, ExtensionPoint extension, byte[] extraData, ServiceCode serviceCode, String abbreviatedName, Double direction, String fullyQualifiedName, OperationalStatus operationalStatus, StatusQualifierOrganisation statusQualifier, Reinforcement reinforcement, Double speed) {
        // The superclass arguments go first because the Java super call must come before any field
        // assignment; this overload takes the general ExtensionPoint type, which is what separates
        // it from the non-deprecated one taking a SymbolExtensionPoint.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        // Each Unit field stores the reference passed in, with no null checks and no defensive
        // copy, so the caller and this object share any argument objects.
        this.serviceCode = serviceCode;
        this.abbreviatedName = abbreviatedName;
        this.direction = direction;
        this.fullyQualifiedName = fullyQualifiedName;
        this.operationalStatus = operationalStatus;
        this.statusQualifier = statusQualifier;
        this.reinforcement = reinforcement;
        this.speed = speed;
    }

	/**
	 * Constructor.
	 */
    public Unit(
			final ArrayOfCustomAttributes customAttributes,
			final GeopoliticalAffiliation geopoliticalAffiliation,
			final Location location,
			final Priority priority,
			final String name,
			final Report report,
			final SymbolCode symbolCode,
			final ArrayOfAddress addresses,
			final ArrayOfAlias aliases,
			final String staffComments,
			final Id id,
			final XMLGregorianCalendar timestamp,
			final SymbolExtensionPoint extension,
			final byte[] extraData,
			final ServiceCode serviceCode,
			final String abbreviatedName,
			final Double direction,
			final String fullyQualifiedName,
			final OperationalStatus operationalStatus,
			final StatusQualifierOrganisation statusQualifier,
			final Reinforcement reinforcement,
			final Double speed) {

        // Assigns the same eight Unit fields in the same order as the deprecated overload; a field
        // added to the class needs adding to both constructors and to every strategy method below.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.serviceCode = serviceCode;
        this.abbreviatedName = abbreviatedName;
        this.direction = direction;
        this.fullyQualifiedName = fullyQualifiedName;
        this.operationalStatus = operationalStatus;
        this.statusQualifier = statusQualifier;
        this.reinforcement = reinforcement;
        this.speed = speed;
    }

	/**
	 * Returns the service code.
	 * @return The service code.
	 */
	public ServiceCode getServiceCode() {
        return serviceCode;
    }

	/**
	 * Sets the service code
	 * @param value The service code.
	 */
	public void setServiceCode(ServiceCode value) {
        // No validation or copying happens: a null argument simply clears the element, and
        // getServiceCode returns the same reference stored here.
        this.serviceCode = value;
    }

	public String getAbbreviatedName() {
        return abbreviatedName;
    }

    public void setAbbreviatedName(String value) {
        this.abbreviatedName = value;
    }

    public Double getDirection() {
        return direction;
    }

    public void setDirection(Double value) {
        this.direction = value;
    }

    public String getFullyQualifiedName() {
        return fullyQualifiedName;
    }

    public void setFullyQualifiedName(String value) {
        this.fullyQualifiedName = value;
    }

    public OperationalStatus getOperationalStatus() {
        return operationalStatus;
    }

    public void setOperationalStatus(OperationalStatus value) {
        this.operationalStatus = value;
    }

    public StatusQualifierOrganisation getStatusQualifier() {
        return statusQualifier;
    }

    public void setStatusQualifier(StatusQualifierOrganisation value) {
        this.statusQualifier = value;
    }

    public Reinforcement getReinforcement() {
        return reinforcement;
    }

    public void setReinforcement(Reinforcement value) {
        this.reinforcement = value;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double value) {
        this.speed = value;
    }

    // Builds the text with the shared JAXBToStringStrategy instance and a null root locator; the
    // exact format, including how null fields appear, is decided by that strategy.
    public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		this.append(null, buffer, strategy);
		return buffer.toString();
    }

    // Brackets the field list between the strategy's start and end markers for this object and
    // returns the same buffer it was given, so nested objects can append into one StringBuilder.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
        this.appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
    }

    @Override
	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
        // Symbol's fields are appended before Unit's, and the eight blocks below follow propOrder,
        // so the rendered order matches the XML element order.
        super.appendFields(locator, buffer, strategy);
        {
            ServiceCode theServiceCode;
            theServiceCode = this.getServiceCode();
            strategy.appendField(locator, this, "serviceCode", buffer, theServiceCode);
        }
        {
            String theAbbreviatedName;
            theAbbreviatedName = this.getAbbreviatedName();
            strategy.appendField(locator, this, "abbreviatedName", buffer, theAbbreviatedName);
        }
        {
            Double theDirection;
            theDirection = this.getDirection();
            strategy.appendField(locator, this, "direction", buffer, theDirection);
        }
        {
            String theFullyQualifiedName;
            theFullyQualifiedName = this.getFullyQualifiedName();
            strategy.appendField(locator, this, "fullyQualifiedName", buffer, theFullyQualifiedName);
        }
        {
            OperationalStatus theOperationalStatus;
            theOperationalStatus = this.getOperationalStatus();
            strategy.appendField(locator, this, "operationalStatus", buffer, theOperationalStatus);
        }
        {
            StatusQualifierOrganisation theStatusQualifier;
            theStatusQualifier = this.getStatusQualifier();
            strategy.appendField(locator, this, "statusQualifier", buffer, theStatusQualifier);
        }
        {
            Reinforcement theReinforcement;
            theReinforcement = this.getReinforcement();
            strategy.appendField(locator, this, "reinforcement", buffer, theReinforcement);
        }
        {
            Double theSpeed;
            theSpeed = this.getSpeed();
            strategy.appendField(locator, this, "speed", buffer, theSpeed);
        }
        return buffer;
    }

    // Returns false at the first difference, checking in this order: type, identity, the Symbol
    // part, then the eight Unit fields in propOrder sequence. How each pair is compared, including
    // null against null, is left to the supplied strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also rejects a null argument, since null is never an instance of any
        // type.
        if (!(object instanceof Unit)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited state is compared by Symbol's own equals before any Unit field, so a mismatch
        // there ends the check without reading the fields below.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Unit that = ((Unit) object);
        {
            ServiceCode lhsServiceCode;
            lhsServiceCode = this.getServiceCode();
            ServiceCode rhsServiceCode;
            rhsServiceCode = that.getServiceCode();
            // LocatorUtils.property extends each side's locator with the property name, so the
            // strategy can tell which field it is comparing.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceCode", lhsServiceCode), LocatorUtils.property(thatLocator, "serviceCode", rhsServiceCode), lhsServiceCode, rhsServiceCode)) {
                return false;
            }
        }
        {
            String lhsAbbreviatedName;
            lhsAbbreviatedName = this.getAbbreviatedName();
            String rhsAbbreviatedName;
            rhsAbbreviatedName = that.getAbbreviatedName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "abbreviatedName", lhsAbbreviatedName), LocatorUtils.property(thatLocator, "abbreviatedName", rhsAbbreviatedName), lhsAbbreviatedName, rhsAbbreviatedName)) {
                return false;
            }
        }
        {
            Double lhsDirection;
            lhsDirection = this.getDirection();
            Double rhsDirection;
            rhsDirection = that.getDirection();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "direction", lhsDirection), LocatorUtils.property(thatLocator, "direction", rhsDirection), lhsDirection, rhsDirection)) {
                return false;
            }
        }
        {
            String lhsFullyQualifiedName;
            lhsFullyQualifiedName = this.getFullyQualifiedName();
            String rhsFullyQualifiedName;
            rhsFullyQualifiedName = that.getFullyQualifiedName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fullyQualifiedName", lhsFullyQualifiedName), LocatorUtils.property(thatLocator, "fullyQualifiedName", rhsFullyQualifiedName), lhsFullyQualifiedName, rhsFullyQualifiedName)) {
                return false;
            }
        }
        {
            OperationalStatus lhsOperationalStatus;
            lhsOperationalStatus = this.getOperationalStatus();
            OperationalStatus rhsOperationalStatus;
            rhsOperationalStatus = that.getOperationalStatus();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "operationalStatus", lhsOperationalStatus), LocatorUtils.property(thatLocator, "operationalStatus", rhsOperationalStatus), lhsOperationalStatus, rhsOperationalStatus)) {
                return false;
            }
        }
        {
            StatusQualifierOrganisation lhsStatusQualifier;
            lhsStatusQualifier = this.getStatusQualifier();
            StatusQualifierOrganisation rhsStatusQualifier;
            rhsStatusQualifier = that.getStatusQualifier();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "statusQualifier", lhsStatusQualifier), LocatorUtils.property(thatLocator, "statusQualifier", rhsStatusQualifier), lhsStatusQualifier, rhsStatusQualifier)) {
                return false;
            }
        }
        {
            Reinforcement lhsReinforcement;
            lhsReinforcement = this.getReinforcement();
            Reinforcement rhsReinforcement;
            rhsReinforcement = that.getReinforcement();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reinforcement", lhsReinforcement), LocatorUtils.property(thatLocator, "reinforcement", rhsReinforcement), lhsReinforcement, rhsReinforcement)) {
                return false;
            }
        }
        {
            Double lhsSpeed;
            lhsSpeed = this.getSpeed();
            Double rhsSpeed;
            rhsSpeed = that.getSpeed();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "speed", lhsSpeed), LocatorUtils.property(thatLocator, "speed", rhsSpeed), lhsSpeed, rhsSpeed)) {
                return false;
            }
        }
        return true;
    }

    // Standard equals entry point: selects the JAXBEqualsStrategy singleton and passes null
    // locators, so HashMap and HashSet lookups compare Units field by field.
    public boolean equals(Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return this.equals(null, null, object, strategy);
    }

    @Override
	public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        // Starts from the Symbol hash and folds each Unit field into the running value in
        // propOrder sequence; because each step takes the previous result, reordering these blocks
        // changes the hash even when no field changes. The fields covered match those compared in
        // equals, and a field added to one method has to be added to the other.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            ServiceCode theServiceCode;
            theServiceCode = this.getServiceCode();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "serviceCode", theServiceCode), currentHashCode, theServiceCode);
        }
        {
            String theAbbreviatedName;
            theAbbreviatedName = this.getAbbreviatedName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "abbreviatedName", theAbbreviatedName), currentHashCode, theAbbreviatedName);
        }
        {
            Double theDirection;
            theDirection = this.getDirection();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "direction", theDirection), currentHashCode, theDirection);
        }
        {
            String theFullyQualifiedName;
            theFullyQualifiedName = this.getFullyQualifiedName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fullyQualifiedName", theFullyQualifiedName), currentHashCode, theFullyQualifiedName);
        }
        {
            OperationalStatus theOperationalStatus;
            theOperationalStatus = this.getOperationalStatus();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "operationalStatus", theOperationalStatus), currentHashCode, theOperationalStatus);
        }
        {
            StatusQualifierOrganisation theStatusQualifier;
            theStatusQualifier = this.getStatusQualifier();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "statusQualifier", theStatusQualifier), currentHashCode, theStatusQualifier);
        }
        {
            Reinforcement theReinforcement;
            theReinforcement = this.getReinforcement();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reinforcement", theReinforcement), currentHashCode, theReinforcement);
        }
        {
            Double theSpeed;
            theSpeed = this.getSpeed();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "speed", theSpeed), currentHashCode, theSpeed);
        }
        return currentHashCode;
    }

    // Uses the JAXBHashCodeStrategy singleton with a null locator, pairing with equals(Object)
    // above.
    public int hashCode() {
		final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
		return this.hashCode(null, strategy);
    }

    // Does not call Object.clone, so no CloneNotSupportedException can arise; the result is a new
    // Unit from createNewInstance, filled by copyTo with the JAXB copy strategy.
    public Object clone() {
		return copyTo(createNewInstance());
    }

    // Copies into the given target with the JAXBCopyStrategy singleton and a null locator; a null
    // target makes the overload below create a new Unit.
    public Object copyTo(Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
    }

    @Override
	public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A supplied target is overwritten in place and returned as it is; only a null target
        // causes a new Unit to be created.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // The Symbol part is handed to the superclass before the type check, so that call is made
        // for any target object, Unit or not.
        super.copyTo(locator, draftCopy, strategy);
        // When the target is not a Unit, the eight Unit fields are skipped without error and the
        // target is still returned.
        if (draftCopy instanceof Unit) {
            final Unit copy = ((Unit) draftCopy);
            // Non-null values go through strategy.copy, and the result is cast back to the field
            // type; null values are written as null explicitly so that a reused target does not
            // keep a stale value. For example, copying a Unit whose serviceCode is null onto a
            // target that holds a ServiceCode leaves the target's serviceCode null.
            if (this.serviceCode!= null) {
                ServiceCode sourceServiceCode;
                sourceServiceCode = this.getServiceCode();
                ServiceCode copyServiceCode = ((ServiceCode) strategy.copy(LocatorUtils.property(locator, "serviceCode", sourceServiceCode), sourceServiceCode));
                copy.setServiceCode(copyServiceCode);
            } else {
                // Assigned directly rather than through setServiceCode; the effect is the same
                // because the setter only stores the value.
                copy.serviceCode = null;
            }
            if (this.abbreviatedName!= null) {
                String sourceAbbreviatedName;
                sourceAbbreviatedName = this.getAbbreviatedName();
                String copyAbbreviatedName = ((String) strategy.copy(LocatorUtils.property(locator, "abbreviatedName", sourceAbbreviatedName), sourceAbbreviatedName));
                copy.setAbbreviatedName(copyAbbreviatedName);
            } else {
                copy.abbreviatedName = null;
            }
            // Same pattern as serviceCode: a direction of 45.0 on the source puts the strategy's
            // copy of 45.0 on the target, while null puts null.
            if (this.direction!= null) {
                Double sourceDirection;
                sourceDirection = this.getDirection();
                Double copyDirection = ((Double) strategy.copy(LocatorUtils.property(locator, "direction", sourceDirection), sourceDirection));
                copy.setDirection(copyDirection);
            } else {
                copy.direction = null;
            }
            if (this.fullyQualifiedName!= null) {
                String sourceFullyQualifiedName;
                sourceFullyQualifiedName = this.getFullyQualifiedName();
                String copyFullyQualifiedName = ((String) strategy.copy(LocatorUtils.property(locator, "fullyQualifiedName", sourceFullyQualifiedName), sourceFullyQualifiedName));
                copy.setFullyQualifiedName(copyFullyQualifiedName);
            } else {
                copy.fullyQualifiedName = null;
            }
            if (this.operationalStatus!= null) {
                OperationalStatus sourceOperationalStatus;
                sourceOperationalStatus = this.getOperationalStatus();
                OperationalStatus copyOperationalStatus = ((OperationalStatus) strategy.copy(LocatorUtils.property(locator, "operationalStatus", sourceOperationalStatus), sourceOperationalStatus));
                copy.setOperationalStatus(copyOperationalStatus);
            } else {
                copy.operationalStatus = null;
            }
            if (this.statusQualifier!= null) {
                StatusQualifierOrganisation sourceStatusQualifier;
                sourceStatusQualifier = this.getStatusQualifier();
                StatusQualifierOrganisation copyStatusQualifier = ((StatusQualifierOrganisation) strategy.copy(LocatorUtils.property(locator, "statusQualifier", sourceStatusQualifier), sourceStatusQualifier));
                copy.setStatusQualifier(copyStatusQualifier);
            } else {
                copy.statusQualifier = null;
            }
            if (this.reinforcement!= null) {
                Reinforcement sourceReinforcement;
                sourceReinforcement = this.getReinforcement();
                Reinforcement copyReinforcement = ((Reinforcement) strategy.copy(LocatorUtils.property(locator, "reinforcement", sourceReinforcement), sourceReinforcement));
                copy.setReinforcement(copyReinforcement);
            } else {
                copy.reinforcement = null;
            }
            if (this.speed!= null) {
                Double sourceSpeed;
                sourceSpeed = this.getSpeed();
                Double copySpeed = ((Double) strategy.copy(LocatorUtils.property(locator, "speed", sourceSpeed), sourceSpeed));
                copy.setSpeed(copySpeed);
            } else {
                copy.speed = null;
            }
        }
        // The returned object is the target or the newly made Unit, so callers of clone receive a
        // fully populated Unit.
        return draftCopy;
    }

    @Override
	public Object createNewInstance() {
        // Returns a Unit whose eight Unit fields are null; clone, and copyTo with a null target,
        // rely on it to pick the concrete type they fill.
        return new Unit();
    }

}
