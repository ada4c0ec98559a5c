/*
 * Holds the optional content of a DocumentExtension XML element: three optional strings and an
 * optional nested DocumentExtension2. JAXB binds each field directly in the declared propOrder.
 * toString, equals, hashCode and copying each come in two forms from the jaxb2-basics interfaces.
 * The plain forms take the library's shared JAXB strategy and a null (root) locator, then call the
 * locator-and-strategy forms. Those forms visit the four properties in the same fixed order, so a
 * new property has to be added to every one of them to keep equality, hashing, printing and
 * copying consistent.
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
 * <p>Java class for DocumentExtension complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DocumentExtension">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtensionDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SecurityClassificationPrefix" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SecurityClassificationPostfix" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/plan-definition-v2}DocumentExtension2" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentExtension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {
    "extensionDescription",
    "securityClassificationPrefix",
    "securityClassificationPostfix",
    "extension"
})
public class DocumentExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization id; changing it makes instances serialized under the old value fail to
    // deserialize.
    private final static long serialVersionUID = 100L;
    // With XmlAccessType.FIELD, JAXB reads and writes this field directly rather than going
    // through the getter. Because the element is optional, null here means the element is absent.
    @XmlElement(name = "ExtensionDescription", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String extensionDescription;
    @XmlElement(name = "SecurityClassificationPrefix", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String securityClassificationPrefix;
    @XmlElement(name = "SecurityClassificationPostfix", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String securityClassificationPostfix;
    // Nested extension block; stays null when the Extension element is missing from the input.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected DocumentExtension2 extension;

    /**
     * Default no-arg constructor
     * 
     */
    public DocumentExtension() {
        // Leaves every field null. JAXB unmarshalling and createNewInstance both depend on this
        // no-arg form.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public DocumentExtension(final String extensionDescription, final String securityClassificationPrefix, final String securityClassificationPostfix, final DocumentExtension2 extension) {
        // Stores each argument as given. The DocumentExtension2 reference is shared with the
        // caller, not copied, so later changes the caller makes to it show through here.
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
     *     {@link DocumentExtension2 }
     *     
     */
    public DocumentExtension2 getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link DocumentExtension2 }
     *     
     */
    public void setExtension(DocumentExtension2 value) {
        // Stores the reference itself, so mutating the passed DocumentExtension2 afterwards also
        // changes this object's content.
        this.extension = value;
    }

    @Override
    public String toString() {
        // Starts from an empty buffer and a null locator, so the strategy treats this object as
        // the root of the printed path.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // Brackets the field output with the strategy's start and end markers. appendFields can be
        // called on its own when this object is printed inside another.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Each property gets its own block, in propOrder order. Null values are still handed
            // to the strategy, which decides how an absent value is shown.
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
            DocumentExtension2 theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test comes first, so a null or foreign object returns false before the
    // identity shortcut is reached. A subclass instance passes the test and is compared on these
    // four properties only. Comparison stops at the first property that differs.
    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DocumentExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DocumentExtension that = ((DocumentExtension) object);
        {
            String lhsExtensionDescription;
            lhsExtensionDescription = this.getExtensionDescription();
            String rhsExtensionDescription;
            rhsExtensionDescription = that.getExtensionDescription();
            // Each side gets a locator naming the property and its value, so the strategy can tell
            // where a difference was found; the strategy itself decides how two nulls or a null
            // and a value compare.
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
            DocumentExtension2 lhsExtension;
            lhsExtension = this.getExtension();
            DocumentExtension2 rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Null locators mark both objects as roots. Any property added here must also be added to
        // hashCode, or equal objects could hash differently.
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // The hash starts at 1, and each property folds the running value through the strategy in
        // turn. The order of the blocks therefore affects the result, so swapping two blocks
        // changes every hash produced.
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
            DocumentExtension2 theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Uses the shared default hash strategy with a null locator, matching the defaults that
        // equals(Object) uses.
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Builds the clone through createNewInstance and copyTo instead of Object.clone, so no
        // CloneNotSupportedException can arise. A subclass that overrides createNewInstance gets a
        // clone of its own type.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Applies the shared default copy strategy from the root. A null target makes the next
        // method create a fresh instance.
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target yields a new instance; otherwise the given target is filled in place and
        // returned. If the target is not a DocumentExtension, nothing is copied and the target
        // comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DocumentExtension) {
            final DocumentExtension copy = ((DocumentExtension) draftCopy);
            // A null source property explicitly clears the target's field, so copying into an
            // existing object overwrites it rather than merging. For example, a target with prefix
            // "A" copied from a source whose prefix is null ends with a null prefix.
            if (this.extensionDescription!= null) {
                String sourceExtensionDescription;
                sourceExtensionDescription = this.getExtensionDescription();
                // The cast assumes the strategy returns the same type it was given for a String
                // property.
                String copyExtensionDescription = ((String) strategy.copy(LocatorUtils.property(locator, "extensionDescription", sourceExtensionDescription), sourceExtensionDescription));
                copy.setExtensionDescription(copyExtensionDescription);
            } else {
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
                copy.securityClassificationPostfix = null;
            }
            if (this.extension!= null) {
                DocumentExtension2 sourceExtension;
                sourceExtension = this.getExtension();
                // The nested block is handed to the copy strategy like the strings; the result is
                // cast back to DocumentExtension2 and stored through the setter.
                DocumentExtension2 copyExtension = ((DocumentExtension2) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Supplies the blank target for clone and for copyTo calls with a null target.
        return new DocumentExtension();
    }

}
