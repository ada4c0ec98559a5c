/*
 * Extends Installation with two bed counts, held as plain ints and bound to the NumberOfBeds and
 * OccupiedBeds elements. Because the counts are primitives, they default to 0, can never be null
 * and are handled without the null checks that the object-valued properties need. toString,
 * equals, hashCode and clone use the default JAXB strategies and delegate to the overloads that
 * take a locator. Each of those overloads runs the Installation version first and then prints,
 * compares, hashes or copies the two counts. Nothing relates the two numbers: either may be
 * negative, and occupiedBeds may exceed numberOfBeds.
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
 * <p>Java class for Hospital complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Hospital", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = { "numberOfBeds", "occupiedBeds" })
public class Hospital
    extends Installation
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    @XmlElement(name = "NumberOfBeds", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected int numberOfBeds;
    @XmlElement(name = "OccupiedBeds", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected int occupiedBeds;

    /**
     * Default no-arg constructor
     * 
     */
    public Hospital() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    @Deprecated
    public Hospital(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final ExtensionPoint extension, final byte[] extraData, final EnemyActivity enemyActivity, final MinePresence minePresence, final OccupationProgramIndicator occupationProgramIndicator, final OperationalStatus operationalStatus, final ReserveIndicator reserveIndicator, final SecurityStatus securityStatus, final StatusQualifierInstallation statusQualifierInstallation, final UsageStatus usageStatus, final int numberOfBeds, final int occupiedBeds) {
        // Same as the other value constructor except that extension is typed as ExtensionPoint.
        // Both forward the shared arguments to Installation in the same order and then store the
        // two counts.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, enemyActivity, minePresence, occupationProgramIndicator, operationalStatus, reserveIndicator, securityStatus, statusQualifierInstallation, usageStatus);
        this.numberOfBeds = numberOfBeds;
        this.occupiedBeds = occupiedBeds;
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public Hospital(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final EnemyActivity enemyActivity, final MinePresence minePresence, final OccupationProgramIndicator occupationProgramIndicator, final OperationalStatus operationalStatus, final ReserveIndicator reserveIndicator, final SecurityStatus securityStatus, final StatusQualifierInstallation statusQualifierInstallation, final UsageStatus usageStatus, final int numberOfBeds, final int occupiedBeds) {
        // Takes a SymbolExtensionPoint for extension. Every argument except the two counts goes to
        // Installation unchanged.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, enemyActivity, minePresence, occupationProgramIndicator, operationalStatus, reserveIndicator, securityStatus, statusQualifierInstallation, usageStatus);
        this.numberOfBeds = numberOfBeds;
        this.occupiedBeds = occupiedBeds;
    }

    /**
     * Gets the value of the numberOfBeds property.
     * 
     */
    public int getNumberOfBeds() {
        return numberOfBeds;
    }

    /**
     * Sets the value of the numberOfBeds property.
     * 
     */
    public void setNumberOfBeds(int value) {
        // No check is made: setNumberOfBeds(-5) stores -5, which is then printed, compared and
        // copied like any other value.
        this.numberOfBeds = value;
    }

    /**
     * Gets the value of the occupiedBeds property.
     * 
     */
    public int getOccupiedBeds() {
        return occupiedBeds;
    }

    /**
     * Sets the value of the occupiedBeds property.
     * 
     */
    public void setOccupiedBeds(int value) {
        // No comparison against numberOfBeds is made, so occupiedBeds 30 with numberOfBeds 20 is
        // accepted.
        this.occupiedBeds = value;
    }

    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, (buffer), strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are written first, so the two counts come last in the output.
        super.appendFields(locator, buffer, strategy);
        {
            int theNumberOfBeds;
            theNumberOfBeds = this.getNumberOfBeds();
            // The count is always printed, 0 included, since a primitive has no absent state.
            strategy.appendField(locator, this, "numberOfBeds", buffer, theNumberOfBeds);
        }
        {
            int theOccupiedBeds;
            theOccupiedBeds = this.getOccupiedBeds();
            strategy.appendField(locator, this, "occupiedBeds", buffer, theOccupiedBeds);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null argument or any object that is not a Hospital returns false here, before any
        // field is read.
        if (!(object instanceof Hospital)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Installation fields are compared first, and the bed counts are checked only if those
        // match.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Hospital that = ((Hospital) object);
        {
            int lhsNumberOfBeds;
            lhsNumberOfBeds = this.getNumberOfBeds();
            int rhsNumberOfBeds;
            rhsNumberOfBeds = that.getNumberOfBeds();
            // Counts match only when they are numerically equal, so a Hospital with 0 beds set
            // explicitly equals one whose count was never set.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "numberOfBeds", lhsNumberOfBeds), LocatorUtils.property(thatLocator, "numberOfBeds", rhsNumberOfBeds), lhsNumberOfBeds, rhsNumberOfBeds)) {
                return false;
            }
        }
        {
            int lhsOccupiedBeds;
            lhsOccupiedBeds = this.getOccupiedBeds();
            int rhsOccupiedBeds;
            rhsOccupiedBeds = that.getOccupiedBeds();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "occupiedBeds", lhsOccupiedBeds), LocatorUtils.property(thatLocator, "occupiedBeds", rhsOccupiedBeds), lhsOccupiedBeds, rhsOccupiedBeds)) {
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
        // Seeds from the Installation hash and then folds in numberOfBeds and occupiedBeds, in
        // that order. Swapping the two counts, for example 10 and 4 versus 4 and 10, changes the
        // input order and generally gives a different hash.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            int theNumberOfBeds;
            theNumberOfBeds = this.getNumberOfBeds();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "numberOfBeds", theNumberOfBeds), currentHashCode, theNumberOfBeds);
        }
        {
            int theOccupiedBeds;
            theOccupiedBeds = this.getOccupiedBeds();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "occupiedBeds", theOccupiedBeds), currentHashCode, theOccupiedBeds);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Installation fields are copied first into the same draft object, whether or not it is a
        // Hospital.
        super.copyTo(locator, draftCopy, strategy);
        // A target that is an Installation but not a Hospital keeps the inherited copy and
        // receives no counts.
        if (draftCopy instanceof Hospital) {
            final Hospital copy = ((Hospital) draftCopy);
            // Both counts are always written to the target, overwriting its values. There is no
            // null branch because ints cannot be null.
            int sourceNumberOfBeds;
            sourceNumberOfBeds = this.getNumberOfBeds();
            int copyNumberOfBeds = (strategy.copy(LocatorUtils.property(locator, "numberOfBeds", sourceNumberOfBeds), sourceNumberOfBeds));
            copy.setNumberOfBeds(copyNumberOfBeds);
            int sourceOccupiedBeds;
            sourceOccupiedBeds = this.getOccupiedBeds();
            int copyOccupiedBeds = (strategy.copy(LocatorUtils.property(locator, "occupiedBeds", sourceOccupiedBeds), sourceOccupiedBeds));
            copy.setOccupiedBeds(copyOccupiedBeds);
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Supplies the blank target for clone and for copyTo when no target is given. Both counts
        // start at 0.
        return new Hospital();
    }

}
