/*
 * Carries two lists returned together, WeaponItem entries and StatusItem entries, bound to XML
 * with JAXB. Both lists are made lazily by their getters, and equals, hashCode and appendFields
 * read through those getters. So a list field that was null is replaced by an empty ArrayList as a
 * side effect, and null and empty compare and hash alike. The plain entry points pick the
 * jaxb2_commons JAXB strategy singletons and call locator-aware overloads. copyTo gives the copy
 * its own new ArrayList for each non-empty source list and leaves the field null otherwise.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
 * With FIELD access JAXB fills the list fields directly during unmarshalling instead of going
 * through the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeaponItemsResponse", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
        "weapons",
        "statusItems"
})
public class WeaponItemsResponse implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    private final static long serialVersionUID = 400L;
    // required=true is a schema rule only; in memory the field may stay null until a getter or
    // unmarshalling fills it.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<WeaponItem> weapons;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected List<StatusItem> statusItems;

    public WeaponItemsResponse() {
        super();
    }

    // Keeps the caller's lists by reference, so later changes to them show through getWeapons and
    // getStatusItems.
    public WeaponItemsResponse(final List<WeaponItem> weapons, final List<StatusItem> statusItems) {
        super();
        this.weapons = weapons;
        this.statusItems = statusItems;
    }

    /**
     * Gets the value of the weapons property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the weapons property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWeapons().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link WeaponItem }
     *
     *
     */
    public List<WeaponItem> getWeapons() {
        // Because of this lazy creation the getter never returns null; with no setter, callers
        // change the content by editing the returned list.
        if (weapons == null) {
            weapons = new ArrayList<>();
        }
        return this.weapons;
    }

    /**
     * Gets the value of the statusItems property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the statusItems property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStatusItems().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StatusItem }
     *
     *
     */
    public List<StatusItem> getStatusItems() {
        // Same lazy creation as getWeapons: a null field becomes a new empty ArrayList that the
        // object keeps from then on.
        if (statusItems == null) {
            statusItems = new ArrayList<>();
        }
        return this.statusItems;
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

    // Goes through the getters, so rendering an object whose lists were null leaves it holding two
    // empty lists afterwards.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<WeaponItem> theWeapons;
            theWeapons = this.getWeapons();
            strategy.appendField(locator, this, "weapons", buffer, theWeapons);
        }
        {
            List<StatusItem> theStatusItems;
            theStatusItems = this.getStatusItems();
            strategy.appendField(locator, this, "statusItems", buffer, theStatusItems);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WeaponItemsResponse)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WeaponItemsResponse that = ((WeaponItemsResponse) object);
        {
            List<WeaponItem> lhsWeapons;
            // Reading through the getters on both sides makes a never-set list equal to an empty
            // one: one side with null weapons and the other with an empty list pass this check.
            lhsWeapons = this.getWeapons();
            List<WeaponItem> rhsWeapons;
            rhsWeapons = that.getWeapons();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "weapons", lhsWeapons), LocatorUtils.property(thatLocator, "weapons", rhsWeapons), lhsWeapons, rhsWeapons)) {
                return false;
            }
        }
        {
            List<StatusItem> lhsStatusItems;
            lhsStatusItems = this.getStatusItems();
            List<StatusItem> rhsStatusItems;
            rhsStatusItems = that.getStatusItems();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "statusItems", lhsStatusItems), LocatorUtils.property(thatLocator, "statusItems", rhsStatusItems), lhsStatusItems, rhsStatusItems)) {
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
        // Starts at 1 and folds weapons then statusItems; since the getters turn null into an
        // empty list, a null and an empty list give the same hash, in line with equals.
        int currentHashCode = 1;
        {
            List<WeaponItem> theWeapons;
            theWeapons = this.getWeapons();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weapons", theWeapons), currentHashCode, theWeapons);
        }
        {
            List<StatusItem> theStatusItems;
            theStatusItems = this.getStatusItems();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "statusItems", theStatusItems), currentHashCode, theStatusItems);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // createNewInstance supplies an empty WeaponItemsResponse that copyTo fills with fresh
        // lists built from the strategy's copies.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; a target of another type is returned unchanged
        // because no copying happens for it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WeaponItemsResponse) {
            final WeaponItemsResponse copy = ((WeaponItemsResponse) draftCopy);
            // Null and empty source lists both leave the copy's field null; getWeapons recreates
            // an empty list on demand, so the copy still reads as empty.
            if ((weapons!= null)&&(!this.weapons.isEmpty())) {
                List<WeaponItem> sourceWeapons;
                sourceWeapons = this.getWeapons();
                @SuppressWarnings("unchecked")
                List<WeaponItem> copyWeapons = ((List<WeaponItem> ) strategy.copy(LocatorUtils.property(locator, "weapons", sourceWeapons), sourceWeapons));
                // Nulling the field before calling getWeapons forces a new ArrayList, so items the
                // target held before are dropped and the copy does not keep the list the strategy
                // returned; a target holding 2 weapons copied from a source holding 3 ends with
                // exactly those 3.
                copy.weapons = null;
                List<WeaponItem> uniqueWeaponsl = copy.getWeapons();
                uniqueWeaponsl.addAll(copyWeapons);
            } else {
                copy.weapons = null;
            }
            // Same rule as weapons: a null or empty source list leaves the copy's statusItems
            // null.
            if ((statusItems!= null)&&(!this.statusItems.isEmpty())) {
                List<StatusItem> sourceStatusItems;
                sourceStatusItems = this.getStatusItems();
                @SuppressWarnings("unchecked")
                List<StatusItem> copyStatusItems = ((List<StatusItem> ) strategy.copy(LocatorUtils.property(locator, "statusItems", sourceStatusItems), sourceStatusItems));
                // Nulling first makes getStatusItems create a new list, so earlier target entries
                // are discarded before the copied ones are added.
                copy.statusItems = null;
                List<StatusItem> uniqueStatusItemsl = copy.getStatusItems();
                uniqueStatusItemsl.addAll(copyStatusItems);
            } else {
                copy.statusItems = null;
            }
        }
        // Returns the target itself when one was given, so a caller passing its own object can
        // ignore the result.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone and by copyTo when the target is null; the new object starts with both
        // list fields null.
        return new WeaponItemsResponse();
    }

}
