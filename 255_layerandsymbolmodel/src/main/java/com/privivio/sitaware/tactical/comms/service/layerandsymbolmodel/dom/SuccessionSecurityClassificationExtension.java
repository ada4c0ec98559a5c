/*
 * Holds the six optional elements of one XML schema type: two date-times, a security
 * classification, a prefix string, a postfix string and a nested Extension. JAXB reads and writes
 * the fields directly, so marshalling and unmarshalling skip the setters. toString, equals,
 * hashCode and copyTo each walk the six properties in propOrder sequence. Each hands every
 * property to a jaxb2-commons strategy, together with an ObjectLocator that names the property
 * path. The one-argument or no-argument forms use the JAXB strategy singletons and a null root
 * locator. clone runs copyTo on a fresh instance from createNewInstance.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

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
 * With FIELD access, unmarshalling assigns fields itself, so the SecurityClassification.NULL check
 * in setSuccessionSecurityClassification does not apply to parsed input. propOrder fixes the order
 * of child elements in the XML output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuccessionSecurityClassificationExtension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1", propOrder = {
    "reviewDateTime",
    "successionDateTime",
    "successionSecurityClassification",
    "successionClassificationPrefix",
    "successionClassificationPostfix",
    "extension"
})
public class SuccessionSecurityClassificationExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // A fixed serial version keeps serialized instances readable across builds only while the
    // field layout stays compatible; change it when the serialized form changes.
    private final static long serialVersionUID = 100L;
    // Each field maps to one optional element in the extensions namespace. A null field produces
    // no element when marshalled, and an absent element leaves the field null after unmarshalling.
    @XmlElement(name = "ReviewDateTime", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar reviewDateTime;
    @XmlElement(name = "SuccessionDateTime", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar successionDateTime;
    // This field can hold SecurityClassification.NULL even though the setter refuses that value.
    // Unmarshalling, the all-fields constructor and copyTo all assign it directly.
    @XmlElement(name = "SuccessionSecurityClassification", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected SecurityClassification successionSecurityClassification;
    @XmlElement(name = "SuccessionClassificationPrefix", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected String successionClassificationPrefix;
    @XmlElement(name = "SuccessionClassificationPostfix", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected String successionClassificationPostfix;
    // The nested Extension is compared, hashed, printed and copied through the same strategies as
    // the scalar fields, so its own methods take part in each operation.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1")
    protected Extension extension;

    /**
     * Constructs a new SuccessionSecurityClassificationExtension object
     */
    public SuccessionSecurityClassificationExtension() {
        // JAXB uses this no-argument constructor to unmarshal, and createNewInstance uses it too;
        // every field starts as null.
        super();
    }

    /**
     * Constructs a new SuccessionSecurityClassificationExtension object and sets all fields
     */
    public SuccessionSecurityClassificationExtension(final XMLGregorianCalendar reviewDateTime, final XMLGregorianCalendar successionDateTime, final SecurityClassification successionSecurityClassification, final String successionClassificationPrefix, final String successionClassificationPostfix, final Extension extension) {
        // Stores each argument by reference as given, with no SecurityClassification.NULL filter,
        // so a NULL passed here stays in the field.
        super();
        this.reviewDateTime = reviewDateTime;
        this.successionDateTime = successionDateTime;
        this.successionSecurityClassification = successionSecurityClassification;
        this.successionClassificationPrefix = successionClassificationPrefix;
        this.successionClassificationPostfix = successionClassificationPostfix;
        this.extension = extension;
    }

    public XMLGregorianCalendar getReviewDateTime() {
        // Returns the stored object itself; XMLGregorianCalendar is mutable, so changes made
        // through the result show up in this instance and in its equals and hashCode.
        return reviewDateTime;
    }

    /**
     * Sets the value of the reviewDateTime property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setReviewDateTime(XMLGregorianCalendar value) {
        this.reviewDateTime = value;
    }

    public XMLGregorianCalendar getSuccessionDateTime() {
        return successionDateTime;
    }

    /**
     * Sets the value of the successionDateTime property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setSuccessionDateTime(XMLGregorianCalendar value) {
        this.successionDateTime = value;
    }

    public SecurityClassification getSuccessionSecurityClassification() {
        return successionSecurityClassification;
    }

    public void setSuccessionSecurityClassification(SecurityClassification value) {
        // Passing SecurityClassification.NULL is ignored without error, and the previous value
        // stays. Example: with field X, setSuccessionSecurityClassification(NULL) leaves X. A Java
        // null is not equal to NULL, so it does clear the field.
        if (value != SecurityClassification.NULL) {
            this.successionSecurityClassification = value;
        }
    }

    public String getSuccessionClassificationPrefix() {
        return successionClassificationPrefix;
    }

    /**
     * Sets the value of the successionClassificationPrefix property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSuccessionClassificationPrefix(String value) {
        this.successionClassificationPrefix = value;
    }

    public String getSuccessionClassificationPostfix() {
        return successionClassificationPostfix;
    }

    /**
     * Sets the value of the successionClassificationPostfix property.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSuccessionClassificationPostfix(String value) {
        this.successionClassificationPostfix = value;
    }

    public Extension getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value allowed object is {@link Extension }
     */
    public void setExtension(Extension value) {
        this.extension = value;
    }

    /**
     * Generates a String representation of the contents of this type.
     * 
     */
    public String toString() {
        // Uses a null root locator, so the strategy's output starts at this object rather than at
        // a parent path.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    /**
     * Appends a String representation of the contents of this type to the 'buffer' parameter.
     * 
     */
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // appendStart and appendEnd wrap the field text that appendFields writes. A parent
        // printing this object as a field calls this method with its own locator and buffer, so
        // the text nests inside the parent's output.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    /**
     * Appends fields to a String representation of the contents of this type to the 'buffer' parameter.
     * 
     */
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            // Each block reads one property through its getter and passes the property name and
            // value to the strategy, null values included. The blocks run in propOrder sequence,
            // so the printed field order follows the XML element order.
            XMLGregorianCalendar theReviewDateTime;
            theReviewDateTime = this.getReviewDateTime();
            strategy.appendField(locator, this, "reviewDateTime", buffer, theReviewDateTime);
        }
        {
            XMLGregorianCalendar theSuccessionDateTime;
            theSuccessionDateTime = this.getSuccessionDateTime();
            strategy.appendField(locator, this, "successionDateTime", buffer, theSuccessionDateTime);
        }
        {
            SecurityClassification theSuccessionSecurityClassification;
            theSuccessionSecurityClassification = this.getSuccessionSecurityClassification();
            strategy.appendField(locator, this, "successionSecurityClassification", buffer, theSuccessionSecurityClassification);
        }
        {
            String theSuccessionClassificationPrefix;
            theSuccessionClassificationPrefix = this.getSuccessionClassificationPrefix();
            strategy.appendField(locator, this, "successionClassificationPrefix", buffer, theSuccessionClassificationPrefix);
        }
        {
            String theSuccessionClassificationPostfix;
            theSuccessionClassificationPostfix = this.getSuccessionClassificationPostfix();
            strategy.appendField(locator, this, "successionClassificationPostfix", buffer, theSuccessionClassificationPostfix);
        }
        {
            Extension theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     */
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test rejects null and unrelated types before the identity check. A
        // subclass instance passes this test and is compared field by field.
        if (!(object instanceof SuccessionSecurityClassificationExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        // The six properties are compared in turn, and the method returns false at the first one
        // the strategy reports as different. The locators record which property path was being
        // compared.
        final SuccessionSecurityClassificationExtension that = ((SuccessionSecurityClassificationExtension) object);
        {
            XMLGregorianCalendar lhsReviewDateTime;
            lhsReviewDateTime = this.getReviewDateTime();
            XMLGregorianCalendar rhsReviewDateTime;
            rhsReviewDateTime = that.getReviewDateTime();
            // The strategy decides equality for the calendar values, including how two nulls or
            // one null compare.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reviewDateTime", lhsReviewDateTime), LocatorUtils.property(thatLocator, "reviewDateTime", rhsReviewDateTime), lhsReviewDateTime, rhsReviewDateTime)) {
                return false;
            }
        }
        {
            XMLGregorianCalendar lhsSuccessionDateTime;
            lhsSuccessionDateTime = this.getSuccessionDateTime();
            XMLGregorianCalendar rhsSuccessionDateTime;
            rhsSuccessionDateTime = that.getSuccessionDateTime();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "successionDateTime", lhsSuccessionDateTime), LocatorUtils.property(thatLocator, "successionDateTime", rhsSuccessionDateTime), lhsSuccessionDateTime, rhsSuccessionDateTime)) {
                return false;
            }
        }
        {
            SecurityClassification lhsSuccessionSecurityClassification;
            lhsSuccessionSecurityClassification = this.getSuccessionSecurityClassification();
            SecurityClassification rhsSuccessionSecurityClassification;
            rhsSuccessionSecurityClassification = that.getSuccessionSecurityClassification();
            // A field holding SecurityClassification.NULL is compared like any other constant, so
            // it differs from a field holding Java null.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "successionSecurityClassification", lhsSuccessionSecurityClassification), LocatorUtils.property(thatLocator, "successionSecurityClassification", rhsSuccessionSecurityClassification), lhsSuccessionSecurityClassification, rhsSuccessionSecurityClassification)) {
                return false;
            }
        }
        {
            String lhsSuccessionClassificationPrefix;
            lhsSuccessionClassificationPrefix = this.getSuccessionClassificationPrefix();
            String rhsSuccessionClassificationPrefix;
            rhsSuccessionClassificationPrefix = that.getSuccessionClassificationPrefix();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "successionClassificationPrefix", lhsSuccessionClassificationPrefix), LocatorUtils.property(thatLocator, "successionClassificationPrefix", rhsSuccessionClassificationPrefix), lhsSuccessionClassificationPrefix, rhsSuccessionClassificationPrefix)) {
                return false;
            }
        }
        {
            String lhsSuccessionClassificationPostfix;
            lhsSuccessionClassificationPostfix = this.getSuccessionClassificationPostfix();
            String rhsSuccessionClassificationPostfix;
            rhsSuccessionClassificationPostfix = that.getSuccessionClassificationPostfix();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "successionClassificationPostfix", lhsSuccessionClassificationPostfix), LocatorUtils.property(thatLocator, "successionClassificationPostfix", rhsSuccessionClassificationPostfix), lhsSuccessionClassificationPostfix, rhsSuccessionClassificationPostfix)) {
                return false;
            }
        }
        {
            Extension lhsExtension;
            lhsExtension = this.getExtension();
            Extension rhsExtension;
            rhsExtension = that.getExtension();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        // All six properties matched, so the objects are equal under this strategy.
        return true;
    }

    public boolean equals(Object object) {
        // Overrides Object.equals through JAXBEqualsStrategy. hashCode() walks the same six
        // properties with the matching JAXB hash strategy, so the two stay consistent.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    /**
     * Returns a hash code for this object.
     * 
     */
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Starts from 1 and folds each property into the running value through the strategy.
        // Because the order of folding matters, swapping two blocks changes every hash even though
        // equals would be unaffected.
        int currentHashCode = 1;
        {
            XMLGregorianCalendar theReviewDateTime;
            theReviewDateTime = this.getReviewDateTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reviewDateTime", theReviewDateTime), currentHashCode, theReviewDateTime);
        }
        {
            XMLGregorianCalendar theSuccessionDateTime;
            theSuccessionDateTime = this.getSuccessionDateTime();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "successionDateTime", theSuccessionDateTime), currentHashCode, theSuccessionDateTime);
        }
        {
            SecurityClassification theSuccessionSecurityClassification;
            theSuccessionSecurityClassification = this.getSuccessionSecurityClassification();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "successionSecurityClassification", theSuccessionSecurityClassification), currentHashCode, theSuccessionSecurityClassification);
        }
        {
            String theSuccessionClassificationPrefix;
            theSuccessionClassificationPrefix = this.getSuccessionClassificationPrefix();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "successionClassificationPrefix", theSuccessionClassificationPrefix), currentHashCode, theSuccessionClassificationPrefix);
        }
        {
            String theSuccessionClassificationPostfix;
            theSuccessionClassificationPostfix = this.getSuccessionClassificationPostfix();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "successionClassificationPostfix", theSuccessionClassificationPostfix), currentHashCode, theSuccessionClassificationPostfix);
        }
        {
            Extension theExtension;
            theExtension = this.getExtension();
            // Extension is the last property folded in. A new field added to the class must also
            // be added here and in equals, or equal objects could hash differently.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Uses a null root locator and JAXBHashCodeStrategy, the counterpart of the strategy used
        // by equals(Object).
        return hashCode(null, strategy);
    }

    public Object clone() {
        // Does not call Object.clone. It builds a new instance and fills it through copyTo with
        // JAXBCopyStrategy, so the result's depth depends on that strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Copies with JAXBCopyStrategy and a null locator into the given target; a null target
        // makes the next method create a new instance.
        return copyTo(null, target, strategy);
    }

    /**
     * Copies all state of this type to the target object, or to a new instance if the target is null.
     * 
     */
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // If the target is not of this type, the type check below fails, nothing is copied, and
        // the target is returned as it was.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SuccessionSecurityClassificationExtension) {
            final SuccessionSecurityClassificationExtension copy = ((SuccessionSecurityClassificationExtension) draftCopy);
            // A null source field is written straight to the target field, so it overwrites
            // whatever the target held. A non-null field is copied by the strategy and stored
            // in the target.
            if (this.reviewDateTime!= null) {
                XMLGregorianCalendar sourceReviewDateTime;
                sourceReviewDateTime = this.getReviewDateTime();
                // The strategy returns an Object that is cast back to the field type, then stored
                // through the setter, which here assigns without any check.
                XMLGregorianCalendar copyReviewDateTime = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "reviewDateTime", sourceReviewDateTime), sourceReviewDateTime));
                copy.setReviewDateTime(copyReviewDateTime);
            } else {
                copy.reviewDateTime = null;
            }
            if (this.successionDateTime!= null) {
                XMLGregorianCalendar sourceSuccessionDateTime;
                sourceSuccessionDateTime = this.getSuccessionDateTime();
                XMLGregorianCalendar copySuccessionDateTime = ((XMLGregorianCalendar) strategy.copy(LocatorUtils.property(locator, "successionDateTime", sourceSuccessionDateTime), sourceSuccessionDateTime));
                copy.setSuccessionDateTime(copySuccessionDateTime);
            } else {
                copy.successionDateTime = null;
            }
            if (this.successionSecurityClassification!= null) {
                SecurityClassification sourceSuccessionSecurityClassification;
                sourceSuccessionSecurityClassification = this.getSuccessionSecurityClassification();
                SecurityClassification copySuccessionSecurityClassification = ((SecurityClassification) strategy.copy(LocatorUtils.property(locator, "successionSecurityClassification", sourceSuccessionSecurityClassification), sourceSuccessionSecurityClassification));
                // This bypasses the setter, so a source holding SecurityClassification.NULL
                // copies NULL to the target. A source can hold NULL after unmarshalling or after
                // the all-fields constructor.
                copy.successionSecurityClassification = copySuccessionSecurityClassification;
            } else {
                copy.successionSecurityClassification = null;
            }
            if (this.successionClassificationPrefix!= null) {
                String sourceSuccessionClassificationPrefix;
                sourceSuccessionClassificationPrefix = this.getSuccessionClassificationPrefix();
                String copySuccessionClassificationPrefix = ((String) strategy.copy(LocatorUtils.property(locator, "successionClassificationPrefix", sourceSuccessionClassificationPrefix), sourceSuccessionClassificationPrefix));
                // Strings go through the strategy as well, so every field follows the same copy
                // path as the others.
                copy.setSuccessionClassificationPrefix(copySuccessionClassificationPrefix);
            } else {
                copy.successionClassificationPrefix = null;
            }
            if (this.successionClassificationPostfix!= null) {
                String sourceSuccessionClassificationPostfix;
                sourceSuccessionClassificationPostfix = this.getSuccessionClassificationPostfix();
                String copySuccessionClassificationPostfix = ((String) strategy.copy(LocatorUtils.property(locator, "successionClassificationPostfix", sourceSuccessionClassificationPostfix), sourceSuccessionClassificationPostfix));
                copy.setSuccessionClassificationPostfix(copySuccessionClassificationPostfix);
            } else {
                copy.successionClassificationPostfix = null;
            }
            if (this.extension!= null) {
                Extension sourceExtension;
                sourceExtension = this.getExtension();
                Extension copyExtension = ((Extension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                // The nested Extension goes to the strategy, which decides whether the target gets
                // a separate copy or the same reference.
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // The returned object is the same target that was passed in, or the new instance when the
        // target was null.
        return draftCopy;
    }

    /**
     * Create a new instance of the current class.
     * 
     */
    public Object createNewInstance() {
        // Subclasses that do not override this method get a base-class instance back from clone
        // and from copyTo with a null target.
        return new SuccessionSecurityClassificationExtension();
    }

}
