/*
 * Holds one ammunition record as a JAXB-bound bean in the fire-support definition namespace:
 * projectile, fuze, propellant and charge model strings, a fuze mode, rounds and effect
 * sub-records, a calculation flag, custom attributes, opaque bytes and an extension point. JAXB
 * reads and writes the fields directly while marshalling and unmarshalling XML, and application
 * code goes through the getter and setter pairs. The jaxb2-basics methods for text, equality,
 * hashing and copying each walk the same eleven fields in schema order. Each hands every value,
 * with a property locator, to a pluggable strategy. The no-argument entry points pick the JAXB
 * default strategy and start from a null root locator.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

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
 * FIELD access makes JAXB bind the protected fields themselves, so logic added to a getter or
 * setter is bypassed during marshalling and unmarshalling. propOrder fixes the order in which
 * child elements are written and expected in XML, and its entries must name these fields exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GunAmmoFields", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {"projectileModel", "fuzeModel", "propellantModel", "chargeModel", "fuzeMode", "roundsField", "ascaEffect", "useInCalculation", "customAttributes", "extraData", "extension"})
public class GunAmmoFields implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {
    // Serialization compatibility depends on this value: changing it makes previously serialized
    // instances fail to deserialize with an InvalidClassException.
    private final static long serialVersionUID = 400L;
    // Elements marked required and nillable must appear in the XML. A null field is written as an
    // element with xsi:nil set to true rather than being left out.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String projectileModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String fuzeModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String propellantModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String chargeModel;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected FuzeMode fuzeMode;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected FireMissionRoundsFields roundsField;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected FireMissionEffectFields ascaEffect;
    // A primitive boolean has no null state, so this element is neither nillable nor null-checked.
    // An instance built with the no-argument constructor reports false until set.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected boolean useInCalculation;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected ArrayOfCustomAttributes customAttributes;
    // JAXB maps a byte array to base64Binary, so these bytes travel as base64 text inside the
    // element named ExtraData, with a capital E unlike the other fields.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected byte[] extraData;
    // Also bound under a capitalised element name, Extension, which differs from the Java field
    // name used by the locators and toString below.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1")
    protected ExtensionPoint extension;

    // Used by JAXB during unmarshalling and by createNewInstance. Every reference field starts as
    // null and useInCalculation as false.
    public GunAmmoFields() {
        // Nothing to do
    }

    // Assigns each argument as given, with no null checks and no validation. The caller's byte
    // array reference is stored, so later changes the caller makes to that array show through this
    // object.
    public GunAmmoFields(final String projectileModel, final String fuzeModel, final String propellantModel, final String chargeModel, final FuzeMode fuzeMode, final FireMissionRoundsFields roundsField, final FireMissionEffectFields ascaEffect, final boolean useInCalculation, final ArrayOfCustomAttributes customAttributes, final byte[] extraData, final ExtensionPoint extension) {
        this.projectileModel = projectileModel;
        this.fuzeModel = fuzeModel;
        this.propellantModel = propellantModel;
        this.chargeModel = chargeModel;
        this.fuzeMode = fuzeMode;
        this.roundsField = roundsField;
        this.ascaEffect = ascaEffect;
        this.useInCalculation = useInCalculation;
        this.customAttributes = customAttributes;
        this.extraData = extraData;
        this.extension = extension;
    }

    public String getProjectileModel() {
        return projectileModel;
    }

    public void setProjectileModel(String value) {
        this.projectileModel = value;
    }

    public String getFuzeModel() {
        return fuzeModel;
    }

    public void setFuzeModel(String value) {
        this.fuzeModel = value;
    }

    public String getPropellantModel() {
        return propellantModel;
    }

    public void setPropellantModel(String value) {
        this.propellantModel = value;
    }

    public String getChargeModel() {
        return chargeModel;
    }

    public void setChargeModel(String value) {
        this.chargeModel = value;
    }

    public FuzeMode getFuzeMode() {
        return fuzeMode;
    }

    public void setFuzeMode(FuzeMode value) {
        this.fuzeMode = value;
    }

    public FireMissionRoundsFields getRoundsField() {
        return roundsField;
    }

    public void setRoundsField(FireMissionRoundsFields value) {
        this.roundsField = value;
    }

    public FireMissionEffectFields getAscaEffect() {
        return ascaEffect;
    }

    public void setAscaEffect(FireMissionEffectFields value) {
        this.ascaEffect = value;
    }

    public boolean isUseInCalculation() {
        return useInCalculation;
    }

    public void setUseInCalculation(boolean value) {
        this.useInCalculation = value;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes value) {
        this.customAttributes = value;
    }

    // Returns the stored array itself, so a caller that writes into it changes this object's state
    // and its hash code.
    public byte[] getExtraData() {
        return extraData;
    }

    // Keeps the caller's array reference, the same ownership rule as the full constructor.
    public void setExtraData(byte[] value) {
        this.extraData = value;
    }

    public ExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    // Starts from a null root locator, so field paths in the output are relative to this object.
    // The JAXB strategy decides how nested beans, nulls and the byte array are rendered.
    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the eleven fields in the same order as propOrder, each under its Java field name. A
    // field added to the class must be added here, in equals, in hashCode and in copyTo, or those
    // methods silently ignore it.
    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theProjectileModel;
            theProjectileModel = this.getProjectileModel();
            strategy.appendField(locator, this, "projectileModel", buffer, theProjectileModel);
        }
        {
            String theFuzeModel;
            theFuzeModel = this.getFuzeModel();
            strategy.appendField(locator, this, "fuzeModel", buffer, theFuzeModel);
        }
        {
            String thePropellantModel;
            thePropellantModel = this.getPropellantModel();
            strategy.appendField(locator, this, "propellantModel", buffer, thePropellantModel);
        }
        {
            String theChargeModel;
            theChargeModel = this.getChargeModel();
            strategy.appendField(locator, this, "chargeModel", buffer, theChargeModel);
        }
        {
            FuzeMode theFuzeMode;
            theFuzeMode = this.getFuzeMode();
            strategy.appendField(locator, this, "fuzeMode", buffer, theFuzeMode);
        }
        {
            FireMissionRoundsFields theRoundsField;
            theRoundsField = this.getRoundsField();
            strategy.appendField(locator, this, "roundsField", buffer, theRoundsField);
        }
        {
            FireMissionEffectFields theAscaEffect;
            theAscaEffect = this.getAscaEffect();
            strategy.appendField(locator, this, "ascaEffect", buffer, theAscaEffect);
        }
        {
            // The primitive goes through the strategy's boolean overload, so it prints as true or
            // false and never as null.
            boolean theUseInCalculation;
            theUseInCalculation = this.isUseInCalculation();
            strategy.appendField(locator, this, "useInCalculation", buffer, theUseInCalculation);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            // The array is passed whole to the strategy, which chooses how to render its contents.
            // A null array goes through the same call as any other null field.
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

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof GunAmmoFields)) {
            return false;
        }
        // Identity shortcut: the same instance is equal to itself without walking its fields or
        // its nested beans.
        if (this == object) {
            return true;
        }
        // The cast is safe because the instanceof test above has already rejected every other
        // type.
        final GunAmmoFields that = ((GunAmmoFields) object);
        {
            String lhsProjectileModel;
            lhsProjectileModel = this.getProjectileModel();
            String rhsProjectileModel;
            rhsProjectileModel = that.getProjectileModel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "projectileModel", lhsProjectileModel), LocatorUtils.property(thatLocator, "projectileModel", rhsProjectileModel), lhsProjectileModel, rhsProjectileModel)) {
                return false;
            }
        }
        {
            String lhsFuzeModel;
            lhsFuzeModel = this.getFuzeModel();
            String rhsFuzeModel;
            rhsFuzeModel = that.getFuzeModel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzeModel", lhsFuzeModel), LocatorUtils.property(thatLocator, "fuzeModel", rhsFuzeModel), lhsFuzeModel, rhsFuzeModel)) {
                return false;
            }
        }
        {
            String lhsPropellantModel;
            lhsPropellantModel = this.getPropellantModel();
            String rhsPropellantModel;
            rhsPropellantModel = that.getPropellantModel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "propellantModel", lhsPropellantModel), LocatorUtils.property(thatLocator, "propellantModel", rhsPropellantModel), lhsPropellantModel, rhsPropellantModel)) {
                return false;
            }
        }
        {
            String lhsChargeModel;
            lhsChargeModel = this.getChargeModel();
            String rhsChargeModel;
            rhsChargeModel = that.getChargeModel();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "chargeModel", lhsChargeModel), LocatorUtils.property(thatLocator, "chargeModel", rhsChargeModel), lhsChargeModel, rhsChargeModel)) {
                return false;
            }
        }
        {
            FuzeMode lhsFuzeMode;
            lhsFuzeMode = this.getFuzeMode();
            FuzeMode rhsFuzeMode;
            rhsFuzeMode = that.getFuzeMode();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzeMode", lhsFuzeMode), LocatorUtils.property(thatLocator, "fuzeMode", rhsFuzeMode), lhsFuzeMode, rhsFuzeMode)) {
                return false;
            }
        }
        {
            FireMissionRoundsFields lhsRoundsField;
            lhsRoundsField = this.getRoundsField();
            FireMissionRoundsFields rhsRoundsField;
            rhsRoundsField = that.getRoundsField();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "roundsField", lhsRoundsField), LocatorUtils.property(thatLocator, "roundsField", rhsRoundsField), lhsRoundsField, rhsRoundsField)) {
                return false;
            }
        }
        {
            FireMissionEffectFields lhsAscaEffect;
            lhsAscaEffect = this.getAscaEffect();
            FireMissionEffectFields rhsAscaEffect;
            rhsAscaEffect = that.getAscaEffect();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ascaEffect", lhsAscaEffect), LocatorUtils.property(thatLocator, "ascaEffect", rhsAscaEffect), lhsAscaEffect, rhsAscaEffect)) {
                return false;
            }
        }
        {
            // Primitives are compared through the strategy's boolean overload, so there is no null
            // case to handle here.
            boolean lhsUseInCalculation;
            lhsUseInCalculation = this.isUseInCalculation();
            boolean rhsUseInCalculation;
            rhsUseInCalculation = that.isUseInCalculation();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useInCalculation", lhsUseInCalculation), LocatorUtils.property(thatLocator, "useInCalculation", rhsUseInCalculation), lhsUseInCalculation, rhsUseInCalculation)) {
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
            // Both arrays go to the strategy's byte-array overload, which receives the two array
            // references together with their locators.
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
        // Reached only when all eleven field comparisons have passed.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theProjectileModel;
            theProjectileModel = this.getProjectileModel();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "projectileModel", theProjectileModel), currentHashCode, theProjectileModel);
        }
        {
            String theFuzeModel;
            theFuzeModel = this.getFuzeModel();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzeModel", theFuzeModel), currentHashCode, theFuzeModel);
        }
        {
            String thePropellantModel;
            thePropellantModel = this.getPropellantModel();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "propellantModel", thePropellantModel), currentHashCode, thePropellantModel);
        }
        {
            String theChargeModel;
            theChargeModel = this.getChargeModel();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "chargeModel", theChargeModel), currentHashCode, theChargeModel);
        }
        {
            FuzeMode theFuzeMode;
            theFuzeMode = this.getFuzeMode();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzeMode", theFuzeMode), currentHashCode, theFuzeMode);
        }
        {
            FireMissionRoundsFields theRoundsField;
            theRoundsField = this.getRoundsField();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "roundsField", theRoundsField), currentHashCode, theRoundsField);
        }
        {
            FireMissionEffectFields theAscaEffect;
            theAscaEffect = this.getAscaEffect();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ascaEffect", theAscaEffect), currentHashCode, theAscaEffect);
        }
        {
            // The boolean goes through the strategy's own boolean overload, so a false flag and a
            // true flag give different steps in the chain.
            boolean theUseInCalculation;
            theUseInCalculation = this.isUseInCalculation();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "useInCalculation", theUseInCalculation), currentHashCode, theUseInCalculation);
        }
        {
            ArrayOfCustomAttributes theCustomAttributes;
            theCustomAttributes = this.getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            // Uses the byte-array overload, so the hash depends on what that overload computes for
            // the current array. Writing into an array returned by getExtraData after the object
            // is stored in a hash-based collection can therefore leave it in the wrong bucket.
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        // Integer overflow during folding simply wraps around, as with any Java int hash, and the
        // result may be negative.
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Convenience overload that fixes the JAXB default copy strategy and a null root locator. It
    // returns the given target, or a new instance when target is null.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // The return value is always draftCopy, so callers receive the object they passed in
        // rather than a different one whenever target was non-null.
        if (draftCopy instanceof GunAmmoFields) {
            final GunAmmoFields copy = ((GunAmmoFields) draftCopy);
            // A non-null value goes through the strategy, which decides how far the copy goes. A
            // null value is written straight to the field, skipping the setter, so a stale value
            // on a reused target is cleared.
            if (this.projectileModel!= null) {
                String sourceProjectileModel;
                sourceProjectileModel = this.getProjectileModel();
                String copyProjectileModel = ((String) strategy.copy(LocatorUtils.property(locator, "projectileModel", sourceProjectileModel), sourceProjectileModel));
                copy.setProjectileModel(copyProjectileModel);
            } else {
                copy.projectileModel = null;
            }
            if (this.fuzeModel!= null) {
                String sourceFuzeModel;
                sourceFuzeModel = this.getFuzeModel();
                String copyFuzeModel = ((String) strategy.copy(LocatorUtils.property(locator, "fuzeModel", sourceFuzeModel), sourceFuzeModel));
                copy.setFuzeModel(copyFuzeModel);
            } else {
                copy.fuzeModel = null;
            }
            if (this.propellantModel!= null) {
                String sourcePropellantModel;
                sourcePropellantModel = this.getPropellantModel();
                String copyPropellantModel = ((String) strategy.copy(LocatorUtils.property(locator, "propellantModel", sourcePropellantModel), sourcePropellantModel));
                copy.setPropellantModel(copyPropellantModel);
            } else {
                copy.propellantModel = null;
            }
            if (this.chargeModel!= null) {
                String sourceChargeModel;
                sourceChargeModel = this.getChargeModel();
                String copyChargeModel = ((String) strategy.copy(LocatorUtils.property(locator, "chargeModel", sourceChargeModel), sourceChargeModel));
                copy.setChargeModel(copyChargeModel);
            } else {
                copy.chargeModel = null;
            }
            if (this.fuzeMode!= null) {
                FuzeMode sourceFuzeMode;
                sourceFuzeMode = this.getFuzeMode();
                FuzeMode copyFuzeMode = ((FuzeMode) strategy.copy(LocatorUtils.property(locator, "fuzeMode", sourceFuzeMode), sourceFuzeMode));
                copy.setFuzeMode(copyFuzeMode);
            } else {
                copy.fuzeMode = null;
            }
            // Nested beans are handed to the strategy as whole objects, and the result is cast
            // back to the field's type. A strategy returning another type would throw
            // ClassCastException here.
            if (this.roundsField!= null) {
                FireMissionRoundsFields sourceRoundsField;
                sourceRoundsField = this.getRoundsField();
                FireMissionRoundsFields copyRoundsField = ((FireMissionRoundsFields) strategy.copy(LocatorUtils.property(locator, "roundsField", sourceRoundsField), sourceRoundsField));
                copy.setRoundsField(copyRoundsField);
            } else {
                copy.roundsField = null;
            }
            if (this.ascaEffect!= null) {
                FireMissionEffectFields sourceAscaEffect;
                sourceAscaEffect = this.getAscaEffect();
                FireMissionEffectFields copyAscaEffect = ((FireMissionEffectFields) strategy.copy(LocatorUtils.property(locator, "ascaEffect", sourceAscaEffect), sourceAscaEffect));
                copy.setAscaEffect(copyAscaEffect);
            } else {
                copy.ascaEffect = null;
            }
            {
                // Not wrapped in a null check because the field is primitive. The value always
                // passes through the strategy's boolean overload and is then set on the copy.
                boolean sourceUseInCalculation;
                sourceUseInCalculation = this.isUseInCalculation();
                boolean copyUseInCalculation = (strategy.copy(LocatorUtils.property(locator, "useInCalculation", sourceUseInCalculation), sourceUseInCalculation));
                copy.setUseInCalculation(copyUseInCalculation);
            }
            if (this.customAttributes!= null) {
                ArrayOfCustomAttributes sourceCustomAttributes;
                sourceCustomAttributes = this.getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            } else {
                copy.customAttributes = null;
            }
            // The byte-array overload returns a byte array directly, so no cast is needed, unlike
            // the reference fields above.
            if (this.extraData!= null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                copy.extraData = null;
            }
            // Last field in schema order. Once it is written the target holds values for all
            // eleven fields.
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new GunAmmoFields();
    }

}
