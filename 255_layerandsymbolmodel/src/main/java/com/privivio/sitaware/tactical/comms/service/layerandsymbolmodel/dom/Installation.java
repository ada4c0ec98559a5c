package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * This class represents a symbol that is intended to be rendered at the location of a man-made structure.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Installation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "enemyActivity",
    "minePresence",
    "occupationProgramIndicator",
    "operationalStatus",
    "reserveIndicator",
    "securityStatus",
    "statusQualifierInstallation",
    "usageStatus"
})
@XmlSeeAlso({
    // Listing the subclasses here makes a JAXB context built for Installation also know Hospital
    // and Airfield. Without this, elements typed as those subclasses could not be bound through
    // this class.
    Hospital.class,
    Airfield.class
})
public class Installation
    extends Symbol
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed at 100 so that serialized instances stay readable across builds. Changing it makes
    // older serialized Installation objects fail to deserialize.
    private final static long serialVersionUID = 100L;
    // The element order on the wire follows propOrder above. Renaming or adding a field means
    // updating that list as well. defaultValue is only used by JAXB for an element that is present
    // but empty. The Java field itself starts as null and stays null when the element is absent.
    @XmlElement(name = "EnemyActivity", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotKnown")
    protected EnemyActivity enemyActivity;
    @XmlElement(name = "MinePresence", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotSet")
    protected MinePresence minePresence;
    @XmlElement(name = "OccupationProgramIndicator", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotKnown")
    protected OccupationProgramIndicator occupationProgramIndicator;
    @XmlElement(name = "OperationalStatus", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotKnown")
    protected OperationalStatus operationalStatus;
    @XmlElement(name = "ReserveIndicator", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotKnown")
    protected ReserveIndicator reserveIndicator;
    @XmlElement(name = "SecurityStatus", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "NotSpecified")
    protected SecurityStatus securityStatus;
    @XmlElement(name = "StatusQualifierInstallation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "None")
    protected StatusQualifierInstallation statusQualifierInstallation;
    @XmlElement(name = "UsageStatus", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", defaultValue = "None")
    protected UsageStatus usageStatus;

    /**
     * Creates a new Installation instance.
     */
    public Installation() {
    }

    /**
     * Creates a new installation instance.
     * @param customAttributes Attributes of the symbols that are not described by the ICD, or that
        contain values that are context-sensitive. A common example is a telephone number, as this may vary depending on the communications equipment.
     * @param geopoliticalAffiliation Specifies the political loyalties of a chain of command. All echelons in a chain of command of a given
        nationality inherit the nationality ascribed to the chain of command.
     * @param location The location of a symbol. This is required for all symbols except for symbols whose relative location can be determined
        by their relationship to other symbols in the ArrayOfChildren parent element, assuming that the parent itself has a location.
     * @param priority The location in a list of items where an item should be relocated or placed.
     * @param name The displayed name or description of the entity being represented. If Symbol represents an individual person, this is the
        person's name.
     * @param report Used for the reporting of a tactical event to a supported command by an assessed or reported group.
     * @param symbolCode Encapsulates a SymbolId that uniquely identifies an APP-6A compliant physical symbol.
     * @param addresses The collection of Address items for the element.
     * @param aliases Another name for the item. Used if the name field is blank and there is need to display another name - e.g. the short
        name if the normal display is long names (in the 'name' field). Note: it is not the same as a "rename". A rename involves changing the name field for the current element. The override field does not change the name field.
     * @param staffComments Can be used to supply full text information about the symbol, in any format.
     * @param id A unique identifier for the object.
     * @param timestamp The time when the symbol was issued.
     * @param extension An extension point.
     * @param extraData Additional raw data.
     * @param enemyActivity Indicates enemy activity at an installation.
     * @param minePresence Indicates whether or not a minefield is present.
     * @param occupationProgramIndicator Indicates whether the installation is in the planning or occupation phase.
     * @param operationalStatus Indicates the operational status.
     * @param reserveIndicator The reserve unit priority in which the column or element fits in the operation order.
     * @param securityStatus Identifies the installation's security level.
     * @param statusQualifierInstallation Further describes the status of the installation.
     * @param usageStatus Describes how the installation is currently being used.
     */
    @Deprecated
    public Installation(
        ArrayOfCustomAttributes customAttributes,
        GeopoliticalAffiliation geopoliticalAffiliation,
        Location location,
        Priority priority,
        String name,
        Report report,
        SymbolCode symbolCode,
        ArrayOfAddress addresses,
        ArrayOfAlias aliases,
        String staffComments,
        Id id,
        XMLGregorianCalendar timestamp,
        ExtensionPoint extension,
        byte[] extraData,
        EnemyActivity enemyActivity,
        MinePresence minePresence,
        OccupationProgramIndicator occupationProgramIndicator,
        OperationalStatus operationalStatus,
        ReserveIndicator reserveIndicator,
        SecurityStatus securityStatus,
        StatusQualifierInstallation statusQualifierInstallation,
        UsageStatus usageStatus)
    {
        // Deprecated overload taking ExtensionPoint rather than SymbolExtensionPoint. It passes
        // the inherited values to the matching Symbol constructor in the same order. The eight
        // Installation fields are then stored exactly as given, nulls included, with no defaults
        // applied.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.enemyActivity = enemyActivity;
        this.minePresence = minePresence;
        this.occupationProgramIndicator = occupationProgramIndicator;
        this.operationalStatus = operationalStatus;
        this.reserveIndicator = reserveIndicator;
        this.securityStatus = securityStatus;
        this.statusQualifierInstallation = statusQualifierInstallation;
        this.usageStatus = usageStatus;
    }

    /**
     * Creates a new Installation instance.
     * @param customAttributes Attributes of the symbols that are not described by the ICD, or that
        contain values that are context-sensitive. A common example is a telephone number, as this may vary depending on the communications equipment.
     * @param geopoliticalAffiliation Specifies the political loyalties of a chain of command. All echelons in a chain of command of a given
        nationality inherit the nationality ascribed to the chain of command.
     * @param location The location of a symbol. This is required for all symbols except for symbols whose relative location can be determined
        by their relationship to other symbols in the ArrayOfChildren parent element, assuming that the parent itself has a location.
     * @param priority The location in a list of items where an item should be relocated or placed.
     * @param name The displayed name or description of the entity being represented. If Symbol represents an individual person, this is the
        person's name.
     * @param report Used for the reporting of a tactical event to a supported command by an assessed or reported group.
     * @param symbolCode Encapsulates a SymbolId that uniquely identifies an APP-6A compliant physical symbol.
     * @param addresses The collection of Address items for the element.
     * @param aliases Another name for the item. Used if the name field is blank and there is need to display another name - e.g. the short
        name if the normal display is long names (in the 'name' field). Note: it is not the same as a "rename". A rename involves changing the name field for the current element. The override field does not change the name field.
     * @param staffComments Can be used to supply full text information about the symbol, in any format.
     * @param id A unique identifier for the object.
     * @param timestamp The time when the symbol was issued.
     * @param extension An extension point.
     * @param extraData Additional raw data.
     * @param enemyActivity Indicates enemy activity at an installation.
     * @param minePresence Indicates whether or not a minefield is present.
     * @param occupationProgramIndicator Indicates whether the installation is in the planning or occupation phase.
     * @param operationalStatus Indicates the operational status.
     * @param reserveIndicator The reserve unit priority in which the column or element fits in the operation order.
     * @param securityStatus Identifies the installation's security level.
     * @param statusQualifierInstallation Further describes the status of the installation.
     * @param usageStatus Describes how the installation is currently being used.
     */
    public Installation(
        final ArrayOfCustomAttributes customAttributes,
        final GeopoliticalAffiliation geopoliticalAffiliation,
        final Location location,
        final Priority priority,
        final String name,
        final Report report,
        final SymbolCode symbolCode,
        final ArrayOfAddress addresses,
        final ArrayOfAlias aliases,
        final String staffComments,
        final Id id,
        final XMLGregorianCalendar timestamp,
        final SymbolExtensionPoint extension,
        final byte[] extraData,
        final EnemyActivity enemyActivity,
        final MinePresence minePresence,
        final OccupationProgramIndicator occupationProgramIndicator,
        final OperationalStatus operationalStatus,
        final ReserveIndicator reserveIndicator,
        final SecurityStatus securityStatus,
        final StatusQualifierInstallation statusQualifierInstallation,
        final UsageStatus usageStatus)
    {
        // Same layout as the deprecated constructor, but the extension is a SymbolExtensionPoint.
        // Argument order must track Symbol's constructor, since several parameters share a type
        // and a swap would still compile.
        super(customAttributes, geopoliticalAffiliation, location, priority, name, report, symbolCode, addresses, aliases, staffComments, id, timestamp, extension, extraData);
        this.enemyActivity = enemyActivity;
        this.minePresence = minePresence;
        this.occupationProgramIndicator = occupationProgramIndicator;
        this.operationalStatus = operationalStatus;
        this.reserveIndicator = reserveIndicator;
        this.securityStatus = securityStatus;
        this.statusQualifierInstallation = statusQualifierInstallation;
        this.usageStatus = usageStatus;
    }

    /**
     * Gets the value of the enemyActivity property.
     * 
     * @return
     *     possible object is
     *     {@link EnemyActivity }
     *     
     */
    public EnemyActivity getEnemyActivity() {
        // Returns null when the element was absent or the field was never set; the declared
        // defaultValue is not substituted here.
        return enemyActivity;
    }

    /**
     * Sets the value of the enemyActivity property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnemyActivity }
     *     
     */
    public void setEnemyActivity(EnemyActivity value) {
        // No validation: null is accepted and means the element is left out when marshalled.
        this.enemyActivity = value;
    }

    /**
     * Gets the value of the minePresence property.
     * 
     * @return
     *     possible object is
     *     {@link MinePresence }
     *     
     */
    public MinePresence getMinePresence() {
        return minePresence;
    }

    /**
     * Sets the value of the minePresence property.
     * 
     * @param value
     *     allowed object is
     *     {@link MinePresence }
     *     
     */
    public void setMinePresence(MinePresence value) {
        this.minePresence = value;
    }

    /**
     * Gets the value of the occupationProgramIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link OccupationProgramIndicator }
     *     
     */
    public OccupationProgramIndicator getOccupationProgramIndicator() {
        return occupationProgramIndicator;
    }

    /**
     * Sets the value of the occupationProgramIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link OccupationProgramIndicator }
     *     
     */
    public void setOccupationProgramIndicator(OccupationProgramIndicator value) {
        this.occupationProgramIndicator = value;
    }

    /**
     * Gets the value of the operationalStatus property.
     * 
     * @return
     *     possible object is
     *     {@link OperationalStatus }
     *     
     */
    public OperationalStatus getOperationalStatus() {
        return operationalStatus;
    }

    /**
     * Sets the value of the operationalStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationalStatus }
     *     
     */
    public void setOperationalStatus(OperationalStatus value) {
        this.operationalStatus = value;
    }

    /**
     * Gets the value of the reserveIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link ReserveIndicator }
     *     
     */
    public ReserveIndicator getReserveIndicator() {
        return reserveIndicator;
    }

    /**
     * Sets the value of the reserveIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link ReserveIndicator }
     *     
     */
    public void setReserveIndicator(ReserveIndicator value) {
        this.reserveIndicator = value;
    }

    /**
     * Gets the value of the securityStatus property.
     * 
     * @return
     *     possible object is
     *     {@link SecurityStatus }
     *     
     */
    public SecurityStatus getSecurityStatus() {
        return securityStatus;
    }

    /**
     * Sets the value of the securityStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link SecurityStatus }
     *     
     */
    public void setSecurityStatus(SecurityStatus value) {
        this.securityStatus = value;
    }

    /**
     * Gets the value of the statusQualifierInstallation property.
     * 
     * @return
     *     possible object is
     *     {@link StatusQualifierInstallation }
     *     
     */
    public StatusQualifierInstallation getStatusQualifierInstallation() {
        return statusQualifierInstallation;
    }

    /**
     * Sets the value of the statusQualifierInstallation property.
     * 
     * @param value
     *     allowed object is
     *     {@link StatusQualifierInstallation }
     *     
     */
    public void setStatusQualifierInstallation(StatusQualifierInstallation value) {
        this.statusQualifierInstallation = value;
    }

    /**
     * Gets the value of the usageStatus property.
     * 
     * @return
     *     possible object is
     *     {@link UsageStatus }
     *     
     */
    public UsageStatus getUsageStatus() {
        return usageStatus;
    }

    /**
     * Sets the value of the usageStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link UsageStatus }
     *     
     */
    public void setUsageStatus(UsageStatus value) {
        this.usageStatus = value;
    }

    // The text is built through the shared JAXBToStringStrategy. A null locator marks this object
    // as the root of the traversal.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The order is start marker, then fields, then end marker. Subclasses that override only
    // appendFields still get the same framing.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited Symbol fields are written first, so output lists base properties before the
        // Installation ones. Any new field must be added here, in equals, in hashCode and in
        // copyTo to keep the four methods consistent.
        super.appendFields(locator, buffer, strategy);
        {
            EnemyActivity theEnemyActivity;
            theEnemyActivity = this.getEnemyActivity();
            // Null values are passed on unchanged; the strategy decides how an unset field is
            // printed.
            strategy.appendField(locator, this, "enemyActivity", buffer, theEnemyActivity);
        }
        {
            MinePresence theMinePresence;
            theMinePresence = this.getMinePresence();
            strategy.appendField(locator, this, "minePresence", buffer, theMinePresence);
        }
        {
            OccupationProgramIndicator theOccupationProgramIndicator;
            theOccupationProgramIndicator = this.getOccupationProgramIndicator();
            strategy.appendField(locator, this, "occupationProgramIndicator", buffer, theOccupationProgramIndicator);
        }
        {
            OperationalStatus theOperationalStatus;
            theOperationalStatus = this.getOperationalStatus();
            strategy.appendField(locator, this, "operationalStatus", buffer, theOperationalStatus);
        }
        {
            ReserveIndicator theReserveIndicator;
            theReserveIndicator = this.getReserveIndicator();
            strategy.appendField(locator, this, "reserveIndicator", buffer, theReserveIndicator);
        }
        {
            SecurityStatus theSecurityStatus;
            theSecurityStatus = this.getSecurityStatus();
            strategy.appendField(locator, this, "securityStatus", buffer, theSecurityStatus);
        }
        {
            StatusQualifierInstallation theStatusQualifierInstallation;
            theStatusQualifierInstallation = this.getStatusQualifierInstallation();
            strategy.appendField(locator, this, "statusQualifierInstallation", buffer, theStatusQualifierInstallation);
        }
        {
            UsageStatus theUsageStatus;
            theUsageStatus = this.getUsageStatus();
            strategy.appendField(locator, this, "usageStatus", buffer, theUsageStatus);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // A null or non-Installation argument gives false before anything else is read. Instances
        // of subclasses such as Hospital pass this check.
        if (!(object instanceof Installation)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited fields are compared first, and a mismatch there returns false without touching
        // the fields below.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final Installation that = ((Installation) object);
        {
            EnemyActivity lhsEnemyActivity;
            lhsEnemyActivity = this.getEnemyActivity();
            EnemyActivity rhsEnemyActivity;
            rhsEnemyActivity = that.getEnemyActivity();
            // The locators only record the property path for the strategy. The comparison of the
            // two values, including how nulls are treated, is left entirely to the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enemyActivity", lhsEnemyActivity), LocatorUtils.property(thatLocator, "enemyActivity", rhsEnemyActivity), lhsEnemyActivity, rhsEnemyActivity)) {
                return false;
            }
        }
        {
            MinePresence lhsMinePresence;
            lhsMinePresence = this.getMinePresence();
            MinePresence rhsMinePresence;
            rhsMinePresence = that.getMinePresence();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "minePresence", lhsMinePresence), LocatorUtils.property(thatLocator, "minePresence", rhsMinePresence), lhsMinePresence, rhsMinePresence)) {
                return false;
            }
        }
        {
            OccupationProgramIndicator lhsOccupationProgramIndicator;
            lhsOccupationProgramIndicator = this.getOccupationProgramIndicator();
            OccupationProgramIndicator rhsOccupationProgramIndicator;
            rhsOccupationProgramIndicator = that.getOccupationProgramIndicator();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "occupationProgramIndicator", lhsOccupationProgramIndicator), LocatorUtils.property(thatLocator, "occupationProgramIndicator", rhsOccupationProgramIndicator), lhsOccupationProgramIndicator, rhsOccupationProgramIndicator)) {
                return false;
            }
        }
        {
            OperationalStatus lhsOperationalStatus;
            lhsOperationalStatus = this.getOperationalStatus();
            OperationalStatus rhsOperationalStatus;
            rhsOperationalStatus = that.getOperationalStatus();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "operationalStatus", lhsOperationalStatus), LocatorUtils.property(thatLocator, "operationalStatus", rhsOperationalStatus), lhsOperationalStatus, rhsOperationalStatus)) {
                return false;
            }
        }
        {
            ReserveIndicator lhsReserveIndicator;
            lhsReserveIndicator = this.getReserveIndicator();
            ReserveIndicator rhsReserveIndicator;
            rhsReserveIndicator = that.getReserveIndicator();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reserveIndicator", lhsReserveIndicator), LocatorUtils.property(thatLocator, "reserveIndicator", rhsReserveIndicator), lhsReserveIndicator, rhsReserveIndicator)) {
                return false;
            }
        }
        {
            SecurityStatus lhsSecurityStatus;
            lhsSecurityStatus = this.getSecurityStatus();
            SecurityStatus rhsSecurityStatus;
            rhsSecurityStatus = that.getSecurityStatus();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityStatus", lhsSecurityStatus), LocatorUtils.property(thatLocator, "securityStatus", rhsSecurityStatus), lhsSecurityStatus, rhsSecurityStatus)) {
                return false;
            }
        }
        {
            StatusQualifierInstallation lhsStatusQualifierInstallation;
            lhsStatusQualifierInstallation = this.getStatusQualifierInstallation();
            StatusQualifierInstallation rhsStatusQualifierInstallation;
            rhsStatusQualifierInstallation = that.getStatusQualifierInstallation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "statusQualifierInstallation", lhsStatusQualifierInstallation), LocatorUtils.property(thatLocator, "statusQualifierInstallation", rhsStatusQualifierInstallation), lhsStatusQualifierInstallation, rhsStatusQualifierInstallation)) {
                return false;
            }
        }
        {
            UsageStatus lhsUsageStatus;
            lhsUsageStatus = this.getUsageStatus();
            UsageStatus rhsUsageStatus;
            rhsUsageStatus = that.getUsageStatus();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "usageStatus", lhsUsageStatus), LocatorUtils.property(thatLocator, "usageStatus", rhsUsageStatus), lhsUsageStatus, rhsUsageStatus)) {
                return false;
            }
        }
        return true;
    }

    // Uses JAXBEqualsStrategy with null locators. hashCode() pairs with JAXBHashCodeStrategy over
    // the same fields, and both must cover the same set for hash-based collections to behave.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Seeded with the Symbol hash, then each field is folded in turn. Reordering these blocks
        // changes the resulting values, though not which objects count as equal.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            EnemyActivity theEnemyActivity;
            theEnemyActivity = this.getEnemyActivity();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "enemyActivity", theEnemyActivity), currentHashCode, theEnemyActivity);
        }
        {
            MinePresence theMinePresence;
            theMinePresence = this.getMinePresence();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "minePresence", theMinePresence), currentHashCode, theMinePresence);
        }
        {
            OccupationProgramIndicator theOccupationProgramIndicator;
            theOccupationProgramIndicator = this.getOccupationProgramIndicator();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "occupationProgramIndicator", theOccupationProgramIndicator), currentHashCode, theOccupationProgramIndicator);
        }
        {
            OperationalStatus theOperationalStatus;
            theOperationalStatus = this.getOperationalStatus();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "operationalStatus", theOperationalStatus), currentHashCode, theOperationalStatus);
        }
        {
            ReserveIndicator theReserveIndicator;
            theReserveIndicator = this.getReserveIndicator();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reserveIndicator", theReserveIndicator), currentHashCode, theReserveIndicator);
        }
        {
            SecurityStatus theSecurityStatus;
            theSecurityStatus = this.getSecurityStatus();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "securityStatus", theSecurityStatus), currentHashCode, theSecurityStatus);
        }
        {
            StatusQualifierInstallation theStatusQualifierInstallation;
            theStatusQualifierInstallation = this.getStatusQualifierInstallation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "statusQualifierInstallation", theStatusQualifierInstallation), currentHashCode, theStatusQualifierInstallation);
        }
        {
            UsageStatus theUsageStatus;
            theUsageStatus = this.getUsageStatus();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "usageStatus", theUsageStatus), currentHashCode, theUsageStatus);
        }
        return currentHashCode;
    }

    // Must stay consistent with equals(Object): every field compared there also contributes here.
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // The copy comes from createNewInstance and copyTo rather than Object.clone. The result
    // therefore has whatever type createNewInstance returns, and every field goes through the copy
    // strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A supplied target is filled in place and the same
        // object is returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // Inherited fields are copied before the type check below, so they are copied even when
        // the target is not an Installation.
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not an Installation silently receives only the Symbol fields; no
        // exception is thrown.
        if (draftCopy instanceof Installation) {
            final Installation copy = ((Installation) draftCopy);
            // Non-null values are passed through the strategy and stored via the setter. A null
            // source explicitly nulls the target field, so a reused target does not keep stale
            // values.
            if (this.enemyActivity!= null) {
                EnemyActivity sourceEnemyActivity;
                sourceEnemyActivity = this.getEnemyActivity();
                EnemyActivity copyEnemyActivity = ((EnemyActivity) strategy.copy(LocatorUtils.property(locator, "enemyActivity", sourceEnemyActivity), sourceEnemyActivity));
                copy.setEnemyActivity(copyEnemyActivity);
            } else {
                // Writes the field directly rather than through the setter; the effect is the
                // same, since the setter does no checking.
                copy.enemyActivity = null;
            }
            if (this.minePresence!= null) {
                MinePresence sourceMinePresence;
                sourceMinePresence = this.getMinePresence();
                MinePresence copyMinePresence = ((MinePresence) strategy.copy(LocatorUtils.property(locator, "minePresence", sourceMinePresence), sourceMinePresence));
                copy.setMinePresence(copyMinePresence);
            } else {
                copy.minePresence = null;
            }
            if (this.occupationProgramIndicator!= null) {
                OccupationProgramIndicator sourceOccupationProgramIndicator;
                sourceOccupationProgramIndicator = this.getOccupationProgramIndicator();
                OccupationProgramIndicator copyOccupationProgramIndicator = ((OccupationProgramIndicator) strategy.copy(LocatorUtils.property(locator, "occupationProgramIndicator", sourceOccupationProgramIndicator), sourceOccupationProgramIndicator));
                copy.setOccupationProgramIndicator(copyOccupationProgramIndicator);
            } else {
                copy.occupationProgramIndicator = null;
            }
            if (this.operationalStatus!= null) {
                OperationalStatus sourceOperationalStatus;
                sourceOperationalStatus = this.getOperationalStatus();
                OperationalStatus copyOperationalStatus = ((OperationalStatus) strategy.copy(LocatorUtils.property(locator, "operationalStatus", sourceOperationalStatus), sourceOperationalStatus));
                copy.setOperationalStatus(copyOperationalStatus);
            } else {
                copy.operationalStatus = null;
            }
            if (this.reserveIndicator!= null) {
                ReserveIndicator sourceReserveIndicator;
                sourceReserveIndicator = this.getReserveIndicator();
                ReserveIndicator copyReserveIndicator = ((ReserveIndicator) strategy.copy(LocatorUtils.property(locator, "reserveIndicator", sourceReserveIndicator), sourceReserveIndicator));
                copy.setReserveIndicator(copyReserveIndicator);
            } else {
                copy.reserveIndicator = null;
            }
            if (this.securityStatus!= null) {
                SecurityStatus sourceSecurityStatus;
                sourceSecurityStatus = this.getSecurityStatus();
                SecurityStatus copySecurityStatus = ((SecurityStatus) strategy.copy(LocatorUtils.property(locator, "securityStatus", sourceSecurityStatus), sourceSecurityStatus));
                copy.setSecurityStatus(copySecurityStatus);
            } else {
                copy.securityStatus = null;
            }
            if (this.statusQualifierInstallation!= null) {
                StatusQualifierInstallation sourceStatusQualifierInstallation;
                sourceStatusQualifierInstallation = this.getStatusQualifierInstallation();
                StatusQualifierInstallation copyStatusQualifierInstallation = ((StatusQualifierInstallation) strategy.copy(LocatorUtils.property(locator, "statusQualifierInstallation", sourceStatusQualifierInstallation), sourceStatusQualifierInstallation));
                copy.setStatusQualifierInstallation(copyStatusQualifierInstallation);
            } else {
                copy.statusQualifierInstallation = null;
            }
            if (this.usageStatus!= null) {
                UsageStatus sourceUsageStatus;
                sourceUsageStatus = this.getUsageStatus();
                UsageStatus copyUsageStatus = ((UsageStatus) strategy.copy(LocatorUtils.property(locator, "usageStatus", sourceUsageStatus), sourceUsageStatus));
                copy.setUsageStatus(copyUsageStatus);
            } else {
                copy.usageStatus = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone() and by copyTo when no target is given. It always builds a plain
    // Installation with every field null.
    public Object createNewInstance() {
        return new Installation();
    }

}
