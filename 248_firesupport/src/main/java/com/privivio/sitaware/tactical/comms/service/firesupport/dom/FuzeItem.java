/*
 * Maps the FuzeItem XML element to Java: it inherits the model name and other fields from FciItem
 * and adds two nillable string elements, fuzeType and fuzeModes, written in that order. The text,
 * equality, hashing and copy operations each come in two forms. The plain form passes a null
 * locator and the default JAXB strategy to the strategy form. The strategy form handles the
 * inherited fields through the superclass first, then fuzeType, then fuzeModes. Both fields are
 * plain strings, so neither is checked against the FuzeType or FuzeMode enums.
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
 * Java class for FuzeItem complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FuzeItem", namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", propOrder = {
    "fuzeType",
    "fuzeModes"
})
public class FuzeItem
    extends FciItem
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Changing this value stops earlier serialized FuzeItem instances from deserializing into this
    // class.
    private final static long serialVersionUID = 400L;
    // required plus nillable means the element is always written, and a null value is marshalled
    // as an explicitly nil element rather than left out.
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String fuzeType;
    @XmlElement(namespace = "http://schemas.privivio.com/2013/products/fire-support-definition-v1", required = true, nillable = true)
    protected String fuzeModes;

    // JAXB needs this constructor to unmarshal, and createNewInstance uses it for copies; both own
    // fields start as null.
    public FuzeItem() {
        super();
    }

    // The arguments are stored as given, without validation; modelName goes to FciItem.
    public FuzeItem(final String modelName, final String fuzeType, final String fuzeModes) {
        super(modelName);
        this.fuzeType = fuzeType;
        this.fuzeModes = fuzeModes;
    }

    /**
     * Gets the value of the fuzeType property.
     */
    public String getFuzeType() {
        return fuzeType;
    }

    /**
     * Sets the value of the fuzeType property.
     */
    public void setFuzeType(String value) {
        this.fuzeType = value;
    }

    /**
     * Gets the value of the fuzeModes property.
     */
    public String getFuzeModes() {
        return fuzeModes;
    }

    /**
     * Sets the value of the fuzeModes property.
     */
    public void setFuzeModes(String value) {
        this.fuzeModes = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // A null locator marks this object as the root of the rendered text.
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
        // The inherited fields are appended first, so the output lists FciItem fields, then
        // fuzeType, then fuzeModes.
        super.appendFields(locator, buffer, strategy);
        {
            String theFuzeType;
            theFuzeType = this.getFuzeType();
            strategy.appendField(locator, this, "fuzeType", buffer, theFuzeType);
        }
        {
            String theFuzeModes;
            theFuzeModes = this.getFuzeModes();
            strategy.appendField(locator, this, "fuzeModes", buffer, theFuzeModes);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null or a non-FuzeItem is rejected before the identity check; an instance of a FuzeItem
        // subclass passes this test.
        if (!(object instanceof FuzeItem)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // Inherited fields must match before the two own strings are compared; the first mismatch
        // ends the comparison.
        if (!super.equals(thisLocator, thatLocator, object, strategy)) {
            return false;
        }
        final FuzeItem that = ((FuzeItem) object);
        {
            String lhsFuzeType;
            lhsFuzeType = this.getFuzeType();
            String rhsFuzeType;
            rhsFuzeType = that.getFuzeType();
            // The strategy handles nulls, so two null fuzeType values count as equal here under
            // the default JAXB strategy.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzeType", lhsFuzeType), LocatorUtils.property(thatLocator, "fuzeType", rhsFuzeType), lhsFuzeType, rhsFuzeType)) {
                return false;
            }
        }
        {
            String lhsFuzeModes;
            lhsFuzeModes = this.getFuzeModes();
            String rhsFuzeModes;
            rhsFuzeModes = that.getFuzeModes();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fuzeModes", lhsFuzeModes), LocatorUtils.property(thatLocator, "fuzeModes", rhsFuzeModes), lhsFuzeModes, rhsFuzeModes)) {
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
        // The hash starts from the superclass hash and folds in fuzeType, then fuzeModes, covering
        // the same fields as equals so equal objects hash alike.
        int currentHashCode = super.hashCode(locator, strategy);
        {
            String theFuzeType;
            theFuzeType = this.getFuzeType();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzeType", theFuzeType), currentHashCode, theFuzeType);
        }
        {
            String theFuzeModes;
            theFuzeModes = this.getFuzeModes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "fuzeModes", theFuzeModes), currentHashCode, theFuzeModes);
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
        // Builds the copy through copyTo on a fresh instance rather than Object.clone, so no
        // CloneNotSupportedException can arise.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance; otherwise the caller's object is filled in place and
        // returned.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        super.copyTo(locator, draftCopy, strategy);
        // A target that is not a FuzeItem keeps only what the superclass copy wrote and is
        // returned unchanged otherwise.
        if (draftCopy instanceof FuzeItem) {
            final FuzeItem copy = ((FuzeItem) draftCopy);
            // The field is read directly for the null test, and a null source explicitly clears
            // the target field so an old value in a reused target does not survive.
            if (this.fuzeType!= null) {
                String sourceFuzeType;
                sourceFuzeType = this.getFuzeType();
                String copyFuzeType = ((String) strategy.copy(LocatorUtils.property(locator, "fuzeType", sourceFuzeType), sourceFuzeType));
                copy.setFuzeType(copyFuzeType);
            } else {
                copy.fuzeType = null;
            }
            if (this.fuzeModes!= null) {
                String sourceFuzeModes;
                sourceFuzeModes = this.getFuzeModes();
                String copyFuzeModes = ((String) strategy.copy(LocatorUtils.property(locator, "fuzeModes", sourceFuzeModes), sourceFuzeModes));
                copy.setFuzeModes(copyFuzeModes);
            } else {
                copy.fuzeModes = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Subclasses must override this so that clone and copyTo with a null target produce their
        // own type.
        return new FuzeItem();
    }

}
