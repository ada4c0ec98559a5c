/*
 * Holds eight properties of the IEDAttributes schema type, bound to XML by JAXB through its
 * fields, and gives them value semantics through the jaxb2-basics strategy interfaces. toString,
 * equals, hashCode and copyTo each walk the same eight properties in propOrder sequence. Each
 * value is handed to a pluggable strategy together with an ObjectLocator that names the property.
 * The no-argument forms plug in the JAXB strategy singletons and a null root locator. clone and
 * copyTo both get fresh objects from createNewInstance, so a subclass that overrides it gets
 * copies of its own type.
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
 * JAXB reads and writes the fields directly, so unmarshalling does not pass through the setters.
 * propOrder fixes the order of the child elements when marshalling, and a field added here must
 * also be listed there and walked in each of the text, equality, hash and copy methods below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IEDAttributes", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
        "intendedOutcome",
        "emplacement",
        "employmentMethod",
        "vehiclePlacement",
        "suicide",
        "useSequence",
        "extraData",
        "extension"
})
public class IEDAttributes implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serial version; changing it makes instances serialized under the old value fail to
    // deserialize.
    private final static long serialVersionUID = 100L;
    // Any property may be null, meaning it is unset; the copy walk handles null explicitly, while
    // the text, equality and hash walks pass nulls on to their strategy.
    @XmlElement(name = "IntendedOutcome", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected IntendedOutcome intendedOutcome;
    @XmlElement(name = "Emplacement", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Emplacement emplacement;
    @XmlElement(name = "EmploymentMethod", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected EmploymentMethod employmentMethod;
    @XmlElement(name = "VehiclePlacement", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected VehiclePlacement vehiclePlacement;
    @XmlElement(name = "Suicide", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected Suicide suicide;
    @XmlElement(name = "UseSequence", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected UseSequence useSequence;
    // Raw bytes with no structure known to this class. The constructor, setter and getter keep the
    // array by reference without copying it, so changes a caller makes to the array show in this
    // object.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     */
    public IEDAttributes() {
        // Leaves every property null; createNewInstance relies on this to produce empty objects
        // for copies.
        super();
    }

    /**
     * Fully loaded constructor
     */
    public IEDAttributes(final IntendedOutcome intendedOutcome, final Emplacement emplacement, final EmploymentMethod employmentMethod, final VehiclePlacement vehiclePlacement, final Suicide suicide, final UseSequence useSequence, final byte[] extraData, final ExtensionPoint extension) {
        super();
        // Stores each argument as given without checks, so any may be null and extraData keeps the
        // caller's array.
        this.intendedOutcome = intendedOutcome;
        this.emplacement = emplacement;
        this.employmentMethod = employmentMethod;
        this.vehiclePlacement = vehiclePlacement;
        this.suicide = suicide;
        this.useSequence = useSequence;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the intendedOutcome property.
     *
     * @return possible object is {@link IntendedOutcome }
     */
    public IntendedOutcome getIntendedOutcome() {
        return intendedOutcome;
    }

    /**
     * Sets the value of the intendedOutcome property.
     *
     * @param value allowed object is {@link IntendedOutcome }
     */
    public void setIntendedOutcome(IntendedOutcome value) {
        this.intendedOutcome = value;
    }

    /**
     * Gets the value of the emplacement property.
     *
     * @return possible object is {@link Emplacement }
     */
    public Emplacement getEmplacement() {
        return emplacement;
    }

    /**
     * Sets the value of the emplacement property.
     *
     * @param value allowed object is {@link Emplacement }
     */
    public void setEmplacement(Emplacement value) {
        this.emplacement = value;
    }

    /**
     * Gets the value of the employmentMethod property.
     *
     * @return possible object is {@link EmploymentMethod }
     */
    public EmploymentMethod getEmploymentMethod() {
        return employmentMethod;
    }

    /**
     * Sets the value of the employmentMethod property.
     *
     * @param value allowed object is {@link EmploymentMethod }
     */
    public void setEmploymentMethod(EmploymentMethod value) {
        this.employmentMethod = value;
    }

    /**
     * Gets the value of the vehiclePlacement property.
     *
     * @return possible object is {@link VehiclePlacement }
     */
    public VehiclePlacement getVehiclePlacement() {
        return vehiclePlacement;
    }

    /**
     * Sets the value of the vehiclePlacement property.
     *
     * @param value allowed object is {@link VehiclePlacement }
     */
    public void setVehiclePlacement(VehiclePlacement value) {
        this.vehiclePlacement = value;
    }

    /**
     * Gets the value of the suicide property.
     *
     * @return possible object is {@link Suicide }
     */
    public Suicide getSuicide() {
        return suicide;
    }

    /**
     * Sets the value of the suicide property.
     *
     * @param value allowed object is {@link Suicide }
     */
    public void setSuicide(Suicide value) {
        this.suicide = value;
    }

    /**
     * Gets the value of the useSequence property.
     *
     * @return possible object is {@link UseSequence }
     */
    public UseSequence getUseSequence() {
        return useSequence;
    }

    /**
     * Sets the value of the useSequence property.
     *
     * @param value allowed object is {@link UseSequence }
     */
    public void setUseSequence(UseSequence value) {
        this.useSequence = value;
    }

    /**
     * Gets the value of the extraData property.
     *
     * @return possible object is {@link byte[] }
     */
    public byte[] getExtraData() {
        // Returns the stored array itself, so writing into it changes this object.
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     *
     * @param value allowed object is {@link byte[] }
     */
    public void setExtraData(byte[] value) {
        // Keeps the reference; passing null clears the property.
        this.extraData = (value);
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is {@link ExtensionPoint }
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is {@link ExtensionPoint }
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    public String toString() {
        // Uses the shared JAXB text strategy and a null locator, which marks this object as the
        // root of the walk.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        this.append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Writes the start marker, then the properties, then the end marker into the caller's
        // buffer, and returns that same buffer so output can be chained onto one StringBuilder.
        strategy.appendStart(locator, this, buffer);
        this.appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Properties are written in propOrder sequence, each under its field name, with null
            // values handed to the strategy unchanged.
            IntendedOutcome theIntendedOutcome;
            theIntendedOutcome = this.getIntendedOutcome();
            strategy.appendField(locator, this, "intendedOutcome", buffer, theIntendedOutcome);
        }
        {
            Emplacement theEmplacement;
            theEmplacement = this.getEmplacement();
            strategy.appendField(locator, this, "emplacement", buffer, theEmplacement);
        }
        {
            EmploymentMethod theEmploymentMethod;
            theEmploymentMethod = this.getEmploymentMethod();
            strategy.appendField(locator, this, "employmentMethod", buffer, theEmploymentMethod);
        }
        {
            VehiclePlacement theVehiclePlacement;
            theVehiclePlacement = this.getVehiclePlacement();
            strategy.appendField(locator, this, "vehiclePlacement", buffer, theVehiclePlacement);
        }
        {
            Suicide theSuicide;
            theSuicide = this.getSuicide();
            strategy.appendField(locator, this, "suicide", buffer, theSuicide);
        }
        {
            UseSequence theUseSequence;
            theUseSequence = this.getUseSequence();
            strategy.appendField(locator, this, "useSequence", buffer, theUseSequence);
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

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Fails for null and for any object that is not an IEDAttributes; a subclass instance
        // passes this test and is then compared on these eight properties alone.
        if (!(object instanceof IEDAttributes))
            return false;
        // Identity shortcut, placed after the type test, which has already rejected null.
        if (this == object) {
            return true;
        }
        final IEDAttributes that = ((IEDAttributes) object);
        {
            // Each block compares one property through the strategy, wrapping both sides in
            // locators that name the property, and returns false at the first mismatch so later
            // properties are not read. Example: two objects that differ only in emplacement stop
            // at the second block.
            IntendedOutcome lhsIntendedOutcome;
            lhsIntendedOutcome = this.getIntendedOutcome();
            IntendedOutcome rhsIntendedOutcome;
            rhsIntendedOutcome = that.getIntendedOutcome();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "intendedOutcome", lhsIntendedOutcome), LocatorUtils.property(thatLocator, "intendedOutcome", rhsIntendedOutcome), lhsIntendedOutcome, rhsIntendedOutcome)) {
                return false;
            }
        }
        {
            Emplacement lhsEmplacement;
            lhsEmplacement = this.getEmplacement();
            Emplacement rhsEmplacement;
            rhsEmplacement = that.getEmplacement();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "emplacement", lhsEmplacement), LocatorUtils.property(thatLocator, "emplacement", rhsEmplacement), lhsEmplacement, rhsEmplacement)) {
                return false;
            }
        }
        {
            EmploymentMethod lhsEmploymentMethod;
            lhsEmploymentMethod = this.getEmploymentMethod();
            EmploymentMethod rhsEmploymentMethod;
            rhsEmploymentMethod = that.getEmploymentMethod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "employmentMethod", lhsEmploymentMethod), LocatorUtils.property(thatLocator, "employmentMethod", rhsEmploymentMethod), lhsEmploymentMethod, rhsEmploymentMethod)) {
                return false;
            }
        }
        {
            VehiclePlacement lhsVehiclePlacement;
            lhsVehiclePlacement = this.getVehiclePlacement();
            VehiclePlacement rhsVehiclePlacement;
            rhsVehiclePlacement = that.getVehiclePlacement();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "vehiclePlacement", lhsVehiclePlacement), LocatorUtils.property(thatLocator, "vehiclePlacement", rhsVehiclePlacement), lhsVehiclePlacement, rhsVehiclePlacement)) {
                return false;
            }
        }
        {
            Suicide lhsSuicide;
            lhsSuicide = this.getSuicide();
            Suicide rhsSuicide;
            rhsSuicide = that.getSuicide();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "suicide", lhsSuicide), LocatorUtils.property(thatLocator, "suicide", rhsSuicide), lhsSuicide, rhsSuicide)) {
                return false;
            }
        }
        {
            UseSequence lhsUseSequence;
            lhsUseSequence = this.getUseSequence();
            UseSequence rhsUseSequence;
            rhsUseSequence = that.getUseSequence();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useSequence", lhsUseSequence), LocatorUtils.property(thatLocator, "useSequence", rhsUseSequence), lhsUseSequence, rhsUseSequence)) {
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
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // Reached only when all eight properties matched.
        return true;
    }

    public boolean equals(Object object) {
        // Uses the shared JAXB equality strategy with null root locators; hashCode below uses the
        // JAXB hash strategy over the same eight properties in the same order.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds each property into the running value in propOrder sequence. The
        // strategy receives the previous value each time, so reordering these blocks changes the
        // resulting hash codes.
        int currentHashCode = 1;
        {
            IntendedOutcome theIntendedOutcome;
            theIntendedOutcome = this.getIntendedOutcome();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "intendedOutcome", theIntendedOutcome), currentHashCode, theIntendedOutcome);
        }
        {
            Emplacement theEmplacement;
            theEmplacement = this.getEmplacement();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "emplacement", theEmplacement), currentHashCode, theEmplacement);
        }
        {
            EmploymentMethod theEmploymentMethod;
            theEmploymentMethod = this.getEmploymentMethod();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "employmentMethod", theEmploymentMethod), currentHashCode, theEmploymentMethod);
        }
        {
            VehiclePlacement theVehiclePlacement;
            theVehiclePlacement = this.getVehiclePlacement();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "vehiclePlacement", theVehiclePlacement), currentHashCode, theVehiclePlacement);
        }
        {
            Suicide theSuicide;
            theSuicide = this.getSuicide();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "suicide", theSuicide), currentHashCode, theSuicide);
        }
        {
            UseSequence theUseSequence;
            theUseSequence = this.getUseSequence();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "useSequence", theUseSequence), currentHashCode, theUseSequence);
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
        // Uses the shared JAXB hash strategy and a null root locator, matching the no-argument
        // equals.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Builds the copy through createNewInstance and copyTo instead of Object.clone, so no
        // CloneNotSupportedException can arise and every property goes through the JAXB copy
        // strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the shared JAXB copy strategy with a null root locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance; otherwise the caller's object is filled in place
        // and returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // A target that is not an IEDAttributes is returned untouched, with nothing copied.
        if (draftCopy instanceof IEDAttributes) {
            final IEDAttributes copy = ((IEDAttributes) draftCopy);
            // Each non-null property is copied through the strategy and stored with its setter. A
            // null property is written straight to the target's field, so a reused target loses
            // any value it held there. Example: copying an object whose emplacement is null onto a
            // target that has an emplacement leaves the target's emplacement null.
            if (this.intendedOutcome != null) {
                IntendedOutcome sourceIntendedOutcome;
                sourceIntendedOutcome = this.getIntendedOutcome();
                IntendedOutcome copyIntendedOutcome = ((IntendedOutcome) strategy.copy(LocatorUtils.property(locator, "intendedOutcome", sourceIntendedOutcome), sourceIntendedOutcome));
                copy.setIntendedOutcome(copyIntendedOutcome);
            } else {
                copy.intendedOutcome = null;
            }
            if (this.emplacement != null) {
                Emplacement sourceEmplacement;
                sourceEmplacement = this.getEmplacement();
                Emplacement copyEmplacement = ((Emplacement) strategy.copy(LocatorUtils.property(locator, "emplacement", sourceEmplacement), sourceEmplacement));
                copy.setEmplacement(copyEmplacement);
            } else {
                copy.emplacement = null;
            }
            if (this.employmentMethod != null) {
                EmploymentMethod sourceEmploymentMethod;
                sourceEmploymentMethod = this.getEmploymentMethod();
                EmploymentMethod copyEmploymentMethod = ((EmploymentMethod) strategy.copy(LocatorUtils.property(locator, "employmentMethod", sourceEmploymentMethod), sourceEmploymentMethod));
                copy.setEmploymentMethod(copyEmploymentMethod);
            } else {
                copy.employmentMethod = null;
            }
            if (this.vehiclePlacement != null) {
                VehiclePlacement sourceVehiclePlacement;
                sourceVehiclePlacement = this.getVehiclePlacement();
                VehiclePlacement copyVehiclePlacement = ((VehiclePlacement) strategy.copy(LocatorUtils.property(locator, "vehiclePlacement", sourceVehiclePlacement), sourceVehiclePlacement));
                copy.setVehiclePlacement(copyVehiclePlacement);
            } else {
                copy.vehiclePlacement = null;
            }
            if (this.suicide != null) {
                Suicide sourceSuicide;
                sourceSuicide = this.getSuicide();
                Suicide copySuicide = ((Suicide) strategy.copy(LocatorUtils.property(locator, "suicide", sourceSuicide), sourceSuicide));
                copy.setSuicide(copySuicide);
            } else {
                copy.suicide = null;
            }
            if (this.useSequence != null) {
                UseSequence sourceUseSequence;
                sourceUseSequence = this.getUseSequence();
                UseSequence copyUseSequence = ((UseSequence) strategy.copy(LocatorUtils.property(locator, "useSequence", sourceUseSequence), sourceUseSequence));
                copy.setUseSequence(copyUseSequence);
            } else {
                copy.useSequence = null;
            }
            // The byte array goes through the same strategy as the object properties, and the
            // target holds whatever array the strategy returns.
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData((copyExtraData));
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
        // Either the caller's target or the new instance, now filled from this object.
        return draftCopy;
    }

    public Object createNewInstance() {
        // Returns an empty object with every property null, which copyTo then fills.
        return new IEDAttributes();
    }

}
