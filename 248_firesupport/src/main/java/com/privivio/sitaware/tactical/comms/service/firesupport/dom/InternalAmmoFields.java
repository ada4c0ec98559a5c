/*
 * Holds three XML elements for ammunition on top of the fields that FoAmmoFields supplies: an
 * FmEffect and two schema unsignedInt family codes carried as Long, each of which may be null.
 * JAXB reads and writes the fields directly, in the propOrder sequence. toString, equals, hashCode
 * and the copy methods each hand off to a locator/strategy overload using the default JAXB
 * strategy singleton. Every overload first lets the superclass handle the inherited fields, then
 * treats fmEffectFromFO, fuzeFamily and projectileFamily in that order. clone and a null copy
 * target both obtain a blank object from createNewInstance before filling it.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ExtensionPoint;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InternalAmmoFields", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    	"fmEffectFromFO",
    	"fuzeFamily",
    	"projectileFamily"
})
public class InternalAmmoFields
  extends FoAmmoFields
  implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    private final static long serialVersionUID = 400L;
    // Required and nillable: the element must be written, but it may carry xsi:nil, so null is a
    // legal value that copyTo and equals both handle.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected FmEffect fmEffectFromFO;
    // The schema type is unsignedInt (0 to 4294967295), which overflows Java int, hence Long; no
    // setter here checks the range, so a negative or larger value is accepted as is.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long fuzeFamily;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, type = Long.class, nillable = true)
    @XmlSchemaType(name = "unsignedInt")
    protected Long projectileFamily;

    /**
     * Default no-arg constructor
     * 
     */
    public InternalAmmoFields() {
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public InternalAmmoFields(final byte[] extraData, final ExtensionPoint extension, final FmEffect fmEffectFromFO, final Long fuzeFamily, final Long projectileFamily) {
        // extraData and extension belong to the superclass, so they are routed through its
        // constructor; the three local values are stored as given, with no copying.
        super(extraData, extension);
        this.fmEffectFromFO = fmEffectFromFO;
        this.fuzeFamily = fuzeFamily;
        this.projectileFamily = projectileFamily;
    }

    /**
     * Gets the value of the fmEffectFromFO property.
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
     * Sets the value of the fmEffectFromFO property.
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
     * Gets the value of the fuzeFamily property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getFuzeFamily() {
        return fuzeFamily;
    }

    /**
     * Sets the value of the fuzeFamily property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setFuzeFamily(Long value) {
        this.fuzeFamily = value;
    }

    /**
     * Gets the value of the projectileFamily property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getProjectileFamily() {
        return projectileFamily;
    }

    /**
     * Sets the value of the projectileFamily property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setProjectileFamily(Long value) {
        this.projectileFamily = value;
    }

    public String toString() {
        // The no-argument form uses the default JAXB strategy and a null locator, marking this
        // object as the root of the rendering.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Brackets the field list with the strategy's start and end markers; a parent object's
    // rendering can call this with its own locator and buffer to nest this object inside it.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are appended before the local ones, so the output lists parent fields
        // first and then the three in schema order.
        super.appendFields(locator, buffer, strategy);
        {
            FmEffect theFmEffectFromFO;
            theFmEffectFromFO = this.getFmEffectFromFO();
            strategy.appendField(locator, this, "fmEffectFromFO", buffer, theFmEffectFromFO);
        }
        {
            Long theFuzeFamily;
            theFuzeFamily = this.getFuzeFamily();
            strategy.appendField(locator, this, "fuzeFamily", buffer, theFuzeFamily);
        }
        {
            Long theProjectileFamily;
            theProjectileFamily = this.getProjectileFamily();
            strategy.appendField(locator, this, "projectileFamily", buffer, theProjectileFamily);
        }
        return buffer;
    }

    // The instanceof test rejects null and unrelated types before the identity shortcut. The
    // superclass fields are compared next, then each local field in turn. The first mismatch
    // returns false, and later fields are not examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof InternalAmmoFields)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final InternalAmmoFields that = ((InternalAmmoFields) object);
        {
            FmEffect lhsFmEffectFromFO;
            lhsFmEffectFromFO = this.getFmEffectFromFO();
            FmEffect rhsFmEffectFromFO;
            rhsFmEffectFromFO = that.getFmEffectFromFO();
            // Each side gets its own property locator, so the strategy can report which path
            // differed; two null values count as equal under the strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fmEffectFromFO", lhsFmEffectFromFO), LocatorUtils.property(thatLocator, "fmEffectFromFO", rhsFmEffectFromFO), lhsFmEffectFromFO, rhsFmEffectFromFO)) {
                return false;
            }
        }
        {
            Long lhsFuzeFamily;
            lhsFuzeFamily = this.getFuzeFamily();
            Long rhsFuzeFamily;
            rhsFuzeFamily = that.getFuzeFamily();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzeFamily", lhsFuzeFamily), LocatorUtils.property(thatLocator, "fuzeFamily", rhsFuzeFamily), lhsFuzeFamily, rhsFuzeFamily)) {
                return false;
            }
        }
        {
            Long lhsProjectileFamily;
            lhsProjectileFamily = this.getProjectileFamily();
            Long rhsProjectileFamily;
            rhsProjectileFamily = that.getProjectileFamily();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "projectileFamily", lhsProjectileFamily), LocatorUtils.property(thatLocator, "projectileFamily", rhsProjectileFamily), lhsProjectileFamily, rhsProjectileFamily)) {
                return false;
            }
        }
        return true;
    }

    // Uses the same JAXB strategy family as hashCode, so objects equal here also produce matching
    // hash codes.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash is seeded with the superclass result, so the inherited fields contribute. Each
        // field then folds into the running value in the same order equals compares them.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            FmEffect theFmEffectFromFO;
            theFmEffectFromFO = this.getFmEffectFromFO();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fmEffectFromFO", theFmEffectFromFO), currentHashCode, theFmEffectFromFO);
        }
        {
            Long theFuzeFamily;
            theFuzeFamily = this.getFuzeFamily();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzeFamily", theFuzeFamily), currentHashCode, theFuzeFamily);
        }
        {
            Long theProjectileFamily;
            theProjectileFamily = this.getProjectileFamily();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "projectileFamily", theProjectileFamily), currentHashCode, theProjectileFamily);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    public Object clone() {
        // Builds through createNewInstance and copyTo rather than Object.clone, so no
        // CloneNotSupportedException arises and every field goes through the copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target means a fresh instance. Otherwise the caller's object is filled in place
        // and returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        // The parent fields are copied first. If the target is not an InternalAmmoFields, only
        // that inherited part is filled and the target is returned with nothing else changed.
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof InternalAmmoFields) {
            final InternalAmmoFields copy = ((InternalAmmoFields) draftCopy);
            if (this.fmEffectFromFO!= null) {
                FmEffect sourceFmEffectFromFO;
                sourceFmEffectFromFO = this.getFmEffectFromFO();
                FmEffect copyFmEffectFromFO = ((FmEffect) strategy.copy(LocatorUtils.property(locator, "fmEffectFromFO", sourceFmEffectFromFO), sourceFmEffectFromFO));
                copy.setFmEffectFromFO(copyFmEffectFromFO);
            } else {
                // Null is written straight to the field, so a reused target loses any value it
                // held before rather than keeping it.
                copy.fmEffectFromFO = null;
            }
            if (this.fuzeFamily!= null) {
                Long sourceFuzeFamily;
                sourceFuzeFamily = this.getFuzeFamily();
                Long copyFuzeFamily = ((Long) strategy.copy(LocatorUtils.property(locator, "fuzeFamily", sourceFuzeFamily), sourceFuzeFamily));
                copy.setFuzeFamily(copyFuzeFamily);
            } else {
                copy.fuzeFamily = null;
            }
            if (this.projectileFamily!= null) {
                Long sourceProjectileFamily;
                sourceProjectileFamily = this.getProjectileFamily();
                Long copyProjectileFamily = ((Long) strategy.copy(LocatorUtils.property(locator, "projectileFamily", sourceProjectileFamily), sourceProjectileFamily));
                copy.setProjectileFamily(copyProjectileFamily);
            } else {
                copy.projectileFamily = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when the target is null; a subclass would override this so that
    // copies keep its own runtime type.
    public Object createNewInstance() {
        return new InternalAmmoFields();
    }

}
