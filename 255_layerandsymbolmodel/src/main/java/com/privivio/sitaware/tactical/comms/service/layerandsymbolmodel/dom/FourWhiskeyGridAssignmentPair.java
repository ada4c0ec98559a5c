/*
 * Holds one unit-to-assignment entry of a grid's assignment list as a mutable bean that JAXB binds
 * field by field, writing its four optional elements in propOrder order. Its text, equality, hash
 * and copy methods walk those four fields in that same order through jaxb2-commons strategies, and
 * each public no-argument form supplies the default strategy and a null root locator. Unlike the
 * grid, it has no list and no lazy creation, so a null field is the only way an element is absent.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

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
 * Class declaring the fields in a FourWhiskeyGridAssignmentPair object
 * <p>
 * Java class for FourWhiskeyGridAssignmentPair complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FourWhiskeyGridAssignmentPair", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "unitName",
    "assignment",
    "extraData",
    "extension"
})
public class FourWhiskeyGridAssignmentPair
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serial version for the Serializable contract, matching the value used by the grid
    // class.
    private final static long serialVersionUID = 100L;
    // No element here is marked required, so any field may be null, and a null field is left out
    // of the XML.
    @XmlElement(name = "UnitName", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String unitName;
    @XmlElement(name = "Assignment", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String assignment;
    // JAXB writes the byte array as base64 text by default.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    // All fields start null; JAXB and createNewInstance rely on this constructor.
    public FourWhiskeyGridAssignmentPair() {
        super();
    }

    // Stores each argument as given, so the byte array and extension objects are shared with the
    // caller afterwards.
    public FourWhiskeyGridAssignmentPair(final String unitName, final String assignment, final byte[] extraData, final ExtensionPoint extension) {
        super();
        this.unitName = unitName;
        this.assignment = assignment;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the unitName property.
     * <p>
     * @return The value of the unitName property
     */
    public String getUnitName() {
        return unitName;
    }

    /**
     * Sets the value of the unitName property.
     * <p>
     * @param value
     *         The value of the unitName property
     */
    public void setUnitName(String value) {
        this.unitName = value;
    }

    /**
     * Gets the value of the assignment property.
     * <p>
     * @return The value of the assignment property
     */
    public String getAssignment() {
        return assignment;
    }

    /**
     * Sets the value of the assignment property.
     * <p>
     * @param value
     *         The value of the assignment property
     */
    public void setAssignment(String value) {
        this.assignment = value;
    }

    /**
     * Gets the value of the extraData property.
     * <p>
     * @return The value of the extraData property
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * <p>
     * @param value
     *         The value of the extraData property
     */
    public void setExtraData(byte[] value) {
        // Keeps the caller's array reference without copying, so later writes to that array show
        // through getExtraData.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     * <p>
     * @return The value of the extension property
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * <p>
     * @param value
     *         The value of the extension property
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    /**
     * Method calling for the generation of a toString() representation
     */
    public String toString() {
        // A null locator marks this object as the root of the text output.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a toString() representation of this
     */
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Start marker, fields, end marker; when a pair is printed as an entry of the grid's list,
        // the strategy can call appendFields inside the grid's own output.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends fields in this
     */
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theUnitName;
            theUnitName = this.getUnitName();
            // Field order matches propOrder, so the text lists values in XML element order.
            strategy.appendField(locator, this, "unitName", buffer, theUnitName);
        }
        {
            String theAssignment;
            theAssignment = this.getAssignment();
            strategy.appendField(locator, this, "assignment", buffer, theAssignment);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test runs before the cast, so null or a different type returns false;
    // identical references return true at once. The remaining checks go in schema order and stop
    // at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof FourWhiskeyGridAssignmentPair)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FourWhiskeyGridAssignmentPair that = ((FourWhiskeyGridAssignmentPair) object);
        {
            String lhsUnitName;
            lhsUnitName = this.getUnitName();
            String rhsUnitName;
            rhsUnitName = that.getUnitName();
            // Example: two pairs with different unit names return false here, and the assignment,
            // extra data and extension are never compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "unitName", lhsUnitName), LocatorUtils.property(thatLocator, "unitName", rhsUnitName), lhsUnitName, rhsUnitName)) {
                return false;
            }
        }
        {
            String lhsAssignment;
            lhsAssignment = this.getAssignment();
            String rhsAssignment;
            rhsAssignment = that.getAssignment();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "assignment", lhsAssignment), LocatorUtils.property(thatLocator, "assignment", rhsAssignment), lhsAssignment, rhsAssignment)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // The byte arrays are handed to the strategy rather than compared with ==, so the
            // strategy decides how their contents are judged.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when all four fields matched under the strategy.
        return true;
    }

    // Default strategy with null locators, since the comparison starts at this object.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds each field in through the strategy in the same order as equals,
        // keeping equal pairs on equal hash codes.
        int currentHashCode = 1;
        {
            String theUnitName;
            theUnitName = this.getUnitName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "unitName", theUnitName), currentHashCode, theUnitName);
        }
        {
            String theAssignment;
            theAssignment = this.getAssignment();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "assignment", theAssignment), currentHashCode, theAssignment);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds the clone by copying into a new instance, so each field goes through the default copy
    // strategy rather than Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; a target of another type is returned unchanged with
        // no field copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FourWhiskeyGridAssignmentPair) {
            final FourWhiskeyGridAssignmentPair copy = ((FourWhiskeyGridAssignmentPair) draftCopy);
            if (this.unitName != null) {
                String sourceUnitName;
                sourceUnitName = this.getUnitName();
                String copyUnitName = ((String) strategy.copy(LocatorUtils.property(locator, "unitName", sourceUnitName), sourceUnitName));
                copy.setUnitName(copyUnitName);
            } else {
                // A null source field clears the target field directly, so a reused target keeps
                // no stale value.
                copy.unitName = null;
            }
            if (this.assignment != null) {
                String sourceAssignment;
                sourceAssignment = this.getAssignment();
                String copyAssignment = ((String) strategy.copy(LocatorUtils.property(locator, "assignment", sourceAssignment), sourceAssignment));
                copy.setAssignment(copyAssignment);
            } else {
                copy.assignment = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // The array goes through the copy strategy like every other field, and the result
                // is stored through the setter.
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the target itself or the new instance, so copyTo(x) hands back x when x is a
        // pair.
        return draftCopy;
    }

    // Called by clone, and by copyTo when no target is passed.
    public Object createNewInstance() {
        return new FourWhiskeyGridAssignmentPair();
    }

}
