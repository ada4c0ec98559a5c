/*
 * Describes a fire-control item by its model name. It is a JAXB-bound base type in the
 * fire-support namespace, and @XmlSeeAlso registers its subtypes FuzeItem, WeaponItem and
 * ProjectileItem with JAXB. The plain toString, equals, hashCode and clone pick the shared JAXB
 * strategy singletons and delegate to locator-aware overloads, which handle the single modelName
 * property. Those overloads and createNewInstance are public and not final, so subclasses can
 * extend them.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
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
 * <p>Java class for FciItem complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FciItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="modelName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FciItem", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "modelName"
})
@XmlSeeAlso({
    // @XmlSeeAlso makes JAXB add these subclasses to the context whenever FciItem is bound, so
    // content declared as FciItem can be marshalled and unmarshalled as any of them.
    FuzeItem.class,
    WeaponItem.class,
    ProjectileItem.class
})
public class FciItem implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // A fixed serial version keeps serialised items readable across builds; changing it breaks
    // streams written with the old value.
    private static final long serialVersionUID = 400L;
    // required=true only marks the element as mandatory in the schema mapping; modelName stays
    // null after the no-arg constructor until set.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true)
    protected String modelName;

    /**
     * Default no-arg constructor
     * 
     */
    public FciItem() {
        super();
    }

    /**
     * Fully-initialising constructor
     * 
     */
    public FciItem(final String modelName) {
        super();
        // The name is stored as given, with no check for null or empty.
        this.modelName = modelName;
    }

    /**
     * Gets the value of the modelName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModelName() {
        return modelName;
    }

    /**
     * Sets the value of the modelName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModelName(String value) {
        this.modelName = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // append calls appendFields through normal dispatch, so a subclass override of appendFields
    // renders its fields inside the same start and end markers.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theModelName;
            theModelName = this.getModelName();
            // The single property is appended even when null; the strategy decides how null is
            // shown.
            strategy.appendField(locator, this, "modelName", buffer, theModelName);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test comes before the identity check: null returns false, any subclass
        // instance passes, and only modelName is compared here.
        if (!(object instanceof FciItem)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final FciItem that = ((FciItem) object);
        {
            String lhsModelName;
            lhsModelName = this.getModelName();
            String rhsModelName;
            rhsModelName = that.getModelName();
            // modelName is compared under the strategy with the locator path "modelName"; any
            // difference returns false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "modelName", lhsModelName), LocatorUtils.property(thatLocator, "modelName", rhsModelName), lhsModelName, rhsModelName)) {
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

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash is seeded with 1 and only modelName is folded in, the same single property that
        // equals compares.
        int currentHashCode = 1;
        {
            String theModelName;
            theModelName = this.getModelName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "modelName", theModelName), currentHashCode, theModelName);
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
        // createNewInstance is called virtually, so a subclass that overrides it gets a clone of
        // its own type; copyTo then fills in modelName.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target becomes a new FciItem; a target that is not an FciItem is returned
        // untouched, because no copying happens for it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof FciItem) {
            final FciItem copy = ((FciItem) draftCopy);
            // A null modelName is written directly as null, so a reused target does not keep its
            // old name.
            if (this.modelName!= null) {
                String sourceModelName;
                sourceModelName = this.getModelName();
                String copyModelName = ((String) strategy.copy(LocatorUtils.property(locator, "modelName", sourceModelName), sourceModelName));
                copy.setModelName(copyModelName);
            } else {
                copy.modelName = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Factory hook for clone and copyTo(null); subclasses override it so copies keep their
        // type.
        return new FciItem();
    }

}
