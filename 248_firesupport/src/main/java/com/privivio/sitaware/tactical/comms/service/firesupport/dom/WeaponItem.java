/*
 * Adds one string, weaponType, to what FciItem holds and binds it to XML with JAXB. Each
 * locator-aware method first runs the FciItem version and then handles weaponType. appendFields
 * renders the parent's fields before this one, equals needs the parent comparison to pass,
 * hashCode starts from the parent's hash, and copyTo lets the parent work on the same target. The
 * plain entry points pick the jaxb2_commons JAXB strategy singletons and call those overloads, and
 * clone() copies into a fresh WeaponItem from createNewInstance().
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeaponItem", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
        "weaponType"
})
public class WeaponItem
        extends FciItem
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 400L;
    // required=true makes the schema demand the element, while nillable=true lets it carry
    // xsi:nil, which unmarshals to a null field.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String weaponType;

    public WeaponItem() {
        super();
    }

    // modelName goes to the FciItem constructor; only weaponType is stored by this class.
    public WeaponItem(final String modelName, final String weaponType) {
        super(modelName);
        this.weaponType = weaponType;
    }

    /**
     * Gets the value of the weaponType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWeaponType() {
        return weaponType;
    }

    /**
     * Sets the value of the weaponType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWeaponType(String value) {
        this.weaponType = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The parent's fields are written first, so in the text weaponType comes after them inside
        // this object's framing.
        super.appendFields(locator, buffer, strategy);
        {
            String theWeaponType;
            theWeaponType = this.getWeaponType();
            strategy.appendField(locator, this, "weaponType", buffer, theWeaponType);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument or a non-WeaponItem returns false before the identity shortcut or the
        // parent comparison run.
        if (!(object instanceof WeaponItem)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The parent comparison runs before weaponType is read, so a mismatch in the inherited
        // part returns false without comparing weaponType.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final WeaponItem that = ((WeaponItem) object);
        {
            String lhsWeaponType;
            lhsWeaponType = this.getWeaponType();
            String rhsWeaponType;
            rhsWeaponType = that.getWeaponType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "weaponType", lhsWeaponType), LocatorUtils.property(thatLocator, "weaponType", rhsWeaponType), lhsWeaponType, rhsWeaponType)) {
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
        // Seeds the running value with the parent's hash instead of 1, so the result depends on
        // both the inherited part and weaponType.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            String theWeaponType;
            theWeaponType = this.getWeaponType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weaponType", theWeaponType), currentHashCode, theWeaponType);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // createNewInstance yields a WeaponItem, so the clone has this class's type and gets both
        // the parent's part and weaponType through copyTo.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new WeaponItem; a given target is filled in place and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The parent's copyTo is called on the target before, and regardless of, the instanceof
        // test below.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof WeaponItem) {
            final WeaponItem copy = ((WeaponItem) draftCopy);
            // A null source value sets the copy's field to null directly, clearing whatever the
            // target held.
            if (weaponType!= null) {
                String sourceWeaponType;
                sourceWeaponType = this.getWeaponType();
                String copyWeaponType;
                copyWeaponType = ((String) strategy.copy(LocatorUtils.property(locator, "weaponType", sourceWeaponType), sourceWeaponType));
                copy.setWeaponType(copyWeaponType);
            } else {
                copy.weaponType = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone and by copyTo when the target is null, so copies made here are WeaponItem
        // instances.
        return new WeaponItem();
    }

}
