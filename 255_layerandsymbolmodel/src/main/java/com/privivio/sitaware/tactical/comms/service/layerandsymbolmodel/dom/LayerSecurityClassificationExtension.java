/*
 * Carries an optional description, a classification prefix and postfix string, and a nested
 * LayerDataExtensionsExtension as one JAXB-bound element of the layer-definition-v4 schema, with
 * value behaviour built on jaxb2-commons strategies. Every property is a plain nullable reference
 * with no lazy creation, so null is its only absent state. toString, equals and hashCode visit
 * extensionDescription, securityClassificationPrefix, securityClassificationPostfix and extension
 * in that order, the same order propOrder gives the XML. The no-argument overloads supply a JAXB
 * default strategy and a null locator and delegate to the locator-taking versions, while clone and
 * copyTo overwrite all four fields of the target.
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
 * Field access lets JAXB bind the four protected fields directly without going through the
 * setters; none of the elements is marked required, so any of them may be null after
 * unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LayerSecurityClassificationExtension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "extensionDescription",
    "securityClassificationPrefix",
    "securityClassificationPostfix",
    "extension"
})
public class LayerSecurityClassificationExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    @XmlElement(name = "ExtensionDescription", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String extensionDescription;
    @XmlElement(name = "SecurityClassificationPrefix", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String securityClassificationPrefix;
    @XmlElement(name = "SecurityClassificationPostfix", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected String securityClassificationPostfix;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected LayerDataExtensionsExtension extension;

    // The class extends Object, so super() adds no state and all four fields start as null.
    public LayerSecurityClassificationExtension() {
        super();
    }

    // Takes the nested extension by reference, so the caller and this object share it until it is
    // replaced; none of the four arguments is checked, so any may be null.
    public LayerSecurityClassificationExtension(final String extensionDescription, final String securityClassificationPrefix, final String securityClassificationPostfix, final LayerDataExtensionsExtension extension) {
        this.extensionDescription = extensionDescription;
        this.securityClassificationPrefix = securityClassificationPrefix;
        this.securityClassificationPostfix = securityClassificationPostfix;
        this.extension = extension;
    }

    /**
     * Gets the value of the extensionDescription property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtensionDescription() {
        return extensionDescription;
    }

    /**
     * Sets the value of the extensionDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtensionDescription(String value) {
        // Plain assignment with no trimming or validation; passing null clears the property, and
        // toString then prints it as null.
        this.extensionDescription = value;
    }

    /**
     * Gets the value of the securityClassificationPrefix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSecurityClassificationPrefix() {
        return securityClassificationPrefix;
    }

    /**
     * Sets the value of the securityClassificationPrefix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSecurityClassificationPrefix(String value) {
        this.securityClassificationPrefix = value;
    }

    /**
     * Gets the value of the securityClassificationPostfix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSecurityClassificationPostfix() {
        return securityClassificationPostfix;
    }

    /**
     * Sets the value of the securityClassificationPostfix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSecurityClassificationPostfix(String value) {
        this.securityClassificationPostfix = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link LayerDataExtensionsExtension }
     *     
     */
    public LayerDataExtensionsExtension getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link LayerDataExtensionsExtension }
     *     
     */
    public void setExtension(LayerDataExtensionsExtension value) {
        // Stores the reference without copying, so the nested object, including any list it has
        // already created, stays shared with whoever else holds it.
        this.extension = value;
    }

    // Uses the shared JAXBToStringStrategy with no locator; append brackets appendFields with the
    // strategy's start and end markers.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Reads each property through its getter and passes it to the strategy even when null, so
    // absent properties still appear by name; the nested extension is handed over whole and its
    // rendering is left to the strategy.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theExtensionDescription;
            theExtensionDescription = this.getExtensionDescription();
            strategy.appendField(locator, this, "extensionDescription", buffer, theExtensionDescription);
        }
        {
            String theSecurityClassificationPrefix;
            theSecurityClassificationPrefix = this.getSecurityClassificationPrefix();
            strategy.appendField(locator, this, "securityClassificationPrefix", buffer, theSecurityClassificationPrefix);
        }
        {
            String theSecurityClassificationPostfix;
            theSecurityClassificationPostfix = this.getSecurityClassificationPostfix();
            strategy.appendField(locator, this, "securityClassificationPostfix", buffer, theSecurityClassificationPostfix);
        }
        {
            LayerDataExtensionsExtension theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Returns false for null or any other type before anything else and true at once for the same
    // object, then compares the four properties in declaration order and returns false at the
    // first one the strategy reports as unequal.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LayerSecurityClassificationExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LayerSecurityClassificationExtension that = ((LayerSecurityClassificationExtension) object);
        {
            String lhsExtensionDescription;
            lhsExtensionDescription = this.getExtensionDescription();
            String rhsExtensionDescription;
            rhsExtensionDescription = that.getExtensionDescription();
            // When the caller supplies locators, each property gets a child locator named after
            // its field, and the strategy receives these alongside the two values being compared.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extensionDescription", lhsExtensionDescription), LocatorUtils.property(thatLocator, "extensionDescription", rhsExtensionDescription), lhsExtensionDescription, rhsExtensionDescription)) {
                return false;
            }
        }
        {
            String lhsSecurityClassificationPrefix;
            lhsSecurityClassificationPrefix = this.getSecurityClassificationPrefix();
            String rhsSecurityClassificationPrefix;
            rhsSecurityClassificationPrefix = that.getSecurityClassificationPrefix();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityClassificationPrefix", lhsSecurityClassificationPrefix), LocatorUtils.property(thatLocator, "securityClassificationPrefix", rhsSecurityClassificationPrefix), lhsSecurityClassificationPrefix, rhsSecurityClassificationPrefix)) {
                return false;
            }
        }
        {
            String lhsSecurityClassificationPostfix;
            lhsSecurityClassificationPostfix = this.getSecurityClassificationPostfix();
            String rhsSecurityClassificationPostfix;
            rhsSecurityClassificationPostfix = that.getSecurityClassificationPostfix();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityClassificationPostfix", lhsSecurityClassificationPostfix), LocatorUtils.property(thatLocator, "securityClassificationPostfix", rhsSecurityClassificationPostfix), lhsSecurityClassificationPostfix, rhsSecurityClassificationPostfix)) {
                return false;
            }
        }
        {
            LayerDataExtensionsExtension lhsExtension;
            lhsExtension = this.getExtension();
            LayerDataExtensionsExtension rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts at 1 because there is no superclass state to seed from, then chains the four
    // properties in the same order as equals; each strategy call takes the running value and
    // returns the next, so reordering these blocks changes the codes produced.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theExtensionDescription;
            theExtensionDescription = this.getExtensionDescription();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extensionDescription", theExtensionDescription), currentHashCode, theExtensionDescription);
        }
        {
            String theSecurityClassificationPrefix;
            theSecurityClassificationPrefix = this.getSecurityClassificationPrefix();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "securityClassificationPrefix", theSecurityClassificationPrefix), currentHashCode, theSecurityClassificationPrefix);
        }
        {
            String theSecurityClassificationPostfix;
            theSecurityClassificationPostfix = this.getSecurityClassificationPostfix();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "securityClassificationPostfix", theSecurityClassificationPostfix), currentHashCode, theSecurityClassificationPostfix);
        }
        {
            LayerDataExtensionsExtension theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies into a fresh createNewInstance result instead of calling Object.clone, so each
    // property goes through the copy strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Builds a new instance when the target is null and leaves a target of any other type
    // untouched. For a matching target, each property is either copied through the strategy and
    // stored through its setter, or set to null when this side is null, so none of the target's
    // previous values survive.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LayerSecurityClassificationExtension) {
            final LayerSecurityClassificationExtension copy = ((LayerSecurityClassificationExtension) draftCopy);
            if (this.extensionDescription!= null) {
                String sourceExtensionDescription;
                sourceExtensionDescription = this.getExtensionDescription();
                // The cast back to String relies on the strategy returning an object of the same
                // type it was given; any other type would raise a ClassCastException here.
                String copyExtensionDescription = ((String) strategy.copy(LocatorUtils.property(locator, "extensionDescription", sourceExtensionDescription), sourceExtensionDescription));
                copy.setExtensionDescription(copyExtensionDescription);
            } else {
                // Writing null explicitly matters when copying into an existing target, which
                // would otherwise keep its old description.
                copy.extensionDescription = null;
            }
            if (this.securityClassificationPrefix!= null) {
                String sourceSecurityClassificationPrefix;
                sourceSecurityClassificationPrefix = this.getSecurityClassificationPrefix();
                String copySecurityClassificationPrefix = ((String) strategy.copy(LocatorUtils.property(locator, "securityClassificationPrefix", sourceSecurityClassificationPrefix), sourceSecurityClassificationPrefix));
                copy.setSecurityClassificationPrefix(copySecurityClassificationPrefix);
            } else {
                copy.securityClassificationPrefix = null;
            }
            if (this.securityClassificationPostfix!= null) {
                String sourceSecurityClassificationPostfix;
                sourceSecurityClassificationPostfix = this.getSecurityClassificationPostfix();
                String copySecurityClassificationPostfix = ((String) strategy.copy(LocatorUtils.property(locator, "securityClassificationPostfix", sourceSecurityClassificationPostfix), sourceSecurityClassificationPostfix));
                copy.setSecurityClassificationPostfix(copySecurityClassificationPostfix);
            } else {
                // Same reasoning as for the description: the target's earlier postfix is cleared
                // rather than left in place.
                copy.securityClassificationPostfix = null;
            }
            if (this.extension!= null) {
                LayerDataExtensionsExtension sourceExtension;
                sourceExtension = this.getExtension();
                // The nested extension is passed to the strategy whole, so how deeply its list and
                // ExtensionPoint are duplicated is decided by the strategy chosen in the caller,
                // the JAXB default when the one-argument copyTo is used.
                LayerDataExtensionsExtension copyExtension = ((LayerDataExtensionsExtension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when no target is given, so both always produce an instance of
    // exactly this class.
    public Object createNewInstance() {
        return new LayerSecurityClassificationExtension();
    }

}
