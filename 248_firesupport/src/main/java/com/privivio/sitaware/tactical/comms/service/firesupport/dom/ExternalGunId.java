/*
 * Identifies a gun by a free-form string, as a JAXB-bound extension of GunId that adds one gunId
 * element in the fire-support namespace. In each value operation (rendering, equality, hashing and
 * copying) the GunId superclass handles its own part first, and then the same strategy is applied
 * to gunId. The no-argument forms pick the shared JAXB strategy singletons and forward to the
 * locator-aware overloads, so both paths give the same results. createNewInstance is overridden,
 * so clones and fresh copies keep this subtype.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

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
 * <p>Java class for ExternalGunId complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExternalGunId">
 *   &lt;complexContent>
 *     &lt;extension base="GunId">
 *       &lt;sequence>
 *         &lt;element name="gunId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalGunId", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "gunId"
})
public class ExternalGunId
    extends GunId
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // A fixed serial version keeps serialised ids readable across builds; changing it breaks
    // deserialisation of streams written with the old value.
    private static final long serialVersionUID = 400L;
    // required=true only marks the element as mandatory in the schema mapping; gunId is null after
    // the no-arg constructor until set.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String gunId;

    /**
     * Default no-arg constructor
     * 
     */
    public ExternalGunId() {
        super();
    }

    /**
     * Fully-initialising constructor
     * 
     */
    public ExternalGunId(final String gunId) {
        super();
        // The string is stored as given, with no check for null or empty.
        this.gunId = gunId;
    }

    /**
     * Gets the value of the gunId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGunId() {
        return gunId;
    }

    /**
     * Sets the value of the gunId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGunId(String value) {
        this.gunId = value;
    }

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

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Inherited fields are appended first, then gunId, so the rendering lists superclass
        // properties before this one.
        super.appendFields(locator, buffer, strategy);
        {
            String theGunId;
            theGunId = this.getGunId();
            strategy.appendField(locator, this, "gunId", buffer, theGunId);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test comes before the identity check: null, or a GunId that is not an
        // ExternalGunId, returns false.
        if (!(object instanceof ExternalGunId)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited state must match first; if the superclass comparison fails, false is returned
        // without looking at gunId.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final ExternalGunId that = ((ExternalGunId) object);
        {
            String lhsGunId;
            lhsGunId = this.getGunId();
            String rhsGunId;
            rhsGunId = that.getGunId();
            // gunId is compared under the strategy with the locator path "gunId", so ids "A" and
            // "B" differ here even when the inherited part agrees.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "gunId", lhsGunId), LocatorUtils.property(thatLocator, "gunId", rhsGunId), lhsGunId, rhsGunId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash is seeded from the superclass hash instead of 1, and gunId is folded in
        // afterwards, so inherited and own state both contribute, as they do in equals.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            String theGunId;
            theGunId = this.getGunId();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "gunId", theGunId), currentHashCode, theGunId);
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
        // createNewInstance returns an ExternalGunId here, so the clone keeps the subclass type
        // and gets both inherited and own fields.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target becomes a new ExternalGunId. The superclass is handed draftCopy before the
        // type check, and gunId is copied only when the target is an ExternalGunId.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof ExternalGunId) {
            final ExternalGunId copy = ((ExternalGunId) draftCopy);
            // A null gunId is written directly as null, so a reused target loses its old id
            // instead of keeping it.
            if (this.gunId!= null) {
                String sourceGunId;
                sourceGunId = this.getGunId();
                String copyGunId = ((String) strategy.copy(LocatorUtils.property(locator, "gunId", sourceGunId), sourceGunId));
                copy.setGunId(copyGunId);
            } else {
                copy.gunId = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        return new ExternalGunId();
    }

}
