/*
 * Holds the visibility part of a meteorology object: a discrete direction and a numeric range,
 * added on top of the state inherited from Meteorology and bound to XML by JAXB through direct
 * field access. Text output, equality, hashing and copying all go through jaxb2-commons strategy
 * objects. Each of these methods first delegates to the superclass and then handles direction
 * followed by range, so inherited fields are always processed before the two local ones. Cloning
 * and copying with no target build the result through createNewInstance, so the copy keeps the
 * runtime type of the object being copied.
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
 * 
 * <p>Java class for Visibility complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Visibility", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "direction",
    "range"
})
public class Visibility
    extends Meteorology
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version, so serialized forms stay readable while the field layout stays
    // compatible; changing the number makes earlier serialized instances fail to deserialize.
    private static final long serialVersionUID = 100L;
    // Direction is written before Range, as propOrder requires. getDirection does not apply the
    // default recorded here: it returns null when nothing was set or unmarshalled.
    @XmlElement(name = "Direction", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "Null")
    protected DiscreteDirection direction;
    // getRange does not apply the recorded default of 0 either: a range that was never set reads
    // back as null, not 0.0.
    @XmlElement(name = "Range", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "0")
    protected Double range;

    /**
     * Default constructor
     * 
     */
    public Visibility() {
        // Leaves direction and range null; the inherited state is whatever the no-argument
        // Meteorology constructor sets.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    @Deprecated
    public Visibility(final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes customAttributes, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GeopoliticalAffiliation geopoliticalAffiliation, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location location, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority priority, final String name, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report report, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode symbolCode, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAddress addresses, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAlias aliases, final String staffComments, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id id, final XMLGregorianCalendar timestamp, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint extension, final byte[] extraData, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Interpretation interpretation, final Double probability, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Source source, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection direction, final Double range) {
        // This overload differs from the constructor below only in taking the wider ExtensionPoint
        // type for extension. That value goes to Meteorology along with the other sixteen
        // inherited values, in the same order.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, interpretation, probability, source);
        // Only direction and range are stored at this level; either may be null, and neither is
        // checked.
        this.direction = direction;
        this.range = range;
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public Visibility(final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes customAttributes, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GeopoliticalAffiliation geopoliticalAffiliation, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location location, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority priority, final String name, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report report, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode symbolCode, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAddress addresses, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAlias aliases, final String staffComments, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id id, final XMLGregorianCalendar timestamp, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint extension, final byte[] extraData, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Interpretation interpretation, final Double probability, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Source source, final com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection direction, final Double range) {
        // This overload takes a SymbolExtensionPoint. Every argument except the last two goes to
        // the superclass in parameter order.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, interpretation, probability, source);
        this.direction = direction;
        this.range = range;
    }

    /**
     * Gets the value of the direction property.
     * 
     * @return
     *     possible object is
     *     {@link DiscreteDirection }
     *     
     */
    public DiscreteDirection getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiscreteDirection }
     *     
     */
    public void setDirection(DiscreteDirection value) {
        this.direction = value;
    }

    /**
     * Gets the value of the range property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getRange() {
        return range;
    }

    /**
     * Sets the value of the range property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setRange(Double value) {
        this.range = value;
    }

    @Override
    public String toString() {
        // Uses the shared JAXB text strategy with a null locator, so the result is the root-level
        // rendering that append produces.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy writes an opening marker, then the fields, then a closing marker.
        // appendFields is kept separate so a subclass can add its own fields between the markers
        // without nesting another start/end pair.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields come first, so the output lists Meteorology's properties before
        // direction and range.
        super.appendFields(locator, buffer, strategy);
        {
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection theDirection;
            theDirection = this.getDirection();
            // Values are read through the getters, so a null direction is still handed to the
            // strategy rather than skipped.
            strategy.appendField(locator, this, "direction", buffer, theDirection);
        }
        {
            Double theRange;
            theRange = this.getRange();
            strategy.appendField(locator, this, "range", buffer, theRange);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also rejects null, so equals(null) returns false before any field is
        // read.
        if (!(object instanceof Visibility)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Superclass fields are compared before the local ones. Any difference there ends the
        // comparison without looking at direction or range.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Visibility that = ((Visibility) object);
        {
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection lhsDirection;
            lhsDirection = this.getDirection();
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection rhsDirection;
            rhsDirection = that.getDirection();
            // The locators name the property being compared, so the strategy can tell where two
            // objects diverge. A mismatch returns false at once, and range is then never examined.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "direction", lhsDirection), LocatorUtils.property(thatLocator, "direction", rhsDirection), lhsDirection, rhsDirection)) {
                return false;
            }
        }
        {
            Double lhsRange;
            lhsRange = this.getRange();
            Double rhsRange;
            rhsRange = that.getRange();
            // Range is compared as a boxed Double. Because the getter does not apply the default,
            // a null range is not treated as 0 here.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "range", lhsRange), LocatorUtils.property(thatLocator, "range", rhsRange), lhsRange, rhsRange)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // The plain Object overload delegates to the locator version with null locators and the
        // shared JAXB strategy, so both entry points give the same answer.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash is seeded with the superclass hash, then direction and then range are folded
        // in. These are exactly the fields that equals compares, so equal objects hash alike.
        // Reordering the folds would change every hash value.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection theDirection;
            theDirection = this.getDirection();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "direction", theDirection), currentHashCode, theDirection);
        }
        {
            Double theRange;
            theRange = this.getRange();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "range", theRange), currentHashCode, theRange);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        // Uses the shared JAXB strategy with no locator, matching the strategy choice in
        // equals(Object).
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Does not call Object.clone. A fresh Visibility is created and filled through copyTo, so
        // the clone holds values produced by the copy strategy.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Copies with the shared JAXB copy strategy and no locator; if target is null, a new
        // instance is created.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance from createNewInstance. Because a subclass can
        // override that method, the copy keeps the subclass type.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Inherited fields are copied into the same draft before the local ones.
        super.copyTo(locator, draftCopy, strategy);
        // If the target is not a Visibility, only the inherited fields are copied, and direction
        // and range are skipped.
        if (draftCopy instanceof Visibility) {
            final Visibility copy = ((Visibility) draftCopy);
            // Each local field is either copied through the strategy or set to null. A reused
            // target therefore never keeps an earlier direction or range.
            if (this.direction!= null) {
                com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection sourceDirection;
                sourceDirection = this.getDirection();
                com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection copyDirection = ((com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection) strategy.copy(LocatorUtils.property(locator, "direction", sourceDirection), sourceDirection));
                copy.setDirection(copyDirection);
            } else {
                copy.direction = null;
            }
            if (this.range!= null) {
                Double sourceRange;
                sourceRange = this.getRange();
                Double copyRange = ((Double) strategy.copy(LocatorUtils.property(locator, "range", sourceRange), sourceRange));
                copy.setRange(copyRange);
            } else {
                copy.range = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Factory used by clone, and by copyTo when the target is null.
        return new Visibility();
    }

}
