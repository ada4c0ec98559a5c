/*
 * Holds one XML complex type that JAXB maps field by field: eight optional child elements,
 * marshalled in the order listed in propOrder, with the last one nesting a SymbolExtensionPoint7.
 * Plain getters and setters read and write the fields directly, and the constructors fill them.
 * Value equality, hashing, string rendering and copying are handed to jaxb2-commons strategy
 * objects. Each of those methods walks the same eight properties in the same order, passing an
 * ObjectLocator path built from the property name. Cloning goes through createNewInstance followed
 * by copyTo, so an object is never duplicated with Object.clone.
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
 * <p>Java class for SymbolExtensionPoint6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SymbolExtensionPoint6", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "updatedLocation",
    "weaponType",
    "rangeFanCircular",
    "rangeFanSector",
    "direction",
    "quantity",
    "extraData",
    "extension"
})
public class SymbolExtensionPoint6 implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed at 100 so that Java serialization can read streams written by other builds of this
    // class; changing it makes older serialized instances fail to deserialize.
    private final static long serialVersionUID = 100L;
    // FIELD access makes JAXB read and write these annotated fields directly rather than going
    // through the getters and setters. A field left null is omitted from the marshalled XML.
    @XmlElement(name = "UpdatedLocation", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Location updatedLocation;
    @XmlElement(name = "WeaponType", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String weaponType;
    @XmlElement(name = "RangeFanCircular", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected RangeFanCircular rangeFanCircular;
    @XmlElement(name = "RangeFanSector", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected RangeFanSector rangeFanSector;
    // Direction and quantity are boxed Double rather than double, so an absent element (null)
    // stays distinct from an explicit 0.0.
    @XmlElement(name = "Direction", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double direction;
    @XmlElement(name = "Quantity", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Double quantity;
    // JAXB maps a byte[] field to base64-encoded element content by default. The array is held by
    // reference, not owned exclusively.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    // Nests the next extension level, so the chain of extension points can go deeper without
    // changing this class's other elements.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected SymbolExtensionPoint7 extension;

    // JAXB needs this no-argument constructor to create instances while unmarshalling, and
    // createNewInstance uses it too; every field starts as null.
    public SymbolExtensionPoint6() {
        super();
    }

    // Stores each argument exactly as given, with no null checks and no defensive copies, so the
    // caller and this object share the extraData array and any mutable nested objects.
    public SymbolExtensionPoint6(final Location updatedLocation, final String weaponType, final RangeFanCircular rangeFanCircular, final RangeFanSector rangeFanSector, final Double direction, final Double quantity, final byte[] extraData, final SymbolExtensionPoint7 extension) {
        super();
        this.updatedLocation = updatedLocation;
        this.weaponType = weaponType;
        this.rangeFanCircular = rangeFanCircular;
        this.rangeFanSector = rangeFanSector;
        this.direction = direction;
        this.quantity = quantity;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the updatedLocation property.
     */
    public Location getUpdatedLocation() {
        return updatedLocation;
    }

    /**
     * Sets the value of the updatedLocation property.
     */
    public void setUpdatedLocation(Location value) {
        this.updatedLocation = value;
    }

    /**
     * Gets the value of the weaponType property.
     */
    public String getWeaponType() {
        return weaponType;
    }

    /**
     * Sets the value of the weaponType property.
     */
    public void setWeaponType(String value) {
        this.weaponType = value;
    }

    /**
     * Gets the value of the rangeFanCircular property.
     */
    public RangeFanCircular getRangeFanCircular() {
        return rangeFanCircular;
    }

    /**
     * Sets the value of the rangeFanCircular property.
     */
    public void setRangeFanCircular(RangeFanCircular value) {
        this.rangeFanCircular = value;
    }

    /**
     * Gets the value of the rangeFanSector property.
     */
    public RangeFanSector getRangeFanSector() {
        return rangeFanSector;
    }

    /**
     * Sets the value of the rangeFanSector property.
     */
    public void setRangeFanSector(RangeFanSector value) {
        this.rangeFanSector = value;
    }

    /**
     * Gets the value of the direction property.
     */
    public Double getDirection() {
        return direction;
    }

    /**
     * Sets the value of the direction property.
     */
    public void setDirection(Double value) {
        this.direction = value;
    }

    /**
     * Gets the value of the quantity property.
     */
    public Double getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     */
    public void setQuantity(Double value) {
        this.quantity = value;
    }

    /**
     * Gets the value of the extraData property.
     */
    public byte[] getExtraData() {
        // Returns the internal array itself, so writing into the returned array changes this
        // object's state and its equals and hashCode results.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     */
    public void setExtraData(byte[] value) {
        // Keeps the caller's array reference rather than a copy; null clears the element.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     */
    public SymbolExtensionPoint7 getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     */
    public void setExtension(SymbolExtensionPoint7 value) {
        this.extension = value;
    }

    // Renders with the shared JAXBToStringStrategy and a null locator, so this object is treated
    // as the root of the rendered path.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // The strategy writes opening and closing markers around the fields. A parent object that
    // implements ToString can call this with its own locator to nest this object's text inside its
    // own.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Fields are appended in propOrder order, and null values are passed to the strategy as they
    // are, so it decides how absent properties appear. The single buffer is filled in place and
    // also returned, so calls can be chained.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Location theUpdatedLocation;
            theUpdatedLocation = this.getUpdatedLocation();
            strategy.appendField(locator, this, "updatedLocation", buffer, theUpdatedLocation);
        }
        {
            String theWeaponType;
            theWeaponType = this.getWeaponType();
            strategy.appendField(locator, this, "weaponType", buffer, theWeaponType);
        }
        {
            RangeFanCircular theRangeFanCircular;
            theRangeFanCircular = this.getRangeFanCircular();
            strategy.appendField(locator, this, "rangeFanCircular", buffer, theRangeFanCircular);
        }
        {
            RangeFanSector theRangeFanSector;
            theRangeFanSector = this.getRangeFanSector();
            strategy.appendField(locator, this, "rangeFanSector", buffer, theRangeFanSector);
        }
        {
            Double theDirection;
            theDirection = this.getDirection();
            strategy.appendField(locator, this, "direction", buffer, theDirection);
        }
        {
            Double theQuantity;
            theQuantity = this.getQuantity();
            strategy.appendField(locator, this, "quantity", buffer, theQuantity);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            SymbolExtensionPoint7 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test comes first, so null and objects of other types give false before any
    // field is read; identical references then short-circuit to true. After that the properties
    // are compared one by one and the method returns false at the first mismatch. For example, two
    // objects that differ only in quantity, 1.0 against 2.0, pass the first five blocks and fail
    // at the sixth.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof SymbolExtensionPoint6)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final SymbolExtensionPoint6 that = ((SymbolExtensionPoint6) object);
        {
            Location lhsUpdatedLocation;
            lhsUpdatedLocation = this.getUpdatedLocation();
            Location rhsUpdatedLocation;
            rhsUpdatedLocation = that.getUpdatedLocation();
            // Each side gets its own locator path for the property, letting the strategy report or
            // trace where in the object tree a comparison was made.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "updatedLocation", lhsUpdatedLocation), LocatorUtils.property(thatLocator, "updatedLocation", rhsUpdatedLocation), lhsUpdatedLocation, rhsUpdatedLocation)) {
                return false;
            }
        }
        {
            String lhsWeaponType;
            lhsWeaponType = this.getWeaponType();
            String rhsWeaponType;
            rhsWeaponType = that.getWeaponType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "weaponType", lhsWeaponType), LocatorUtils.property(thatLocator, "weaponType", rhsWeaponType), lhsWeaponType, rhsWeaponType)) {
                return false;
            }
        }
        {
            RangeFanCircular lhsRangeFanCircular;
            lhsRangeFanCircular = this.getRangeFanCircular();
            RangeFanCircular rhsRangeFanCircular;
            rhsRangeFanCircular = that.getRangeFanCircular();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rangeFanCircular", lhsRangeFanCircular), LocatorUtils.property(thatLocator, "rangeFanCircular", rhsRangeFanCircular), lhsRangeFanCircular, rhsRangeFanCircular)) {
                return false;
            }
        }
        {
            RangeFanSector lhsRangeFanSector;
            lhsRangeFanSector = this.getRangeFanSector();
            RangeFanSector rhsRangeFanSector;
            rhsRangeFanSector = that.getRangeFanSector();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "rangeFanSector", lhsRangeFanSector), LocatorUtils.property(thatLocator, "rangeFanSector", rhsRangeFanSector), lhsRangeFanSector, rhsRangeFanSector)) {
                return false;
            }
        }
        {
            Double lhsDirection;
            lhsDirection = this.getDirection();
            Double rhsDirection;
            rhsDirection = that.getDirection();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "direction", lhsDirection), LocatorUtils.property(thatLocator, "direction", rhsDirection), lhsDirection, rhsDirection)) {
                return false;
            }
        }
        {
            Double lhsQuantity;
            lhsQuantity = this.getQuantity();
            Double rhsQuantity;
            rhsQuantity = that.getQuantity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "quantity", lhsQuantity), LocatorUtils.property(thatLocator, "quantity", rhsQuantity), lhsQuantity, rhsQuantity)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
                return false;
            }
        }
        {
            SymbolExtensionPoint7 lhsExtension;
            lhsExtension = this.getExtension();
            SymbolExtensionPoint7 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when all eight property comparisons have passed.
        return true;
    }

    // Uses JAXBEqualsStrategy with null root locators. This pairs with hashCode(), which walks the
    // same eight properties with JAXBHashCodeStrategy, so two objects equal here produce equal
    // hash codes, provided the two strategies are consistent.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and feeds the running value into the strategy for each property in turn, so
    // the result depends on property order. Reordering these blocks changes every hash value even
    // when the data is the same.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Location theUpdatedLocation;
            theUpdatedLocation = this.getUpdatedLocation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "updatedLocation", theUpdatedLocation), currentHashCode, theUpdatedLocation);
        }
        {
            String theWeaponType;
            theWeaponType = this.getWeaponType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "weaponType", theWeaponType), currentHashCode, theWeaponType);
        }
        {
            RangeFanCircular theRangeFanCircular;
            theRangeFanCircular = this.getRangeFanCircular();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rangeFanCircular", theRangeFanCircular), currentHashCode, theRangeFanCircular);
        }
        {
            RangeFanSector theRangeFanSector;
            theRangeFanSector = this.getRangeFanSector();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "rangeFanSector", theRangeFanSector), currentHashCode, theRangeFanSector);
        }
        {
            Double theDirection;
            theDirection = this.getDirection();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "direction", theDirection), currentHashCode, theDirection);
        }
        {
            Double theQuantity;
            theQuantity = this.getQuantity();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "quantity", theQuantity), currentHashCode, theQuantity);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            SymbolExtensionPoint7 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        // Null properties still pass through the strategy, so an object with all fields null
        // hashes to whatever the strategy derives from the seed 1.
        return currentHashCode;
    }

    // Uses the shared JAXBHashCodeStrategy and a null locator to match the behaviour of
    // equals(Object).
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Builds a fresh object through createNewInstance and copies every property into it, without
    // calling super.clone. A subclass that overrides createNewInstance therefore gets clones of
    // its own type.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Copies with the shared JAXBCopyStrategy and a null root locator; the target may be null.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target is replaced by a new instance. A target that is not a SymbolExtensionPoint6 is
    // returned untouched with nothing copied; for example, passing a String returns that same
    // String. Otherwise every property is overwritten on the target.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SymbolExtensionPoint6) {
            final SymbolExtensionPoint6 copy = ((SymbolExtensionPoint6) draftCopy);
            if (this.updatedLocation!= null) {
                Location sourceUpdatedLocation;
                sourceUpdatedLocation = this.getUpdatedLocation();
                // The strategy's general copy method returns Object, so the result is cast back to
                // the property's type before it is passed to the setter.
                Location copyUpdatedLocation = ((Location) strategy.copy(LocatorUtils.property(locator, "updatedLocation", sourceUpdatedLocation), sourceUpdatedLocation));
                copy.setUpdatedLocation(copyUpdatedLocation);
            } else {
                // A null source property clears the target's field directly, so a value the target
                // held before cannot survive the copy.
                copy.updatedLocation = null;
            }
            if (this.weaponType!= null) {
                String sourceWeaponType;
                sourceWeaponType = this.getWeaponType();
                String copyWeaponType = ((String) strategy.copy(LocatorUtils.property(locator, "weaponType", sourceWeaponType), sourceWeaponType));
                copy.setWeaponType(copyWeaponType);
            } else {
                copy.weaponType = null;
            }
            if (this.rangeFanCircular!= null) {
                RangeFanCircular sourceRangeFanCircular;
                sourceRangeFanCircular = this.getRangeFanCircular();
                RangeFanCircular copyRangeFanCircular = ((RangeFanCircular) strategy.copy(LocatorUtils.property(locator, "rangeFanCircular", sourceRangeFanCircular), sourceRangeFanCircular));
                copy.setRangeFanCircular(copyRangeFanCircular);
            } else {
                copy.rangeFanCircular = null;
            }
            if (this.rangeFanSector!= null) {
                RangeFanSector sourceRangeFanSector;
                sourceRangeFanSector = this.getRangeFanSector();
                RangeFanSector copyRangeFanSector = ((RangeFanSector) strategy.copy(LocatorUtils.property(locator, "rangeFanSector", sourceRangeFanSector), sourceRangeFanSector));
                copy.setRangeFanSector(copyRangeFanSector);
            } else {
                copy.rangeFanSector = null;
            }
            if (this.direction!= null) {
                Double sourceDirection;
                sourceDirection = this.getDirection();
                // Boxed Doubles still go through the strategy like the other properties, keeping
                // the copy rules in one place.
                Double copyDirection = ((Double) strategy.copy(LocatorUtils.property(locator, "direction", sourceDirection), sourceDirection));
                copy.setDirection(copyDirection);
            } else {
                copy.direction = null;
            }
            if (this.quantity!= null) {
                Double sourceQuantity;
                sourceQuantity = this.getQuantity();
                Double copyQuantity = ((Double) strategy.copy(LocatorUtils.property(locator, "quantity", sourceQuantity), sourceQuantity));
                copy.setQuantity(copyQuantity);
            } else {
                copy.quantity = null;
            }
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                // No cast is needed here because the strategy has a copy overload typed for byte[]
                // that returns byte[].
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            if (this.extension!= null) {
                SymbolExtensionPoint7 sourceExtension;
                sourceExtension = this.getExtension();
                // The nested extension is copied with the same strategy and locator path, so copy
                // behaviour continues down the extension chain.
                SymbolExtensionPoint7 copyExtension = ((SymbolExtensionPoint7) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the target passed in when it was non-null, or the newly created instance
        // otherwise, so callers can use the return value whether or not they supplied a target.
        return draftCopy;
    }

    // Factory hook for clone and copyTo: it decides the concrete type of a fresh copy, and
    // subclasses override it to produce their own type.
    public Object createNewInstance() {
        return new SymbolExtensionPoint6();
    }

}
