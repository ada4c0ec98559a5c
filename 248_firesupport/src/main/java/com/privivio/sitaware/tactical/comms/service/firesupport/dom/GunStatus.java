/*
 * Holds a mutable status record of eleven properties (an int, three flags, a calendar time, two
 * state objects, a long, custom attributes, a raw byte array and an extension) that JAXB binds to
 * and from XML in the fire-support schema namespace. Each no-argument entry point (toString,
 * equals(Object), hashCode(), clone, copyTo(Object)) picks a default JAXB strategy and a null
 * locator, then delegates to a locator-aware overload. Those overloads walk the fields in the same
 * order as the propOrder list, one block per field. The fields are the only state, and no method
 * synchronizes on them.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * FIELD access makes JAXB read and write the fields directly, so the getters and setters below
 * play no part in marshalling. The propOrder list fixes the order of the child elements in the
 * XML, and every name in it must match a field name exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GunStatus", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
        "accuracy",
        "gunLayingSystem",
        "muzzleVelocityRadar",
        "meteorologicalData",
        "meteorologicalDataTime",
        "state",
        "lastModified",
        "ammunitionState",
        "customAttributes",
        "extraData",
        "extension"
        })
public class GunStatus
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Keeps the serialized form stable across rebuilds; changing it makes previously serialized
    // instances unreadable by this class.
    private final static long serialVersionUID = 400L;
    // Declares no required flag, so JAXB may omit the element; when it is absent on unmarshal the
    // int stays at its default of 0.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected int accuracy;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected boolean gunLayingSystem;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected boolean muzzleVelocityRadar;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected boolean meteorologicalData;
    // Required and nillable: when the field is null, the element is still written with xsi:nil
    // rather than left out. The dateTime schema type makes JAXB write the calendar in XML Schema
    // lexical form.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar meteorologicalDataTime;
    // Required but not nillable, so the schema expects this element in every document, while the
    // Java field itself may still be null.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected GunState state;
    // A primitive long, so it cannot be null and reads back as 0 when the element is missing.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected long lastModified;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected AmmunitionState ammunitionState;
    // Uses the same required plus nillable pairing as meteorologicalDataTime, so a null value is
    // written as a nil element.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ArrayOfCustomAttributes customAttributes;
    // The element name is "ExtraData" with a capital letter, unlike the field; JAXB maps a byte
    // array to base64Binary by default, so the bytes travel base64-encoded.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // The element is written as "Extension" with a capital letter, not the field name; the field
    // itself is optional.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     *
     */
    public GunStatus() {
        // JAXB calls this constructor on unmarshal, so it must stay public and take no arguments;
        // all fields start at their Java defaults (0, false, null).
        super();
    }

    /**
     * Fully-initialising value constructor
     *
     */
    public GunStatus(final int accuracy, final boolean gunLayingSystem, final boolean muzzleVelocityRadar, final boolean meteorologicalData, final XMLGregorianCalendar meteorologicalDataTime, final GunState state, final long lastModified, final AmmunitionState ammunitionState, final ArrayOfCustomAttributes customAttributes, final byte[] extraData, final ExtensionPoint extension) {
        // The arguments are in propOrder order; the two booleans and the long sit next to similar
        // types, so swapped arguments compile without error.
        super();
        this.accuracy = accuracy;
        this.gunLayingSystem = gunLayingSystem;
        this.muzzleVelocityRadar = muzzleVelocityRadar;
        this.meteorologicalData = meteorologicalData;
        this.meteorologicalDataTime = meteorologicalDataTime;
        this.state = state;
        this.lastModified = lastModified;
        this.ammunitionState = ammunitionState;
        this.customAttributes = customAttributes;
        // Stores the caller's array reference itself, so later changes to that array show through
        // this object and its equals and hashCode results.
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the accuracy property.
     *
     */
    public int getAccuracy() {
        return accuracy;
    }

    /**
     * Sets the value of the accuracy property.
     *
     */
    public void setAccuracy(int value) {
        this.accuracy = value;
    }

    /**
     * Gets the value of the gunLayingSystem property.
     *
     */
    public boolean isGunLayingSystem() {
        return gunLayingSystem;
    }

    /**
     * Sets the value of the gunLayingSystem property.
     *
     */
    public void setGunLayingSystem(boolean value) {
        this.gunLayingSystem = value;
    }

    /**
     * Gets the value of the muzzleVelocityRadar property.
     *
     */
    public boolean isMuzzleVelocityRadar() {
        return muzzleVelocityRadar;
    }

    /**
     * Sets the value of the muzzleVelocityRadar property.
     *
     */
    public void setMuzzleVelocityRadar(boolean value) {
        this.muzzleVelocityRadar = value;
    }

    /**
     * Gets the value of the meteorologicalData property.
     *
     */
    public boolean isMeteorologicalData() {
        return meteorologicalData;
    }

    /**
     * Sets the value of the meteorologicalData property.
     *
     */
    public void setMeteorologicalData(boolean value) {
        this.meteorologicalData = value;
    }

    /**
     * Gets the value of the meteorologicalDataTime property.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getMeteorologicalDataTime() {
        return meteorologicalDataTime;
    }

    /**
     * Sets the value of the meteorologicalDataTime property.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setMeteorologicalDataTime(XMLGregorianCalendar value) {
        this.meteorologicalDataTime = value;
    }

    /**
     * Gets the value of the state property.
     *
     * @return possible object is {@link GunState }
     *
     */
    public GunState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     *
     * @param value allowed object is {@link GunState }
     *
     */
    public void setState(GunState value) {
        this.state = value;
    }

    /**
     * Gets the value of the lastModified property.
     *
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * Sets the value of the lastModified property.
     *
     */
    public void setLastModified(long value) {
        this.lastModified = value;
    }

    /**
     * Gets the value of the ammunitionState property.
     *
     * @return possible object is {@link AmmunitionState }
     *
     */
    public AmmunitionState getAmmunitionState() {
        return ammunitionState;
    }

    /**
     * Sets the value of the ammunitionState property.
     *
     * @param value allowed object is {@link AmmunitionState }
     *
     */
    public void setAmmunitionState(AmmunitionState value) {
        this.ammunitionState = value;
    }

    /**
     * Collection of optional Custom attributes
     *
     * @return possible object is {@link ArrayOfCustomAttributes }
     *
     */
    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     *
     * @param value allowed object is {@link ArrayOfCustomAttributes }
     *
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Used for inserting extra data
     *
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, not a copy, so writes into the result change this
        // object's state.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     */
    public void setExtraData(byte[] value) {
        // Keeps a reference to the given array; passing null leaves the ExtraData element out of
        // the XML, since it is not marked required.
        this.extraData = value;
    }

    /**
     * Extension point module that can contain any data of type ExtensionPoint
     *
     * @return possible object is {@link ExtensionPoint }
     *
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is {@link ExtensionPoint }
     *
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        // JAXBToStringStrategy is a shared singleton, so every toString call formats the same way
        // without allocating a strategy.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the path that the strategy tracks while
        // it walks nested values.
        this.append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy writes the opening text for this object, then the fields, then the closing
        // text, so appendFields must run between these two calls.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Each field has its own block so local names cannot clash; the blocks run in
            // propOrder order, which sets the order of fields in the output.
            int theAccuracy;
            theAccuracy = this.getAccuracy();
            strategy.appendField(locator, this, "accuracy", buffer, theAccuracy);
        }
        {
            boolean theGunLayingSystem;
            theGunLayingSystem = this.isGunLayingSystem();
            strategy.appendField(locator, this, "gunLayingSystem", buffer, theGunLayingSystem);
        }
        {
            boolean theMuzzleVelocityRadar;
            theMuzzleVelocityRadar = this.isMuzzleVelocityRadar();
            strategy.appendField(locator, this, "muzzleVelocityRadar", buffer, theMuzzleVelocityRadar);
        }
        {
            boolean theMeteorologicalData;
            theMeteorologicalData = this.isMeteorologicalData();
            strategy.appendField(locator, this, "meteorologicalData", buffer, theMeteorologicalData);
        }
        {
            // A null calendar is handed to the strategy as is; how null is rendered is left to the
            // strategy.
            XMLGregorianCalendar theMeteorologicalDataTime;
            theMeteorologicalDataTime = this.getMeteorologicalDataTime();
            strategy.appendField(locator, this, "meteorologicalDataTime", buffer, theMeteorologicalDataTime);
        }
        {
            GunState theState;
            theState = this.getState();
            strategy.appendField(locator, this, "state", buffer, theState);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            strategy.appendField(locator, this, "lastModified", buffer, theLastModified);
        }
        {
            AmmunitionState theAmmunitionState;
            theAmmunitionState = this.getAmmunitionState();
            strategy.appendField(locator, this, "ammunitionState", buffer, theAmmunitionState);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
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
        // Returns the same buffer it received, so append and callers can chain further writes onto
        // it.
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also returns false when object is null, so the identity check below
        // never sees null.
        if (!(object instanceof GunStatus)) {
            return false;
        }
        // Short-circuits comparison with itself without walking any fields.
        if (this == object) {
            return true;
        }
        // The cast is safe after the instanceof test; a subclass instance also passes that test
        // and is compared on these eleven fields only.
        final GunStatus that = ((GunStatus) object);
        {
            int lhsAccuracy;
            lhsAccuracy = this.getAccuracy();
            int rhsAccuracy;
            rhsAccuracy = that.getAccuracy();
            // Each property locator carries the field name and value, so a strategy that reports
            // or traces mismatches can name the field that differed.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "accuracy", lhsAccuracy), LocatorUtils.property(thatLocator, "accuracy", rhsAccuracy), lhsAccuracy, rhsAccuracy)) {
                return false;
            }
        }
        {
            boolean lhsGunLayingSystem;
            lhsGunLayingSystem = this.isGunLayingSystem();
            boolean rhsGunLayingSystem;
            rhsGunLayingSystem = that.isGunLayingSystem();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "gunLayingSystem", lhsGunLayingSystem), LocatorUtils.property(thatLocator, "gunLayingSystem", rhsGunLayingSystem), lhsGunLayingSystem, rhsGunLayingSystem)) {
                return false;
            }
        }
        {
            boolean lhsMuzzleVelocityRadar;
            lhsMuzzleVelocityRadar = this.isMuzzleVelocityRadar();
            boolean rhsMuzzleVelocityRadar;
            rhsMuzzleVelocityRadar = that.isMuzzleVelocityRadar();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "muzzleVelocityRadar", lhsMuzzleVelocityRadar), LocatorUtils.property(thatLocator, "muzzleVelocityRadar", rhsMuzzleVelocityRadar), lhsMuzzleVelocityRadar, rhsMuzzleVelocityRadar)) {
                return false;
            }
        }
        {
            boolean lhsMeteorologicalData;
            lhsMeteorologicalData = this.isMeteorologicalData();
            boolean rhsMeteorologicalData;
            rhsMeteorologicalData = that.isMeteorologicalData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "meteorologicalData", lhsMeteorologicalData), LocatorUtils.property(thatLocator, "meteorologicalData", rhsMeteorologicalData), lhsMeteorologicalData, rhsMeteorologicalData)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsMeteorologicalDataTime;
            lhsMeteorologicalDataTime = this.getMeteorologicalDataTime();
            XMLGregorianCalendar rhsMeteorologicalDataTime;
            rhsMeteorologicalDataTime = that.getMeteorologicalDataTime();
            // The strategy gets both calendars, either of which may be null; the first field that
            // compares unequal ends the method with false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "meteorologicalDataTime", lhsMeteorologicalDataTime), LocatorUtils.property(thatLocator, "meteorologicalDataTime", rhsMeteorologicalDataTime), lhsMeteorologicalDataTime, rhsMeteorologicalDataTime)) {
                return false;
            }
        }
        {
            GunState lhsState;
            lhsState = this.getState();
            GunState rhsState;
            rhsState = that.getState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "state", lhsState), LocatorUtils.property(thatLocator, "state", rhsState), lhsState, rhsState)) {
                return false;
            }
        }
        {
            long lhsLastModified;
            lhsLastModified = this.getLastModified();
            long rhsLastModified;
            rhsLastModified = that.getLastModified();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lastModified", lhsLastModified), LocatorUtils.property(thatLocator, "lastModified", rhsLastModified), lhsLastModified, rhsLastModified)) {
                return false;
            }
        }
        {
            AmmunitionState lhsAmmunitionState;
            lhsAmmunitionState = this.getAmmunitionState();
            AmmunitionState rhsAmmunitionState;
            rhsAmmunitionState = that.getAmmunitionState();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ammunitionState", lhsAmmunitionState), LocatorUtils.property(thatLocator, "ammunitionState", rhsAmmunitionState), lhsAmmunitionState, rhsAmmunitionState)) {
                return false;
            }
        }
        {
            ArrayOfCustomAttributes lhsCustomAttributes;
            lhsCustomAttributes = this.getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes;
            rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes), LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes), lhsCustomAttributes, rhsCustomAttributes)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            // Byte arrays are handed to the strategy rather than compared with ==, so equal
            // content in two different arrays can count as equal, depending on the strategy.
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
        // Reached only when all eleven fields passed; any new field must be added here and to
        // hashCode so equal objects keep equal hash codes.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB equals strategy so that plain equals and the locator overload
        // compare in the same way.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The running hash starts at 1, and each field folds its value into it in turn.
        int currentHashCode = 1;
        {
            int theAccuracy;
            theAccuracy = this.getAccuracy();
            // Each call takes the previous running hash and returns the new one, so the result
            // depends on field order; moving a block changes every hash value produced.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "accuracy", theAccuracy), currentHashCode, theAccuracy);
        }
        {
            boolean theGunLayingSystem;
            theGunLayingSystem = this.isGunLayingSystem();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "gunLayingSystem", theGunLayingSystem), currentHashCode, theGunLayingSystem);
        }
        {
            boolean theMuzzleVelocityRadar;
            theMuzzleVelocityRadar = this.isMuzzleVelocityRadar();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "muzzleVelocityRadar", theMuzzleVelocityRadar), currentHashCode, theMuzzleVelocityRadar);
        }
        {
            boolean theMeteorologicalData;
            theMeteorologicalData = this.isMeteorologicalData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "meteorologicalData", theMeteorologicalData), currentHashCode, theMeteorologicalData);
        }
        {
            XMLGregorianCalendar theMeteorologicalDataTime;
            theMeteorologicalDataTime = this.getMeteorologicalDataTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "meteorologicalDataTime", theMeteorologicalDataTime), currentHashCode, theMeteorologicalDataTime);
        }
        {
            GunState theState;
            theState = this.getState();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "state", theState), currentHashCode, theState);
        }
        {
            long theLastModified;
            theLastModified = this.getLastModified();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "lastModified", theLastModified), currentHashCode, theLastModified);
        }
        {
            AmmunitionState theAmmunitionState;
            theAmmunitionState = this.getAmmunitionState();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ammunitionState", theAmmunitionState), currentHashCode, theAmmunitionState);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            // Passes the array itself so the strategy can hash its content, to match how equals
            // compares extraData.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        // Covers the same eleven fields as equals, which keeps the equals and hashCode contract
        // when both use matching strategies.
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        // Uses the shared JAXB hash strategy with a null root locator, mirroring equals(Object).
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Passes a fresh instance as the target, so copyTo never takes its create-on-null branch
        // here and the result is always a GunStatus.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        // Supplies the default JAXB copy strategy and a null root locator, then copies into the
        // given target.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target makes a fresh instance; otherwise the caller's object is filled in place.
        final Object draftCopy = (target == null ? createNewInstance() : target);
        // When the target is not a GunStatus, nothing is copied and the target is returned
        // unchanged; for example, passing a String returns that same String.
        if (draftCopy instanceof GunStatus) {
            final GunStatus copy = ((GunStatus) draftCopy);
            {
                int sourceAccuracy;
                sourceAccuracy = this.getAccuracy();
                int copyAccuracy;
                // Primitives go through the strategy as well, to keep every field on one path; for
                // an int the copy is simply the same value, for example 5 stays 5.
                copyAccuracy = (strategy.copy(LocatorUtils.property(locator, "accuracy", sourceAccuracy), sourceAccuracy));
                copy.setAccuracy(copyAccuracy);
            }
            {
                boolean sourceGunLayingSystem;
                sourceGunLayingSystem = this.isGunLayingSystem();
                boolean copyGunLayingSystem;
                copyGunLayingSystem = (strategy.copy(LocatorUtils.property(locator, "gunLayingSystem", sourceGunLayingSystem), sourceGunLayingSystem));
                copy.setGunLayingSystem(copyGunLayingSystem);
            }
            {
                boolean sourceMuzzleVelocityRadar;
                sourceMuzzleVelocityRadar = this.isMuzzleVelocityRadar();
                boolean copyMuzzleVelocityRadar;
                copyMuzzleVelocityRadar = (strategy.copy(LocatorUtils.property(locator, "muzzleVelocityRadar", sourceMuzzleVelocityRadar), sourceMuzzleVelocityRadar));
                copy.setMuzzleVelocityRadar(copyMuzzleVelocityRadar);
            }
            {
                boolean sourceMeteorologicalData;
                sourceMeteorologicalData = this.isMeteorologicalData();
                boolean copyMeteorologicalData;
                copyMeteorologicalData = (strategy.copy(LocatorUtils.property(locator, "meteorologicalData", sourceMeteorologicalData), sourceMeteorologicalData));
                copy.setMeteorologicalData(copyMeteorologicalData);
            }
            // Reads the field directly to test for null, then copies through the strategy only
            // when there is a value; the result is cast back because the strategy returns Object.
            if (this.meteorologicalDataTime != null) {
                XMLGregorianCalendar sourceMeteorologicalDataTime;
                sourceMeteorologicalDataTime = this.getMeteorologicalDataTime();
                XMLGregorianCalendar copyMeteorologicalDataTime;
                copyMeteorologicalDataTime = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "meteorologicalDataTime", sourceMeteorologicalDataTime), sourceMeteorologicalDataTime));
                copy.setMeteorologicalDataTime(copyMeteorologicalDataTime);
            } else {
                // Writes null directly instead of calling the setter, which clears a value that a
                // reused target already held; for example, a target whose calendar was set ends
                // with null when this source has none.
                copy.meteorologicalDataTime = null;
            }
            if (this.state != null) {
                GunState sourceState;
                sourceState = this.getState();
                GunState copyState;
                copyState = ((GunState) strategy.copy(LocatorUtils.property(locator, "state", sourceState), sourceState));
                copy.setState(copyState);
            } else {
                copy.state = null;
            }
            {
                long sourceLastModified;
                sourceLastModified = this.getLastModified();
                long copyLastModified;
                copyLastModified = (strategy.copy(LocatorUtils.property(locator, "lastModified", sourceLastModified), sourceLastModified));
                copy.setLastModified(copyLastModified);
            }
            if (this.ammunitionState != null) {
                AmmunitionState sourceAmmunitionState;
                sourceAmmunitionState = this.getAmmunitionState();
                AmmunitionState copyAmmunitionState;
                copyAmmunitionState = ((AmmunitionState) strategy.copy(LocatorUtils.property(locator, "ammunitionState", sourceAmmunitionState), sourceAmmunitionState));
                copy.setAmmunitionState(copyAmmunitionState);
            } else {
                copy.ammunitionState = null;
            }
            if (this.customAttributes != null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes;
                copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            // The array goes through the strategy, which decides whether the copy shares the
            // source array or gets its own.
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData;
                copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension;
                copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the filled target, or the new instance when the caller passed null; in both
        // cases the caller receives the object that was written to.
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Gives clone and copyTo a blank instance of this class with every field at its Java
        // default.
        return new GunStatus();
    }

}
