/*
 * Holds a security classification's optional prefix and postfix strings plus a nested extension
 * object, bound by JAXB field access to the XML elements listed in propOrder. Its toString,
 * equals, hashCode and copy methods each delegate to a jaxb2-commons strategy. Each of these
 * methods visits the three properties in the same fixed order: prefix, postfix, extension. Any
 * property added to the class must be added to every one of these methods, or equal objects could
 * hash differently and copies would lose data.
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
 * <p>
 * Java class for SecurityClassificationExtension complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityClassificationExtension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1", propOrder = {"securityClassificationPrefix",
        "securityClassificationPostfix", "extension"})
public class SecurityClassificationExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization version. Changing it makes instances serialized under the old value fail
    // to deserialize.
    private static final long serialVersionUID = 100L;
    // With field access, JAXB reads and writes these protected fields directly, not through the
    // getters and setters. Any of the three may be null when its element is absent.
    @XmlElement(name = "SecurityClassificationPrefix", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected String securityClassificationPrefix;
    @XmlElement(name = "SecurityClassificationPostfix", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected String securityClassificationPostfix;
    // This nested object takes part in equals, hashCode and copying through the strategies. It is
    // not compared by reference.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected SuccessionSecurityClassificationExtension extension;

    /**
     * <p>
     * Creates a new SecurityClassificationExtension instance.
     * 
     */
    public SecurityClassificationExtension() {
        super();
    }

    /**
     * <p>
     * Creates a new SecurityClassificationExtension instance with the given property values.
     * 
     */
    public SecurityClassificationExtension(final String securityClassificationPrefix,
            final String securityClassificationPostfix,
            final SuccessionSecurityClassificationExtension extension) {
        // Stores the arguments as given, without null checks. Passing null leaves that element
        // unset, just as the no-argument constructor does.
        super();
        this.securityClassificationPrefix = securityClassificationPrefix;
        this.securityClassificationPostfix = securityClassificationPostfix;
        this.extension = extension;
    }

    /**
     * 
     * Gets the value of the securityClassificationPrefix property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSecurityClassificationPrefix() {
        return securityClassificationPrefix;
    }

    /**
     * <p>
     * Sets the value of the securityClassificationPrefix property.
     * </p>
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSecurityClassificationPrefix(String value) {
        this.securityClassificationPrefix = value;
    }

    /**
     * 
     * Gets the value of the securityClassificationPostfix property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSecurityClassificationPostfix() {
        return securityClassificationPostfix;
    }

    /**
     * <p>
     * Sets the value of the securityClassificationPostfix property.
     * </p>
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSecurityClassificationPostfix(String value) {
        this.securityClassificationPostfix = value;
    }

    /**
     * 
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link SuccessionSecurityClassificationExtension }
     * 
     */
    public SuccessionSecurityClassificationExtension getExtension() {
        return extension;
    }

    /**
     * <p>
     * Sets the value of the extension property.
     * </p>
     * 
     * @param value
     *            allowed object is {@link SuccessionSecurityClassificationExtension }
     * 
     */
    public void setExtension(SuccessionSecurityClassificationExtension value) {
        this.extension = value;
    }

    /**
     * <p>
     * Generates a String representation of the contents of this type.
     * 
     */
    @Override
    public String toString() {
        // Passes a null locator because this object is the root of the description. Nested fields
        // get their locators from the strategy calls beneath.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * <p>
     * Appends this type to a String representation.
     * 
     */
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer,
            ToStringStrategy strategy) {
        // The start and end markers must bracket appendFields, so that the field text lands inside
        // this object's delimiters. The same buffer is returned so calls can be chained.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * <p>
     * Appends the fields of this type to a String representation.
     * 
     */
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer,
            ToStringStrategy strategy) {
        {
            // Each field is read through its getter and handed to the strategy under its property
            // name. That name is the label written into the output.
            String theSecurityClassificationPrefix;
            theSecurityClassificationPrefix = this.getSecurityClassificationPrefix();
            strategy.appendField(locator, this, "securityClassificationPrefix", buffer,
                    theSecurityClassificationPrefix);
        }
        {
            String theSecurityClassificationPostfix;
            theSecurityClassificationPostfix = this.getSecurityClassificationPostfix();
            strategy.appendField(locator, this, "securityClassificationPostfix", buffer,
                    theSecurityClassificationPostfix);
        }
        {
            SuccessionSecurityClassificationExtension theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object,
            EqualsStrategy strategy) {
        // A null argument fails this instanceof test, so equals(null) returns false without
        // reaching any field comparison.
        if (!(object instanceof SecurityClassificationExtension)) {
            return false;
        }
        // Checked only after the type test. A reference to the same object then skips the
        // per-field comparisons.
        if (this == object) {
            return true;
        }
        final SecurityClassificationExtension that = ((SecurityClassificationExtension) object);
        {
            String lhsSecurityClassificationPrefix;
            lhsSecurityClassificationPrefix = this.getSecurityClassificationPrefix();
            String rhsSecurityClassificationPrefix;
            rhsSecurityClassificationPrefix = that.getSecurityClassificationPrefix();
            // The strategy compares the two values using locators built from the property name.
            // The first property that differs returns false at once, so later properties are not
            // compared.
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "securityClassificationPrefix",
                            lhsSecurityClassificationPrefix),
                    LocatorUtils.property(thatLocator, "securityClassificationPrefix",
                            rhsSecurityClassificationPrefix),
                    lhsSecurityClassificationPrefix, rhsSecurityClassificationPrefix)) {
                return false;
            }
        }
        {
            String lhsSecurityClassificationPostfix;
            lhsSecurityClassificationPostfix = this.getSecurityClassificationPostfix();
            String rhsSecurityClassificationPostfix;
            rhsSecurityClassificationPostfix = that.getSecurityClassificationPostfix();
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "securityClassificationPostfix",
                            lhsSecurityClassificationPostfix),
                    LocatorUtils.property(thatLocator, "securityClassificationPostfix",
                            rhsSecurityClassificationPostfix),
                    lhsSecurityClassificationPostfix, rhsSecurityClassificationPostfix)) {
                return false;
            }
        }
        {
            SuccessionSecurityClassificationExtension lhsExtension;
            lhsExtension = this.getExtension();
            SuccessionSecurityClassificationExtension rhsExtension;
            rhsExtension = that.getExtension();
            // The nested extension is compared through the strategy rather than with ==. Two
            // distinct but field-equal extensions therefore count as equal.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension),
                    LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension,
                    rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared JAXB equals strategy with null root locators. This gives the same result
        // as calling the four-argument form directly.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds in each property in the order used by equals. Each strategy call
        // takes the running value and returns the new one. This keeps objects that compare equal
        // hashing alike, provided both methods cover the same fields.
        int currentHashCode = 1;
        {
            String theSecurityClassificationPrefix;
            theSecurityClassificationPrefix = this.getSecurityClassificationPrefix();
            currentHashCode = strategy.hashCode(
                    LocatorUtils.property(locator, "securityClassificationPrefix",
                            theSecurityClassificationPrefix),
                    currentHashCode, theSecurityClassificationPrefix);
        }
        {
            String theSecurityClassificationPostfix;
            theSecurityClassificationPostfix = this.getSecurityClassificationPostfix();
            currentHashCode = strategy.hashCode(
                    LocatorUtils.property(locator, "securityClassificationPostfix",
                            theSecurityClassificationPostfix),
                    currentHashCode, theSecurityClassificationPostfix);
        }
        {
            SuccessionSecurityClassificationExtension theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(
                    LocatorUtils.property(locator, "extension", theExtension), currentHashCode,
                    theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        // Pairs with equals(Object) by using the default JAXB strategy and a null root locator.
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Builds a fresh empty instance and fills it, so clone returns a separate object without
        // relying on Object.clone.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the default copy strategy with a null root locator. The caller supplies the object
        // to fill.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance. A supplied target is filled in place and is
        // also the return value.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        // A target of any other type fails this test and is returned untouched, with no fields
        // copied.
        if (draftCopy instanceof SecurityClassificationExtension) {
            final SecurityClassificationExtension copy = ((SecurityClassificationExtension) draftCopy);
            // A non-null source value is copied through the strategy and stored via the setter.
            // The null case is handled separately so the strategy is never called with null.
            if (this.securityClassificationPrefix != null) {
                String sourceSecurityClassificationPrefix;
                sourceSecurityClassificationPrefix = this.getSecurityClassificationPrefix();
                String copySecurityClassificationPrefix = ((String) strategy.copy(
                        LocatorUtils.property(locator, "securityClassificationPrefix",
                                sourceSecurityClassificationPrefix),
                        sourceSecurityClassificationPrefix));
                copy.setSecurityClassificationPrefix(copySecurityClassificationPrefix);
            } else {
                // Writes the field directly so that a null in the source clears any value the
                // target already held, rather than keeping it.
                copy.securityClassificationPrefix = null;
            }
            if (this.securityClassificationPostfix != null) {
                String sourceSecurityClassificationPostfix;
                sourceSecurityClassificationPostfix = this.getSecurityClassificationPostfix();
                String copySecurityClassificationPostfix = ((String) strategy.copy(
                        LocatorUtils.property(locator, "securityClassificationPostfix",
                                sourceSecurityClassificationPostfix),
                        sourceSecurityClassificationPostfix));
                copy.setSecurityClassificationPostfix(copySecurityClassificationPostfix);
            } else {
                copy.securityClassificationPostfix = null;
            }
            // Same rule for the nested object. A non-null source value goes through the strategy
            // copy, and a null one clears the target's field.
            if (this.extension != null) {
                SuccessionSecurityClassificationExtension sourceExtension;
                sourceExtension = this.getExtension();
                SuccessionSecurityClassificationExtension copyExtension = ((SuccessionSecurityClassificationExtension) strategy
                        .copy(LocatorUtils.property(locator, "extension", sourceExtension),
                                sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the instance that was filled, or the unchanged target when its type did not
        // match.
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Supplies the empty instance that clone and copyTo fill. It must return this exact class,
        // or copyTo's type check would skip the copy.
        return new SecurityClassificationExtension();
    }

}
