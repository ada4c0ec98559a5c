/*
 * Maps the WeaponTypes XML root element in the fac-definition namespace to a Java object that
 * holds a list of WeaponType entries. Binding is by field, so JAXB reads and writes the weapon
 * list directly. getWeapon creates the list lazily. toString, equals, hashCode and copyTo all
 * treat a null list and an empty list as the same value, because each passes null to its strategy
 * in both cases. clone builds a fresh instance and fills it through copyTo.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 * Java class for the WeaponTypes root element, an anonymous complex type holding a list of weapons.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "weapon"
})
@XmlRootElement(name = "WeaponTypes", namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
public class WeaponTypes implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serial version; changing it stops previously serialized WeaponTypes objects from
    // deserializing into this class.
    private static final long serialVersionUID = 100L;
    // Stays null until getWeapon is called, the value constructor supplies a list, or
    // unmarshalling fills it; the other methods read the field directly so that a null list is
    // never created just by comparing or printing.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fac-definition-v1")
    protected List<WeaponType> weapon;

    /**
     * Default no-arg constructor
     *
     */
    public WeaponTypes() {
        super();
    }

    /**
     * Fully-initialising value constructor
     *
     */
    public WeaponTypes(final List<WeaponType> weapon) {
        // Stores the caller's list reference as given, so later changes through getWeapon also
        // show up in the caller's list and the reverse.
        this.weapon = weapon;
    }

    /**
     * Gets the value of the weapon property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the weapon property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <p>
     * <pre>
     *    getWeapon().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link WeaponType }
     */
    public List<WeaponType> getWeapon() {
        // Lazy creation means callers can always add through the getter; it makes the field
        // non-null, but that does not change equals or hashCode because an empty list is treated
        // like null.
        if (weapon == null) {
            weapon = new ArrayList<WeaponType>();
        }
        return this.weapon;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the property path the strategy reports.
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
        List<WeaponType> theWeapon;
        // Checks the field rather than calling getWeapon, so printing never allocates a list; an
        // empty list prints the same as an absent one.
        theWeapon = ((this.weapon != null) && (!this.weapon.isEmpty()) ? this.getWeapon() : null);
        strategy.appendField(locator, this, "weapon", buffer, theWeapon);
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // instanceof is false for null, so equals(null) returns false here before the identity
        // check.
        if (!(object instanceof WeaponTypes)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WeaponTypes that = ((WeaponTypes) object);
        List<WeaponType> lhsWeapon;
        // Both sides are normalized the same way, so an instance whose list was emptied equals one
        // whose list was never created.
        lhsWeapon = ((this.weapon != null) && (!this.weapon.isEmpty()) ? this.getWeapon() : null);
        List<WeaponType> rhsWeapon;
        rhsWeapon = ((that.weapon != null) && (!that.weapon.isEmpty()) ? that.getWeapon() : null);
        // Comparison of the list, and of each WeaponType in it, is left to the strategy; the
        // locators only label the path for the strategy.
        if (!strategy.equals(LocatorUtils.property(thisLocator, "weapon", lhsWeapon), LocatorUtils.property(thatLocator, "weapon", rhsWeapon), lhsWeapon, rhsWeapon)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        List<WeaponType> theWeapon;
        // The same empty-to-null normalization as in equals keeps equal objects at equal hash
        // codes.
        theWeapon = ((this.weapon != null) && (!this.weapon.isEmpty()) ? this.getWeapon() : null);
        currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weapon", theWeapon), currentHashCode, theWeapon);
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Copying into a new instance through copyTo gives the clone its own list instead of
        // sharing this one.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target a new WeaponTypes is created; otherwise the caller's object is filled
        // in and returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // A target of another type is returned unchanged, with nothing copied into it.
        if (draftCopy instanceof WeaponTypes) {
            final WeaponTypes copy = ((WeaponTypes) draftCopy);
            if ((weapon != null) && (!weapon.isEmpty())) {
                List<WeaponType> sourceWeapon;
                sourceWeapon = ((this.weapon != null) && (!this.weapon.isEmpty()) ? this.getWeapon() : null);
                @SuppressWarnings("unchecked")
                List<WeaponType> copyWeapon = ((List<WeaponType>) strategy.copy(LocatorUtils.property(locator, "weapon", sourceWeapon), sourceWeapon));
                // Clears the target's list first, so any entries it held before are dropped;
                // getWeapon then creates a fresh ArrayList and addAll fills it with the strategy's
                // copy.
                copy.weapon = null;
                if (copyWeapon != null) {
                    List<WeaponType> uniqueWeaponl = copy.getWeapon();
                    uniqueWeaponl.addAll(copyWeapon);
                }
            } else {
                // A null or empty source leaves the target's list null, matching how equals treats
                // empty.
                copy.weapon = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Used by clone and by copyTo when no target is given.
        return new WeaponTypes();
    }

}
