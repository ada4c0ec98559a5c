/*
 * Holds the three fire-mission ammunition elements for one type of request (effect, projectile
 * type and fuze type) on top of the fields inherited from FoAmmoFields, as an object JAXB can
 * marshal and unmarshal. Value equality, hashing, text output and copying are all done through
 * jaxb2-commons strategy objects. Each of these first delegates to the superclass and then handles
 * this class's three fields in the same fixed order. clone builds an empty instance with
 * createNewInstance and fills it through copyTo, so copying has one implementation that both paths
 * share.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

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
 * FIELD access makes JAXB read and write the protected fields directly and bypass the getters and
 * setters; propOrder fixes the element order these three take after the inherited ones.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AscaAmmoFields", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "fmEffectFromFO",
    "ascaProjectileType",
    "ascaFuzeType"
})
public class AscaAmmoFields
        extends FoAmmoFields
        implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization id, so serialized forms of this class stay compatible while it is
    // unchanged.
    private final static long serialVersionUID = 400L;
    // required plus nillable means the schema expects the element to be present, but it may carry
    // xsi:nil; a null field is written as a nil element rather than being left out.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected FmEffect fmEffectFromFO;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected AscaProjectileType ascaProjectileType;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected AscaFuzeType ascaFuzeType;

    // JAXB needs this no-argument constructor, and createNewInstance uses it; all three fields
    // start as null.
    public AscaAmmoFields() {
        super();
    }

    // Passes extraData and extension to the superclass and stores the three references exactly as
    // given, with no validation or null checks.
    public AscaAmmoFields(final byte[] extraData,
            final ExtensionPoint extension,
            final FmEffect fmEffectFromFO,
            final AscaProjectileType ascaProjectileType,
            final AscaFuzeType ascaFuzeType) {
        super(extraData, extension);
        this.fmEffectFromFO = fmEffectFromFO;
        this.ascaProjectileType = ascaProjectileType;
        this.ascaFuzeType = ascaFuzeType;
    }

    /**
     *
     * @return
     *     possible object is
     *     {@link FmEffect }
     *
     */
    public FmEffect getFmEffectFromFO() {
        return fmEffectFromFO;
    }

    /**
     *
     * @param value
     *     allowed object is
     *     {@link FmEffect }
     *
     */
    public void setFmEffectFromFO(FmEffect value) {
        this.fmEffectFromFO = value;
    }

    /**
     *
     * @return
     *     possible object is
     *     {@link AscaProjectileType }
     *
     */
    public AscaProjectileType getAscaProjectileType() {
        return ascaProjectileType;
    }

    /**
     *
     * @param value
     *     allowed object is
     *     {@link AscaProjectileType }
     *
     */
    public void setAscaProjectileType(AscaProjectileType value) {
        this.ascaProjectileType = value;
    }

    /**
     *
     * @return
     *     possible object is
     *     {@link AscaFuzeType }
     *
     */
    public AscaFuzeType getAscaFuzeType() {
        return ascaFuzeType;
    }

    /**
     *
     * @param value
     *     allowed object is
     *     {@link AscaFuzeType }
     *
     */
    public void setAscaFuzeType(AscaFuzeType value) {
        this.ascaFuzeType = value;
    }

    @Override
    public String toString() {
        // Uses the shared JAXB strategy with a null locator, because a top-level call has no
        // parent property path.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The strategy frames the field list with this object's start and end markers, so nested
        // objects render inside their parent's output.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The inherited fields are written first, so the output shows superclass fields before
        // fmEffectFromFO, ascaProjectileType and ascaFuzeType.
        super.appendFields(locator, buffer, strategy);
        {
            FmEffect theFmEffectFromFO;
            theFmEffectFromFO = this.getFmEffectFromFO();
            strategy.appendField(locator, this, "fmEffectFromFO", buffer, theFmEffectFromFO);
        }
        {
            AscaProjectileType theAscaProjectileType;
            theAscaProjectileType = this.getAscaProjectileType();
            strategy.appendField(locator, this, "ascaProjectileType", buffer, theAscaProjectileType);
        }
        {
            AscaFuzeType theAscaFuzeType;
            theAscaFuzeType = this.getAscaFuzeType();
            strategy.appendField(locator, this, "ascaFuzeType", buffer, theAscaFuzeType);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test comes first and also answers false for a null argument; instances of
        // subclasses pass it.
        if (!(object instanceof AscaAmmoFields)) {
            return false;
        }
        // Identity shortcut; it is only reached once the type check has passed.
        if (this == object) {
            return true;
        }
        // Inherited fields must match before this class's own fields are compared.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        // The cast is safe because the instanceof check above has already passed.
        final AscaAmmoFields that = ((AscaAmmoFields) object);
        {
            FmEffect lhsFmEffectFromFO;
            lhsFmEffectFromFO = this.getFmEffectFromFO();
            FmEffect rhsFmEffectFromFO;
            rhsFmEffectFromFO = that.getFmEffectFromFO();
            // LocatorUtils.property extends each locator with the property name, so the strategy
            // can report which field differed; the first mismatch ends the comparison.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fmEffectFromFO", lhsFmEffectFromFO), LocatorUtils.property(thatLocator, "fmEffectFromFO", rhsFmEffectFromFO), lhsFmEffectFromFO, rhsFmEffectFromFO)) {
                return false;
            }
        }
        {
            AscaProjectileType lhsAscaProjectileType;
            lhsAscaProjectileType = this.getAscaProjectileType();
            AscaProjectileType rhsAscaProjectileType;
            rhsAscaProjectileType = that.getAscaProjectileType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ascaProjectileType", lhsAscaProjectileType), LocatorUtils.property(thatLocator, "ascaProjectileType", rhsAscaProjectileType), lhsAscaProjectileType, rhsAscaProjectileType)) {
                return false;
            }
        }
        {
            AscaFuzeType lhsAscaFuzeType;
            lhsAscaFuzeType = this.getAscaFuzeType();
            AscaFuzeType rhsAscaFuzeType;
            rhsAscaFuzeType = that.getAscaFuzeType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ascaFuzeType", lhsAscaFuzeType), LocatorUtils.property(thatLocator, "ascaFuzeType", rhsAscaFuzeType), lhsAscaFuzeType, rhsAscaFuzeType)) {
                return false;
            }
        }
        // All inherited fields and all three own fields matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the same default JAXB strategy family as hashCode(), so objects that are equal here
        // also hash the same.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash is seeded with the superclass result, and each field is then folded in turn;
        // reordering these blocks changes every computed hash value.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            FmEffect theFmEffectFromFO;
            theFmEffectFromFO = this.getFmEffectFromFO();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fmEffectFromFO", theFmEffectFromFO), currentHashCode, theFmEffectFromFO);
        }
        {
            AscaProjectileType theAscaProjectileType;
            theAscaProjectileType = this.getAscaProjectileType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ascaProjectileType", theAscaProjectileType), currentHashCode, theAscaProjectileType);
        }
        {
            AscaFuzeType theAscaFuzeType;
            theAscaFuzeType = this.getAscaFuzeType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "ascaFuzeType", theAscaFuzeType), currentHashCode, theAscaFuzeType);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        // Default strategy and a null locator, mirroring equals(Object).
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Does not use Object.clone; it creates a new instance and copies every field into it
        // through the copy strategy.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        // Copies into the given target with the default JAXB copy strategy and no locator path.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance from createNewInstance, while a non-null target is
        // filled in place and returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // The superclass copies extraData and extension into the same draft before the fields here
        // are handled.
        super.copyTo(locator, draftCopy, strategy);
        // If the target is not an AscaAmmoFields, only the superclass step touches it and these
        // three fields are skipped.
        if (draftCopy instanceof AscaAmmoFields) {
            final AscaAmmoFields copy = ((AscaAmmoFields) draftCopy);
            // A non-null value is passed through the strategy and stored via the setter; the cast
            // assumes the strategy returns the same type.
            if (this.fmEffectFromFO != null) {
                FmEffect sourceFmEffectFromFO;
                sourceFmEffectFromFO = this.getFmEffectFromFO();
                FmEffect copyFmEffectFromFO = ((FmEffect) strategy.copy(LocatorUtils.property(locator, "fmEffectFromFO", sourceFmEffectFromFO), sourceFmEffectFromFO));
                copy.setFmEffectFromFO(copyFmEffectFromFO);
            } else {
                // A null source field explicitly nulls the target's field, so copying into an
                // existing object clears stale values instead of keeping them.
                copy.fmEffectFromFO = null;
            }
            if (this.ascaProjectileType != null) {
                AscaProjectileType sourceAscaProjectileType;
                sourceAscaProjectileType = this.getAscaProjectileType();
                AscaProjectileType copyAscaProjectileType = ((AscaProjectileType) strategy.copy(LocatorUtils.property(locator, "ascaProjectileType", sourceAscaProjectileType), sourceAscaProjectileType));
                copy.setAscaProjectileType(copyAscaProjectileType);
            } else {
                // Same clearing rule as for fmEffectFromFO.
                copy.ascaProjectileType = null;
            }
            if (this.ascaFuzeType != null) {
                AscaFuzeType sourceAscaFuzeType;
                sourceAscaFuzeType = this.getAscaFuzeType();
                AscaFuzeType copyAscaFuzeType = ((AscaFuzeType) strategy.copy(LocatorUtils.property(locator, "ascaFuzeType", sourceAscaFuzeType), sourceAscaFuzeType));
                copy.setAscaFuzeType(copyAscaFuzeType);
            } else {
                // Same clearing rule as for the two fields above.
                copy.ascaFuzeType = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Returns a plain AscaAmmoFields, so clone and copyTo with a null target produce exactly
        // this class.
        return new AscaAmmoFields();
    }

}
