/*
 * Adds two XML-bound properties to Installation: an optional ICAO code string and a main-use
 * category. It gives them value semantics through the jaxb2-commons strategy interfaces. Every
 * operation first delegates to the Installation version for inherited state, then handles icaoCode
 * followed by airfieldMainUseCategory, so rendering, equality, hashing and copying cover the whole
 * object. The parameterless equals, hashCode, toString, copyTo and clone overloads pick the JAXB
 * default strategy and a null root locator. They then call the locator-taking overloads that do
 * the work.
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
 * Field access means JAXB reads and writes the two fields directly rather than through the getters
 * and setters. propOrder fixes icaoCode before airfieldMainUseCategory in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Airfield", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "icaoCode",
    "airfieldMainUseCategory"
})
public class Airfield
    extends Installation
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Serialization stream identifier; changing it makes previously serialized Airfield instances
    // unreadable by this class.
    private final static long serialVersionUID = 100L;

    // Optional element: a missing IcaoCode leaves this null, and toString, equals, hashCode and
    // copyTo all accept null here.
    @XmlElement(name = "IcaoCode", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String icaoCode;
    // Marked required for the schema, yet nothing in this class rejects null; the constructors,
    // setter and copyTo all store null as given.
    @XmlElement(name = "AirfieldMainUseCategory", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected AirfieldTypeUseCategory airfieldMainUseCategory;

    // Leaves both Airfield fields null; createNewInstance relies on it so copies start empty
    // before copyTo fills them.
    public Airfield() {
        super();
    }
    
    // Differs from the next constructor only in taking an ExtensionPoint rather than a
    // SymbolExtensionPoint for extension. Both assign the two Airfield fields after the
    // Installation constructor has run.
    @Deprecated
    public Airfield(ArrayOfCustomAttributes customAttributes, GeopoliticalAffiliation geopoliticalAffiliation, Location location, Priority priority, String name, Report report, SymbolCode symbolCode, ArrayOfAddress addresses, ArrayOfAlias aliases, String staffComments, Id id, XMLGregorianCalendar timestamp, ExtensionPoint extension, byte[] extraData, EnemyActivity enemyActivity, MinePresence minePresence, OccupationProgramIndicator occupationProgramIndicator, OperationalStatus operationalStatus, ReserveIndicator reserveIndicator, SecurityStatus securityStatus, StatusQualifierInstallation statusQualifierInstallation, UsageStatus usageStatus, String icaoCode, AirfieldTypeUseCategory airfieldMainUseCategory) {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, enemyActivity, minePresence, occupationProgramIndicator, operationalStatus, reserveIndicator, securityStatus, statusQualifierInstallation, usageStatus);
        this.icaoCode = icaoCode;
        this.airfieldMainUseCategory = airfieldMainUseCategory;
    }

    // Positional all-fields constructor: the first twenty-two arguments go to the Installation
    // constructor and the last two set icaoCode and airfieldMainUseCategory. Nothing is validated,
    // so nulls are kept.
    public Airfield(final ArrayOfCustomAttributes customAttributes, final GeopoliticalAffiliation geopoliticalAffiliation, final Location location, final Priority priority, final String name, final Report report, final SymbolCode symbolCode, final ArrayOfAddress addresses, final ArrayOfAlias aliases, final String staffComments, final Id id, final XMLGregorianCalendar timestamp, final SymbolExtensionPoint extension, final byte[] extraData, final EnemyActivity enemyActivity, final MinePresence minePresence, final OccupationProgramIndicator occupationProgramIndicator, final OperationalStatus operationalStatus, final ReserveIndicator reserveIndicator, final SecurityStatus securityStatus, final StatusQualifierInstallation statusQualifierInstallation, final UsageStatus usageStatus, final String icaoCode, final AirfieldTypeUseCategory airfieldMainUseCategory) {
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData, enemyActivity, minePresence, occupationProgramIndicator, operationalStatus, reserveIndicator, securityStatus, statusQualifierInstallation, usageStatus);
        this.icaoCode = icaoCode;
        this.airfieldMainUseCategory = airfieldMainUseCategory;
    }

    /**
     * Gets the value of the icaoCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIcaoCode() {
        return icaoCode;
    }

    /**
     * Sets the value of the icaoCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIcaoCode(String value) {
        this.icaoCode = value;
    }

    /**
     * Gets the value of the airfieldMainUseCategory property.
     * 
     * @return
     *     possible object is
     *     {@link AirfieldTypeUseCategory }
     *     
     */
    public AirfieldTypeUseCategory getAirfieldMainUseCategory() {
        return airfieldMainUseCategory;
    }

    /**
     * Sets the value of the airfieldMainUseCategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link AirfieldTypeUseCategory }
     *     
     */
    public void setAirfieldMainUseCategory(AirfieldTypeUseCategory value) {
        this.airfieldMainUseCategory = value;
    }

    @Override
    public String toString() {
        // Starts the rendering with no parent locator, making this object the root of the output.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The start and end markers come from the strategy, so the wrapping format belongs to
        // ToStringStrategy, not to this class.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited Installation fields are appended first, so the text lists fields in
        // base-to-derived order.
        super.appendFields(locator, buffer, strategy);
        {
            String theIcaoCode;
            theIcaoCode = this.getIcaoCode();
            // Null values go straight to the strategy, which decides how to render them.
            strategy.appendField(locator, this, "icaoCode", buffer, theIcaoCode);
        }
        {
            AirfieldTypeUseCategory theAirfieldMainUseCategory;
            theAirfieldMainUseCategory = this.getAirfieldMainUseCategory();
            strategy.appendField(locator, this, "airfieldMainUseCategory", buffer, theAirfieldMainUseCategory);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also rejects null, so equals(null) returns false before any field is
        // read.
        if (!(object instanceof Airfield)) {
            return false;
        }
        // Identity shortcut skips comparing every inherited field.
        if (this == object) {
            return true;
        }
        // Inherited state must match before the two Airfield fields are compared; a difference in
        // any Installation field ends the check with false.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Airfield that = ((Airfield) object);
        {
            String lhsIcaoCode;
            lhsIcaoCode = this.getIcaoCode();
            String rhsIcaoCode;
            rhsIcaoCode = that.getIcaoCode();
            // LocatorUtils.property builds a child locator named after the field, telling the
            // strategy where in the object graph the compared values sit.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "icaoCode", lhsIcaoCode), LocatorUtils.property(thatLocator, "icaoCode", rhsIcaoCode), lhsIcaoCode, rhsIcaoCode)) {
                return false;
            }
        }
        {
            AirfieldTypeUseCategory lhsAirfieldMainUseCategory;
            lhsAirfieldMainUseCategory = this.getAirfieldMainUseCategory();
            AirfieldTypeUseCategory rhsAirfieldMainUseCategory;
            rhsAirfieldMainUseCategory = that.getAirfieldMainUseCategory();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "airfieldMainUseCategory", lhsAirfieldMainUseCategory), LocatorUtils.property(thatLocator, "airfieldMainUseCategory", rhsAirfieldMainUseCategory), lhsAirfieldMainUseCategory, rhsAirfieldMainUseCategory)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Both locators are null because this is the top-level comparison.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeding with the Installation hash ties the result to inherited state. The two Airfield
        // fields are then folded in this fixed order, the same fields equals compares, keeping
        // hash and equality in step.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            String theIcaoCode;
            theIcaoCode = this.getIcaoCode();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "icaoCode", theIcaoCode), currentHashCode, theIcaoCode);
        }
        {
            AirfieldTypeUseCategory theAirfieldMainUseCategory;
            theAirfieldMainUseCategory = this.getAirfieldMainUseCategory();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "airfieldMainUseCategory", theAirfieldMainUseCategory), currentHashCode, theAirfieldMainUseCategory);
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
        // Goes through copyTo with a fresh empty Airfield and JAXBCopyStrategy rather than
        // Object.clone.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means copying into a new Airfield; a supplied target is filled in place
        // and also returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Inherited fields are copied first, whatever the target's runtime type.
        super.copyTo(locator, draftCopy, strategy);
        // If the target is not an Airfield, only the inherited copy applies and the two Airfield
        // fields are not written.
        if (draftCopy instanceof Airfield) {
            final Airfield copy = ((Airfield) draftCopy);
            if (this.icaoCode!= null) {
                String sourceIcaoCode;
                sourceIcaoCode = this.getIcaoCode();
                // The strategy produces the value stored in the copy, and the setter stores it.
                String copyIcaoCode = ((String) strategy.copy(LocatorUtils.property(locator, "icaoCode", sourceIcaoCode), sourceIcaoCode));
                copy.setIcaoCode(copyIcaoCode);
            } else {
                // A null source field is written through to the target, so copying into a reused
                // target clears a stale ICAO code instead of keeping it.
                copy.icaoCode = null;
            }
            if (this.airfieldMainUseCategory!= null) {
                AirfieldTypeUseCategory sourceAirfieldMainUseCategory;
                sourceAirfieldMainUseCategory = this.getAirfieldMainUseCategory();
                AirfieldTypeUseCategory copyAirfieldMainUseCategory = ((AirfieldTypeUseCategory) strategy.copy(LocatorUtils.property(locator, "airfieldMainUseCategory", sourceAirfieldMainUseCategory), sourceAirfieldMainUseCategory));
                copy.setAirfieldMainUseCategory(copyAirfieldMainUseCategory);
            } else {
                // Same clearing rule for the category when the source has none.
                copy.airfieldMainUseCategory = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Gives clone and copyTo an empty target of this runtime type.
        return new Airfield();
    }

}
