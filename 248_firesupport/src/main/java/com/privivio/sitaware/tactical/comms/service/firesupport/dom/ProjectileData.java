package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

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
 * <p>
 * Model Class ProjectileData.
 * </p>
 * Model classes implement <code>copyTo(…)</code> methods, which can 
 * be used to copy model objects. Model 
 * classes implement a <code>clone()</code> method that can be used to create new 
 * object instances that are initialized with the original property values of the 
 * object being cloned.
 * 
 * <h3>JAXB Content Model</h3>
 * The Java class ProjectileData specifies the following JAXB content model mappings. 
 * <pre>
 * &lt;xs:complexType name="ProjectileData">
 *   &lt;xs:sequence>
 *     &lt;xs:element name="familyName" type="xs:string"/>
 *     &lt;xs:element name="typeName" type="xs:string"/>
 *     &lt;xs:element name="subTypeName" type="xs:string"/>
 *     &lt;xs:element name="propulsion" type="xs:string"/>
 *     &lt;xs:element name="range" type="{http://schemas.privivio.com/2013/products/fire-support-definition-v1}ProjectileRange"/>
 *   &lt;/xs:sequence>
 * &lt;/xs:complexType>
 * </pre>
 * <p>
 * Additionally, this class implements the following interfaces:
 * </p>
 * <ul>
 *   <li>{@link java.io.Serializable}</li>
 *   <li>{@link org.jvnet.jaxb2_commons.lang.CopyTo}</li>
 *   <li>{@link org.jvnet.jaxb2_commons.lang.Equals}</li>
 *   <li>{@link org.jvnet.jaxb2_commons.lang.HashCode}</li>
 *   <li>{@link org.jvnet.jaxb2_commons.lang.ToString}</li>
 * </ul>
 * 
 * @see ProjectileRange
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectileData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "familyName",
    "typeName",
    "subTypeName",
    "propulsion",
    "range"
})
public class ProjectileData
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // This value is kept fixed so serialized forms stay compatible. Changing it makes previously
    // serialized ProjectileData objects fail to deserialize.
    private static final long serialVersionUID = 400L;
    // With required and nillable both set, the element always appears in the XML, and a null field
    // is written as a nil element instead of being omitted. This holds for all five fields, and
    // propOrder fixes their order in the XML.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String familyName;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String typeName;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String subTypeName;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String propulsion;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ProjectileRange range;

    /**
     * No args constructor for use in serialization
     * 
     */
    public ProjectileData() {
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public ProjectileData(final String familyName, final String typeName, final String subTypeName, final String propulsion, final ProjectileRange range) {
        // References are stored as given, with no null checks and no copying. A caller that later
        // mutates the range it passed changes this object too.
        this.familyName = familyName;
        this.typeName = typeName;
        this.subTypeName = subTypeName;
        this.propulsion = propulsion;
        this.range = range;
    }

    /**
     * Gets the value of the familyName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFamilyName() {
        return familyName;
    }

    /**
     * Sets the value of the familyName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFamilyName(String value) {
        this.familyName = value;
    }

    /**
     * Gets the value of the typeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Sets the value of the typeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypeName(String value) {
        this.typeName = value;
    }

    /**
     * Gets the value of the subTypeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubTypeName() {
        return subTypeName;
    }

    /**
     * Sets the value of the subTypeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubTypeName(String value) {
        this.subTypeName = value;
    }

    /**
     * Gets the value of the propulsion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPropulsion() {
        return propulsion;
    }

    /**
     * Sets the value of the propulsion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPropulsion(String value) {
        this.propulsion = value;
    }

    /**
     * Gets the value of the range property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectileRange }
     *     
     */
    public ProjectileRange getRange() {
        return range;
    }

    /**
     * Sets the value of the range property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectileRange }
     *     
     */
    public void setRange(ProjectileRange value) {
        this.range = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     * 
     */
    @Override
    public String toString() {
        // A null locator marks this object as the root of the reported property path.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a String representation of the contents of this type to the current buffer.
     * 
     */
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy receives this object at start and end, so it can bracket the fields with
        // the object's own identity.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends fields to a String representation of the contents of this type to the current buffer.
     * 
     */
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Fields are written in the same order as propOrder. A null field is still handed to
            // the strategy, which decides how to show it.
            String theFamilyName;
            theFamilyName = this.getFamilyName();
            strategy.appendField(locator, this, "familyName", buffer, theFamilyName);
        }
        {
            String theTypeName;
            theTypeName = this.getTypeName();
            strategy.appendField(locator, this, "typeName", buffer, theTypeName);
        }
        {
            String theSubTypeName;
            theSubTypeName = this.getSubTypeName();
            strategy.appendField(locator, this, "subTypeName", buffer, theSubTypeName);
        }
        {
            String thePropulsion;
            thePropulsion = this.getPropulsion();
            strategy.appendField(locator, this, "propulsion", buffer, thePropulsion);
        }
        {
            ProjectileRange theRange;
            theRange = this.getRange();
            strategy.appendField(locator, this, "range", buffer, theRange);
        }
        return buffer;
    }

    /**
     * Generates equals method to compare this type to another, given that strategy for the comparison.
     * 
     */
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // This test runs before the identity test, so null returns false. Any subclass instance
        // also passes it, and the comparison then covers only the five fields declared here.
        if (!(object instanceof ProjectileData)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ProjectileData that = ((ProjectileData) object);
        {
            // The method stops at the first field the strategy reports as different, and later
            // fields are not examined.
            String lhsFamilyName;
            lhsFamilyName = this.getFamilyName();
            String rhsFamilyName;
            rhsFamilyName = that.getFamilyName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "familyName", lhsFamilyName), LocatorUtils.property(thatLocator, "familyName", rhsFamilyName), lhsFamilyName, rhsFamilyName)) {
                return false;
            }
        }
        {
            String lhsTypeName;
            lhsTypeName = this.getTypeName();
            String rhsTypeName;
            rhsTypeName = that.getTypeName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "typeName", lhsTypeName), LocatorUtils.property(thatLocator, "typeName", rhsTypeName), lhsTypeName, rhsTypeName)) {
                return false;
            }
        }
        {
            String lhsSubTypeName;
            lhsSubTypeName = this.getSubTypeName();
            String rhsSubTypeName;
            rhsSubTypeName = that.getSubTypeName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "subTypeName", lhsSubTypeName), LocatorUtils.property(thatLocator, "subTypeName", rhsSubTypeName), lhsSubTypeName, rhsSubTypeName)) {
                return false;
            }
        }
        {
            String lhsPropulsion;
            lhsPropulsion = this.getPropulsion();
            String rhsPropulsion;
            rhsPropulsion = that.getPropulsion();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "propulsion", lhsPropulsion), LocatorUtils.property(thatLocator, "propulsion", rhsPropulsion), lhsPropulsion, rhsPropulsion)) {
                return false;
            }
        }
        {
            ProjectileRange lhsRange;
            lhsRange = this.getRange();
            ProjectileRange rhsRange;
            rhsRange = that.getRange();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "range", lhsRange), LocatorUtils.property(thatLocator, "range", rhsRange), lhsRange, rhsRange)) {
                return false;
            }
        }
        return true;
    }

    // This uses the shared JAXBEqualsStrategy with null locators. It compares exactly the fields
    // that hashCode folds in, which keeps equal objects hashing alike. A new field must be added
    // to both methods or to neither.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    /**
     * Generates hashCode method to calculate the hash code for this type, given that strategy for the calculation.
     * 
     */
    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts at 1 and folds in each field in the fixed order below. Reordering the
        // blocks changes every hash value, though equality is unaffected.
        int currentHashCode = 1;
        {
            String theFamilyName;
            theFamilyName = this.getFamilyName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "familyName", theFamilyName), currentHashCode, theFamilyName);
        }
        {
            String theTypeName;
            theTypeName = this.getTypeName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "typeName", theTypeName), currentHashCode, theTypeName);
        }
        {
            String theSubTypeName;
            theSubTypeName = this.getSubTypeName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "subTypeName", theSubTypeName), currentHashCode, theSubTypeName);
        }
        {
            String thePropulsion;
            thePropulsion = this.getPropulsion();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "propulsion", thePropulsion), currentHashCode, thePropulsion);
        }
        {
            ProjectileRange theRange;
            theRange = this.getRange();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "range", theRange), currentHashCode, theRange);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Object.clone is not used here. A fresh instance comes from createNewInstance and is filled
    // by copyTo, so CloneNotSupportedException never arises.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // The target is passed through unchanged; a null target makes the three-argument copyTo
        // create a new instance.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A supplied target that is not a ProjectileData is returned untouched, with no field
        // copied and no exception thrown.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ProjectileData) {
            final ProjectileData copy = ((ProjectileData) draftCopy);
            String sourceFamilyName;
            // A null source field is written directly to the target field, bypassing the setter,
            // so any value already in a reused target is cleared.
            if (this.familyName!= null) {
                sourceFamilyName = this.getFamilyName();
                String copyFamilyName = ((String) strategy.copy(LocatorUtils.property(locator, "familyName", sourceFamilyName), sourceFamilyName));
                copy.setFamilyName(copyFamilyName);
            } else {
                copy.familyName = null;
            }
            String sourceTypeName;
            if (this.typeName!= null) {
                sourceTypeName = this.getTypeName();
                String copyTypeName = ((String) strategy.copy(LocatorUtils.property(locator, "typeName", sourceTypeName), sourceTypeName));
                copy.setTypeName(copyTypeName);
            } else {
                copy.typeName = null;
            }
            String sourceSubTypeName;
            if (this.subTypeName!= null) {
                sourceSubTypeName = this.getSubTypeName();
                String copySubTypeName = ((String) strategy.copy(LocatorUtils.property(locator, "subTypeName", sourceSubTypeName), sourceSubTypeName));
                copy.setSubTypeName(copySubTypeName);
            } else {
                copy.subTypeName = null;
            }
            String sourcePropulsion;
            if (this.propulsion!= null) {
                sourcePropulsion = this.getPropulsion();
                String copyPropulsion = ((String) strategy.copy(LocatorUtils.property(locator, "propulsion", sourcePropulsion), sourcePropulsion));
                copy.setPropulsion(copyPropulsion);
            } else {
                copy.propulsion = null;
            }
            ProjectileRange sourceRange;
            if (this.range!= null) {
                sourceRange = this.getRange();
                // range goes through the copy strategy like the strings do. That strategy decides
                // whether the copy shares the source's ProjectileRange.
                ProjectileRange copyRange = ((ProjectileRange) strategy.copy(LocatorUtils.property(locator, "range", sourceRange), sourceRange));
                copy.setRange(copyRange);
            } else {
                copy.range = null;
            }
        }
        return draftCopy;
    }

    // Subclasses override this so that clone and copyTo with a null target produce the subclass
    // type.
    public Object createNewInstance() {
        return new ProjectileData();
    }

}
