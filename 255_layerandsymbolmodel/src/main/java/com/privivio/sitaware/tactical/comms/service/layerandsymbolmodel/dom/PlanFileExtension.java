/*
 * Binds the PlanFileExtension complex type, which pairs a required file name with an optional
 * OrderableExtension. PlanExtensionsV2 keeps these entries in its file list. Printing, comparing,
 * hashing and copying each visit fileName, then extension, and delegate each value, with a named
 * locator, to a jaxb2-basics strategy. clone fills a new instance through copyTo.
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
 * <p>Java class for PlanFileExtension complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlanFileExtension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2", propOrder = {"fileName", "extension"})
public class PlanFileExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // The fixed serialization id must stay at 100 for previously serialised instances to keep
    // deserialising.
    private final static long serialVersionUID = 100L;
    // Marked required in the XML mapping, but setFileName accepts null and no method here checks
    // it.
    @XmlElement(name = "FileName", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2", required = true)
    protected String fileName;
    // The extension is optional. A null value is printed, compared and hashed through the strategy
    // like any other value.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v2")
    protected OrderableExtension extension;

    public PlanFileExtension() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public OrderableExtension getExtension() {
        return extension;
    }

    public void setExtension(OrderableExtension value) {
        this.extension = value;
    }

    // Uses JAXBToStringStrategy with a null locator, since this is the top-level call, and returns
    // the buffer that append filled.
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

    // Writes fileName, then extension, in propOrder, including null values, so the text always
    // names both properties.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            String theFileName;
            theFileName = this.fileName;
            strategy.appendField(locator, this, "fileName", buffer, theFileName);
        }
        {
            OrderableExtension theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Turns away null and other types through instanceof, returns true on identity, then compares
    // fileName before extension and stops at the first difference.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PlanFileExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PlanFileExtension that = ((PlanFileExtension) object);
        {
            String lhsFileName;
            lhsFileName = this.fileName;
            String rhsFileName;
            rhsFileName = that.fileName;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileName", lhsFileName), LocatorUtils.property(thatLocator, "fileName", rhsFileName), lhsFileName, rhsFileName)) {
                return false;
            }
        }
        {
            OrderableExtension lhsExtension;
            lhsExtension = this.extension;
            OrderableExtension rhsExtension;
            rhsExtension = that.extension;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    // The plain equals uses null locators and JAXBEqualsStrategy, so it matches the locator form
    // field by field.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Starts from 1 and folds fileName, then extension, through the strategy, in the same order
    // equals compares them. Keeping that order and that field set keeps equal objects hashing
    // alike.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            String theFileName;
            theFileName = this.fileName;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fileName", theFileName), currentHashCode, theFileName);
        }
        {
            OrderableExtension theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies into a fresh PlanFileExtension via copyTo, not via Object.clone, so the fields are
    // produced by JAXBCopyStrategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target that is not a PlanFileExtension is returned with
    // nothing written. Otherwise both fields are overwritten, and a null source field clears the
    // matching target field.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PlanFileExtension) {
            final PlanFileExtension copy = ((PlanFileExtension) draftCopy);
            if (this.fileName!= null) {
                String sourceFileName;
                sourceFileName = this.fileName;
                String copyFileName = ((String) strategy.copy(LocatorUtils.property(locator, "fileName", sourceFileName), sourceFileName));
                copy.fileName = copyFileName;
            } else {
                copy.fileName = null;
            }
            if (this.extension!= null) {
                OrderableExtension sourceExtension;
                sourceExtension = this.extension;
                // The strategy's result is cast back to OrderableExtension. Any other type
                // returned here would throw a ClassCastException.
                OrderableExtension copyExtension = ((OrderableExtension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank instance that clone, and copyTo with a null target, fill from this
    // object.
    public Object createNewInstance() {
        return new PlanFileExtension();
    }

}
