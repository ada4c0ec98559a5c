/*
 * Equipment is the XML-bound form of a symbol that adds five optional values: direction, hull
 * number, operational status, speed and status qualifier. JAXB reads and writes the fields
 * directly, in the order given by propOrder. Equality, hashing, text output and copying each run
 * the Symbol version first and then handle the five fields in that same order. Each field's work
 * is handed to a strategy object. The no-argument forms (equals(Object), hashCode(), toString(),
 * copyTo(Object)) supply the JAXB default strategy singleton and a null locator, and clone builds
 * on createNewInstance and copyTo.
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
 * Information about a piece of equipment.
 *
 * <p>
 * Java class for Equipment complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="Equipment">
 *   &lt;complexContent>
 *     &lt;extension base="Symbol">
 *       &lt;sequence>
 *         &lt;element name="Direction" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="HullNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="OperationalStatus" type="OperationalStatus" default="NotKnown" minOccurs="0"/>
 *         &lt;element name="Speed" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="StatusQualifier" type="StatusQualifierEquipment" default="None" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Equipment", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "direction",
    "hullNumber",
    "operationalStatus",
    "speed",
    "statusQualifier"})
public class Equipment
        extends Symbol
        implements Serializable,
        Cloneable,
        CopyTo,
        Equals,
        HashCode,
        ToString {

    // Java serialization rejects a stream whose stored serialVersionUID differs from this value,
    // so changing it stops earlier serialized Equipment objects from being read back.
    private final static long serialVersionUID = 100L;
    // Boxed Double so that a missing Direction element stays null, which is distinct from 0.0. The
    // same holds for speed.
    @XmlElement(name = "Direction", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double direction;
    @XmlElement(name = "HullNumber", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String hullNumber;
    // The field starts null and getOperationalStatus returns it unchanged, so code reading this
    // field sees null, not NotKnown, when nothing was set.
    @XmlElement(name = "OperationalStatus", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotKnown")
    protected OperationalStatus operationalStatus;
    @XmlElement(name = "Speed", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double speed;
    // As with operationalStatus, the getter does not substitute the "None" default, so an unset
    // qualifier reads as null.
    @XmlElement(name = "StatusQualifier", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "None")
    protected StatusQualifierEquipment statusQualifier;

    /**
     * Default constructor
     *
     */
    public Equipment() {
        // JAXB and createNewInstance both create objects through this constructor, which leaves
        // all five Equipment fields null.
        super();
    }

    /**
     * Fields constructor
     *
     */
    @Deprecated
    public Equipment(ArrayOfCustomAttributes customAttributes, GeopoliticalAffiliation geopoliticalAffiliation, Location location, Priority priority, String name, Report report, SymbolCode symbolCode, ArrayOfAddress addresses, ArrayOfAlias aliases, String staffComments, Id id, XMLGregorianCalendar timestamp, ExtensionPoint extension, byte[] extraData, Double direction, String hullNumber, OperationalStatus operationalStatus, Double speed, StatusQualifierEquipment statusQualifier) {
        // This deprecated form differs from the next constructor only in taking ExtensionPoint
        // instead of SymbolExtensionPoint for extension. The first fourteen arguments go
        // unchanged, in the same order, to the matching Symbol constructor.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.direction = direction;
        this.hullNumber = hullNumber;
        this.operationalStatus = operationalStatus;
        this.speed = speed;
        this.statusQualifier = statusQualifier;
    }

    /**
     * Fields constructor
     *
     */
    public Equipment(ArrayOfCustomAttributes customAttributes, GeopoliticalAffiliation geopoliticalAffiliation, Location location, Priority priority, String name, Report report, SymbolCode symbolCode, ArrayOfAddress addresses, ArrayOfAlias aliases, String staffComments, Id id, XMLGregorianCalendar timestamp, SymbolExtensionPoint extension, byte[] extraData, Double direction, String hullNumber, OperationalStatus operationalStatus, Double speed, StatusQualifierEquipment statusQualifier) {
        // The last five arguments are stored as given with no checks, so any of them may be null
        // or, for the doubles, any value including negative numbers.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.direction = direction;
        this.hullNumber = hullNumber;
        this.operationalStatus = operationalStatus;
        this.speed = speed;
        this.statusQualifier = statusQualifier;
    }

    /**
     * Gets the value of the direction property.
     *
     * @return possible object is
     * {@link Double }
     *
     */
    public Double getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     *
     * @param value allowed object is
     * {@link Double }
     *
     */
    public void setDirection(Double value) {
        // No range check: a direction of -45.0 or 720.0 is stored as is.
        direction = value;
    }

    /**
     * Gets the value of the hullNumber property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getHullNumber() {
        return hullNumber;
    }

    /**
     * Sets the value of the hullNumber property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setHullNumber(String value) {
        hullNumber = value;
    }

    /**
     * Gets the value of the operationalStatus property.
     *
     * @return possible object is
     * {@link OperationalStatus }
     *
     */
    public OperationalStatus getOperationalStatus() {
        return operationalStatus;
    }

    /**
     * Sets the value of the operationalStatus property.
     *
     * @param value allowed object is
     * {@link OperationalStatus }
     *
     */
    public void setOperationalStatus(OperationalStatus value) {
        operationalStatus = value;
    }

    /**
     * Gets the value of the speed property.
     *
     * @return possible object is
     * {@link Double }
     *
     */
    public Double getSpeed() {
        return speed;
    }

    /**
     * Sets the value of the speed property.
     *
     * @param value allowed object is
     * {@link Double }
     *
     */
    public void setSpeed(Double value) {
        // As with direction, any Double is accepted, including null to clear the value.
        speed = value;
    }

    /**
     * Gets the value of the statusQualifier property.
     *
     * @return possible object is
     * {@link StatusQualifierEquipment }
     *
     */
    public StatusQualifierEquipment getStatusQualifier() {
        return statusQualifier;
    }

    /**
     * Sets the value of the statusQualifier property.
     *
     * @param value allowed object is
     * {@link StatusQualifierEquipment }
     *
     */
    public void setStatusQualifier(StatusQualifierEquipment value) {
        statusQualifier = value;
    }

    @Override
    public String toString() {
        // Uses the shared JAXB text strategy, so the format of the result is set by that library
        // rather than by this class.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the output path.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy writes the opening and closing markers, and appendFields fills in
        // everything between them, so the three calls must stay in this order.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Symbol's fields are written before Equipment's own, in the same order as propOrder.
        super.appendFields(locator, buffer, strategy);
        {
            Double theDirection;
            // Values are read through the getters, not the fields, so an override of a getter
            // changes what is printed.
            theDirection = this.getDirection();
            strategy.appendField(locator, this, "direction", buffer, theDirection);
        }
        {
            String theHullNumber;
            theHullNumber = this.getHullNumber();
            strategy.appendField(locator, this, "hullNumber", buffer, theHullNumber);
        }
        {
            OperationalStatus theOperationalStatus;
            theOperationalStatus = this.getOperationalStatus();
            strategy.appendField(locator, this, "operationalStatus", buffer, theOperationalStatus);
        }
        {
            Double theSpeed;
            theSpeed = this.getSpeed();
            strategy.appendField(locator, this, "speed", buffer, theSpeed);
        }
        {
            StatusQualifierEquipment theStatusQualifier;
            theStatusQualifier = this.getStatusQualifier();
            strategy.appendField(locator, this, "statusQualifier", buffer, theStatusQualifier);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes before the identity check, so a null argument returns false
        // immediately. An instance of a subclass of Equipment can also pass this test.
        if (!(object instanceof Equipment)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Symbol's fields are compared first, and any difference there ends the comparison before
        // the Equipment fields are read.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        // This cast cannot fail because the instanceof test above has already passed.
        final Equipment that = ((Equipment) object);
        {
            Double lhsDirection;
            lhsDirection = this.getDirection();
            Double rhsDirection;
            rhsDirection = that.getDirection();
            // The first differing field returns false and later fields are never read. For
            // example, with direction 90.0 on both sides and hull numbers "A" and "B", the method
            // returns false at hullNumber and does not look at speed. Nulls and Double comparison
            // are handled by the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "direction", lhsDirection), LocatorUtils.property(thatLocator, "direction", rhsDirection), lhsDirection, rhsDirection)) {
                return false;
            }
        }
        {
            String lhsHullNumber;
            lhsHullNumber = this.getHullNumber();
            String rhsHullNumber;
            rhsHullNumber = that.getHullNumber();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "hullNumber", lhsHullNumber), LocatorUtils.property(thatLocator, "hullNumber", rhsHullNumber), lhsHullNumber, rhsHullNumber)) {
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
            Double lhsSpeed;
            lhsSpeed = this.getSpeed();
            Double rhsSpeed;
            rhsSpeed = that.getSpeed();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "speed", lhsSpeed), LocatorUtils.property(thatLocator, "speed", rhsSpeed), lhsSpeed, rhsSpeed)) {
                return false;
            }
        }
        {
            StatusQualifierEquipment lhsStatusQualifier;
            lhsStatusQualifier = this.getStatusQualifier();
            StatusQualifierEquipment rhsStatusQualifier;
            rhsStatusQualifier = that.getStatusQualifier();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "statusQualifier", lhsStatusQualifier), LocatorUtils.property(thatLocator, "statusQualifier", rhsStatusQualifier), lhsStatusQualifier, rhsStatusQualifier)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the JAXB default equality strategy with null locators. hashCode() likewise uses the
        // JAXB default strategy over the same five fields, after Symbol's.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts from Symbol's hash, and each field is then folded in, in order.
        // Reordering these blocks changes the resulting numbers, so stored hash values from the
        // old order would no longer match.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            Double theDirection;
            theDirection = this.getDirection();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "direction", theDirection), currentHashCode, theDirection);
        }
        {
            String theHullNumber;
            theHullNumber = this.getHullNumber();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "hullNumber", theHullNumber), currentHashCode, theHullNumber);
        }
        {
            OperationalStatus theOperationalStatus;
            theOperationalStatus = this.getOperationalStatus();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "operationalStatus", theOperationalStatus), currentHashCode, theOperationalStatus);
        }
        {
            Double theSpeed;
            theSpeed = this.getSpeed();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "speed", theSpeed), currentHashCode, theSpeed);
        }
        {
            StatusQualifierEquipment theStatusQualifier;
            theStatusQualifier = this.getStatusQualifier();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "statusQualifier", theStatusQualifier), currentHashCode, theStatusQualifier);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // A null locator matches the root-level call made by equals(Object).
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // A fresh Equipment from createNewInstance is filled by copyTo, so Object.clone's shallow
        // field copy is never used.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Uses the JAXB default copy strategy and a null locator.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target, a new instance is made. Otherwise the caller's object is filled in
        // place and returned, so a caller can reuse an existing Equipment.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // Symbol's fields are copied into the target first. If the target is not an Equipment, the
        // block below is skipped and the five Equipment fields are not copied.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof Equipment) {
            final Equipment copy = ((Equipment) draftCopy);
            // A non-null source value goes through the strategy's copy. A null source clears the
            // target's field, so a reused target keeps no stale value. For example, if the target
            // had speed 12.0 and the source speed is null, the target's speed ends up null.
            if (this.direction != null) {
                Double sourceDirection;
                sourceDirection = this.getDirection();
                Double copyDirection = ((Double) strategy.copy(LocatorUtils.property(locator, "direction", sourceDirection), sourceDirection));
                copy.setDirection(copyDirection);
            } else {
                // The field is written directly, bypassing setDirection. The four other null
                // branches do the same.
                copy.direction = null;
            }
            if (this.hullNumber != null) {
                String sourceHullNumber;
                sourceHullNumber = this.getHullNumber();
                String copyHullNumber = ((String) strategy.copy(LocatorUtils.property(locator, "hullNumber", sourceHullNumber), sourceHullNumber));
                copy.setHullNumber(copyHullNumber);
            } else {
                copy.hullNumber = null;
            }
            if (this.operationalStatus != null) {
                OperationalStatus sourceOperationalStatus;
                sourceOperationalStatus = this.getOperationalStatus();
                // The cast relies on the strategy returning the same type it was given for this
                // field; the other casts in this method rely on the same thing.
                OperationalStatus copyOperationalStatus = ((OperationalStatus) strategy.copy(LocatorUtils.property(locator, "operationalStatus", sourceOperationalStatus), sourceOperationalStatus));
                copy.setOperationalStatus(copyOperationalStatus);
            } else {
                copy.operationalStatus = null;
            }
            if (this.speed != null) {
                Double sourceSpeed;
                sourceSpeed = this.getSpeed();
                Double copySpeed = ((Double) strategy.copy(LocatorUtils.property(locator, "speed", sourceSpeed), sourceSpeed));
                copy.setSpeed(copySpeed);
            } else {
                copy.speed = null;
            }
            if (this.statusQualifier != null) {
                StatusQualifierEquipment sourceStatusQualifier;
                sourceStatusQualifier = this.getStatusQualifier();
                StatusQualifierEquipment copyStatusQualifier = ((StatusQualifierEquipment) strategy.copy(LocatorUtils.property(locator, "statusQualifier", sourceStatusQualifier), sourceStatusQualifier));
                copy.setStatusQualifier(copyStatusQualifier);
            } else {
                copy.statusQualifier = null;
            }
        }
        // The same object that was filled is returned, whether it was passed in or created here.
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // clone and copyTo with a null target both get their new object here. That object is a
        // plain Equipment whose own five fields are all null until copyTo fills them.
        return new Equipment();
    }

}
