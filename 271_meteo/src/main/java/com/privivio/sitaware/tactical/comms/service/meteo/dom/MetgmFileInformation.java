/*
 * Maps an XML complex type with four child elements (group1, horizontal box, vertical bound and
 * temporal bound) onto a mutable Java object, and gives it value semantics through jaxb2-basics
 * strategies. The one-argument toString, equals, hashCode, clone and copyTo methods each pick the
 * library's default JAXB strategy and delegate to a locator-taking overload. That overload does
 * the real work by visiting the four fields in the same fixed order. The four member-wise methods
 * (appendFields, equals, hashCode, copyTo) must stay in step. A field added to the class has to be
 * handled in each of them, or copies, comparisons and printed output will silently ignore it.
 */
package com.privivio.sitaware.tactical.comms.service.meteo.dom;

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
 * <p>Java class for MetgmFileInformation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MetgmFileInformation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="group1" type="MetgmGroup1Dto"/>
 *         &lt;element name="horizontalBox" type="MetHorizontalBox"/>
 *         &lt;element name="verticalBound" type="MetVerticalBound"/>
 *         &lt;element name="temporalBound" type="MetTemporalBound"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetgmFileInformation", namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", propOrder = {
    "group1",
    "horizontalBox",
    "verticalBound",
    "temporalBound"
})
public class MetgmFileInformation
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Identifies the serialized form of this class; changing it makes Java deserialization reject
    // instances serialized with the old value.
    private final static long serialVersionUID = 400L;
    // With field access, JAXB reads and writes these fields directly rather than through the
    // setters, so setter logic would not run during unmarshalling. Every element is bound in the
    // namespace given here, and required marks it as mandatory in the schema. Java does not
    // enforce required, so any field may still be null, for example after the no-argument
    // constructor.
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected MetgmGroup1Dto group1;
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected MetHorizontalBox horizontalBox;
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected MetVerticalBound verticalBound;
    @XmlElement(namespace = "http://schemas.privivio.com/2016/products/meteo-definition-v1", required = true)
    protected MetTemporalBound temporalBound;

    /**
     * Creates a new MetgmFileInformation instance.
     * 
     */
    public MetgmFileInformation() {
        super();
    }

    /**
     * Creates a new MetgmFileInformation instance with the given property values.
     * 
     */
    public MetgmFileInformation(MetgmGroup1Dto group1, MetHorizontalBox horizontalBox, MetVerticalBound verticalBound, MetTemporalBound temporalBound) {
        // Stores the four references exactly as given, without null checks or copying, so the
        // caller and this object share the same child objects.
        super();
        this.group1 = group1;
        this.horizontalBox = horizontalBox;
        this.verticalBound = verticalBound;
        this.temporalBound = temporalBound;
    }

    /**
     * Gets the value of the group1 property.
     * 
     */
    public MetgmGroup1Dto getGroup1() {
        return group1;
    }

    /**
     * Sets the value of the group1 property.
     * 
     */
    public void setGroup1(MetgmGroup1Dto value) {
        this.group1 = value;
    }

    /**
     * Gets the value of the horizontalBox property.
     * 
     */
    public MetHorizontalBox getHorizontalBox() {
        return horizontalBox;
    }

    /**
     * Sets the value of the horizontalBox property.
     * 
     */
    public void setHorizontalBox(MetHorizontalBox value) {
        this.horizontalBox = value;
    }

    /**
     * Gets the value of the verticalBound property.
     * 
     */
    public MetVerticalBound getVerticalBound() {
        return verticalBound;
    }

    /**
     * Sets the value of the verticalBound property.
     * 
     */
    public void setVerticalBound(MetVerticalBound value) {
        this.verticalBound = value;
    }

    /**
     * Gets the value of the temporalBound property.
     * 
     */
    public MetTemporalBound getTemporalBound() {
        return temporalBound;
    }

    /**
     * Sets the value of the temporalBound property.
     * 
     */
    public void setTemporalBound(MetTemporalBound value) {
        this.temporalBound = value;
    }

    @Override
    public String toString() {
        // Starts the printing walk with a null locator, which marks this object as the root of the
        // path the strategy reports.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The strategy writes the opening marker, then the fields, then the closing marker into the
    // same buffer. Keeping this order lets a parent object nest this output inside its own, and
    // the same buffer is returned for chaining.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in the same order as the XML propOrder, and null values are handed to
    // the strategy unchanged for it to render.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            MetgmGroup1Dto theGroup1;
            theGroup1 = this.getGroup1();
            strategy.appendField(locator, this, "group1", buffer, theGroup1);
        }
        {
            MetHorizontalBox theHorizontalBox;
            theHorizontalBox = this.getHorizontalBox();
            strategy.appendField(locator, this, "horizontalBox", buffer, theHorizontalBox);
        }
        {
            MetVerticalBound theVerticalBound;
            theVerticalBound = this.getVerticalBound();
            strategy.appendField(locator, this, "verticalBound", buffer, theVerticalBound);
        }
        {
            MetTemporalBound theTemporalBound;
            theTemporalBound = this.getTemporalBound();
            strategy.appendField(locator, this, "temporalBound", buffer, theTemporalBound);
        }
        return buffer;
    }

    // The type test runs before the identity test, so a null argument or an object of another type
    // returns false at once. Instances of subclasses pass the test and are compared on these four
    // fields only. Comparison stops at the first unequal field. For example, if group1 differs,
    // the three bounds are never examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof MetgmFileInformation)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final MetgmFileInformation that = ((MetgmFileInformation) object);
        {
            MetgmGroup1Dto lhsGroup1;
            lhsGroup1 = this.getGroup1();
            MetgmGroup1Dto rhsGroup1;
            rhsGroup1 = that.getGroup1();
            // Each side gets its own property locator built from the parent locator and the field
            // name, so a strategy can report the path of the first mismatch; the strategy also
            // decides how null on either side compares.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "group1", lhsGroup1), LocatorUtils.property(thatLocator, "group1", rhsGroup1), lhsGroup1, rhsGroup1)) {
                return false;
            }
        }
        {
            MetHorizontalBox lhsHorizontalBox;
            lhsHorizontalBox = this.getHorizontalBox();
            MetHorizontalBox rhsHorizontalBox;
            rhsHorizontalBox = that.getHorizontalBox();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "horizontalBox", lhsHorizontalBox), LocatorUtils.property(thatLocator, "horizontalBox", rhsHorizontalBox), lhsHorizontalBox, rhsHorizontalBox)) {
                return false;
            }
        }
        {
            MetVerticalBound lhsVerticalBound;
            lhsVerticalBound = this.getVerticalBound();
            MetVerticalBound rhsVerticalBound;
            rhsVerticalBound = that.getVerticalBound();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "verticalBound", lhsVerticalBound), LocatorUtils.property(thatLocator, "verticalBound", rhsVerticalBound), lhsVerticalBound, rhsVerticalBound)) {
                return false;
            }
        }
        {
            MetTemporalBound lhsTemporalBound;
            lhsTemporalBound = this.getTemporalBound();
            MetTemporalBound rhsTemporalBound;
            rhsTemporalBound = that.getTemporalBound();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "temporalBound", lhsTemporalBound), LocatorUtils.property(thatLocator, "temporalBound", rhsTemporalBound), lhsTemporalBound, rhsTemporalBound)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Null locators make this object the root of both comparison paths, matching the root used
        // by hashCode and toString.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts at 1, and each field folds its value into the running result through the
        // strategy, so the field order affects the final number. The same four fields that equals
        // compares feed the hash, which keeps equal objects hashing alike; adding a field to one
        // method without the other would break that.
        int currentHashCode = 1;
        {
            MetgmGroup1Dto theGroup1;
            theGroup1 = this.getGroup1();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "group1", theGroup1), currentHashCode, theGroup1);
        }
        {
            MetHorizontalBox theHorizontalBox;
            theHorizontalBox = this.getHorizontalBox();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "horizontalBox", theHorizontalBox), currentHashCode, theHorizontalBox);
        }
        {
            MetVerticalBound theVerticalBound;
            theVerticalBound = this.getVerticalBound();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "verticalBound", theVerticalBound), currentHashCode, theVerticalBound);
        }
        {
            MetTemporalBound theTemporalBound;
            theTemporalBound = this.getTemporalBound();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "temporalBound", theTemporalBound), currentHashCode, theTemporalBound);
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
        // Creates a blank instance first and then fills it, so clone never calls Object.clone and
        // returns whatever copyTo builds. A subclass that overrides createNewInstance therefore
        // gets a copy of its own type.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target, a fresh instance is created. Otherwise the caller's object is filled
        // in place, and that same object is returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // If the target is not a MetgmFileInformation, no field is copied and the target comes
        // back unchanged.
        if (draftCopy instanceof MetgmFileInformation) {
            final MetgmFileInformation copy = ((MetgmFileInformation) draftCopy);
            // Each field is overwritten in the target, even when the source value is null. Copying
            // into an existing target that has a horizontalBox from a source with none leaves the
            // target's horizontalBox null.
            if (this.group1 != null) {
                MetgmGroup1Dto sourceGroup1;
                sourceGroup1 = this.getGroup1();
                // The strategy returns Object, so the result is cast back to the field type; the
                // strategy decides whether this is a new object or the same reference.
                MetgmGroup1Dto copyGroup1 = ((MetgmGroup1Dto) strategy.copy(LocatorUtils.property(locator, "group1", sourceGroup1), sourceGroup1));
                copy.setGroup1(copyGroup1);
            } else {
                copy.group1 = null;
            }
            if (this.horizontalBox!= null) {
                MetHorizontalBox sourceHorizontalBox;
                sourceHorizontalBox = this.getHorizontalBox();
                MetHorizontalBox copyHorizontalBox = ((MetHorizontalBox) strategy.copy(LocatorUtils.property(locator, "horizontalBox", sourceHorizontalBox), sourceHorizontalBox));
                copy.setHorizontalBox(copyHorizontalBox);
            } else {
                copy.horizontalBox = null;
            }
            if (this.verticalBound!= null) {
                MetVerticalBound sourceVerticalBound;
                sourceVerticalBound = this.getVerticalBound();
                MetVerticalBound copyVerticalBound = ((MetVerticalBound) strategy.copy(LocatorUtils.property(locator, "verticalBound", sourceVerticalBound), sourceVerticalBound));
                copy.setVerticalBound(copyVerticalBound);
            } else {
                copy.verticalBound = null;
            }
            if (this.temporalBound!= null) {
                MetTemporalBound sourceTemporalBound;
                sourceTemporalBound = this.getTemporalBound();
                MetTemporalBound copyTemporalBound = ((MetTemporalBound) strategy.copy(LocatorUtils.property(locator, "temporalBound", sourceTemporalBound), sourceTemporalBound));
                copy.setTemporalBound(copyTemporalBound);
            } else {
                copy.temporalBound = null;
            }
        }
        return draftCopy;
    }

    // Both clone and the null-target path of copyTo call this factory method, so it sets the
    // runtime type of every fresh copy.
    public Object createNewInstance() {
        return new MetgmFileInformation();
    }

}
