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
 * Model Class ProjectileItem.
 * </p>
 * Model classes implement <code>copyTo(…)</code> methods, which can 
 * be used to copy model objects; fields inherited from the super class are 
 * copied as well. Model 
 * classes implement a <code>clone()</code> method that can be used to create new 
 * object instances that are initialized with the original property values of the 
 * object being cloned.
 * 
 * <h3>JAXB Content Model</h3>
 * The Java class ProjectileItem specifies the following JAXB content model mappings. 
 * <pre>
 * &lt;xs:complexType name="ProjectileItem">
 *   &lt;xs:complexContent>
 *     &lt;xs:extension base="{http://schemas.privivio.com/2013/products/fire-support-definition-v1}FciItem">
 *       &lt;xs:sequence>
 *         &lt;xs:element name="projectileData" type="{http://schemas.privivio.com/2013/products/fire-support-definition-v1}ProjectileData"/>
 *       &lt;/xs:sequence>
 *     &lt;/xs:extension>
 *   &lt;/xs:complexContent>
 * &lt;/xs:complexType>
 * </pre>
 * <p>
 * JAXB uses Java inheritance but not as strongly as in UML.  Therefore, 
 * fields and properties that are logically part of this class may in fact
 * be in a super model class.
 * </p>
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
 * @see FciItem
 * @see ProjectileData
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectileItem", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "projectileData"
})
public class ProjectileItem
    extends FciItem
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // This value is kept fixed, as in ProjectileData. Changing it breaks deserialization of
    // previously serialized ProjectileItem objects.
    private static final long serialVersionUID = 400L;
    // The element always appears in the XML, and a null value is written as a nil element rather
    // than omitted. As extension content, it follows the elements inherited from FciItem.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ProjectileData projectileData;

    /**
     * No args constructor for use in serialization
     * 
     */
    public ProjectileItem() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public ProjectileItem(final String modelName, final ProjectileData projectileData) {
        // modelName is handled by FciItem. projectileData is stored by reference, not copied.
        super(modelName);
        this.projectileData = projectileData;
    }

    /**
     * Gets the value of the projectileData property.
     * 
     * @return
     *     possible object is
     *     {@link ProjectileData }
     *     
     */
    public ProjectileData getProjectileData() {
        return projectileData;
    }

    /**
     * Sets the value of the projectileData property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProjectileData }
     *     
     */
    public void setProjectileData(ProjectileData value) {
        this.projectileData = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     * 
     */
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a String representation of the contents of this type to the current buffer.
     * 
     */
    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends fields to a String representation of the contents of this type to the current buffer.
     * 
     */
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are appended first, so they come before projectileData in the output.
        super.appendFields(locator, buffer, strategy);
        {
            ProjectileData theProjectileData;
            theProjectileData = this.getProjectileData();
            strategy.appendField(locator, this, "projectileData", buffer, theProjectileData);
        }
        return buffer;
    }

    /**
     * Generates equals method to compare this type to another, given that strategy for the comparison.
     * 
     */
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and non-ProjectileItem objects are rejected before the FciItem comparison runs.
        if (!(object instanceof ProjectileItem)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // FciItem's fields are compared first. A difference there returns false without examining
        // projectileData.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final ProjectileItem that = ((ProjectileItem) object);
        {
            ProjectileData lhsProjectileData;
            lhsProjectileData = this.getProjectileData();
            ProjectileData rhsProjectileData;
            rhsProjectileData = that.getProjectileData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "projectileData", lhsProjectileData), LocatorUtils.property(thatLocator, "projectileData", rhsProjectileData), lhsProjectileData, rhsProjectileData)) {
                return false;
            }
        }
        return true;
    }

    // This uses the same strategy and field set as hashCode, so equal items hash alike. A field
    // added to one method must also be added to the other.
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
        // The hash is seeded with FciItem's hash so the inherited fields contribute, then
        // projectileData is folded in. This matches equals, which also checks the inherited
        // fields.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            ProjectileData theProjectileData;
            theProjectileData = this.getProjectileData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "projectileData", theProjectileData), currentHashCode, theProjectileData);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // The clone comes from createNewInstance, so it is a ProjectileItem with both inherited and
    // own fields copied.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // draftCopy is never null here, so FciItem writes its fields into this same object instead
        // of creating an object of its own.
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not a ProjectileItem still gets whatever FciItem's copyTo writes, but
        // projectileData is skipped.
        if (draftCopy instanceof ProjectileItem) {
            final ProjectileItem copy = ((ProjectileItem) draftCopy);
            ProjectileData sourceProjectileData;
            if (this.projectileData!= null) {
                sourceProjectileData = this.getProjectileData();
                ProjectileData copyProjectileData = ((ProjectileData) strategy.copy(LocatorUtils.property(locator, "projectileData", sourceProjectileData), sourceProjectileData));
                copy.setProjectileData(copyProjectileData);
            } else {
                // The field is assigned directly, so a reused target loses any earlier
                // projectileData.
                copy.projectileData = null;
            }
        }
        return draftCopy;
    }

    // This makes clone and copyTo with a null target always start from a ProjectileItem.
    public Object createNewInstance() {
        return new ProjectileItem();
    }

}
