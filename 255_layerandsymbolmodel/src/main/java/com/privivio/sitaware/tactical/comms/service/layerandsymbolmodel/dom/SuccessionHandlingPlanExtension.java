/*
 * Binds one XML element type to a Java object, with six optional child elements held as nullable
 * fields and read or written directly by JAXB. The class also implements the jaxb2-commons
 * contracts for text output, equality, hashing and copying. Each of these walks the same six
 * fields in the same order as propOrder, reads each field through its getter, and hands it to a
 * strategy object together with a locator that names the property. Both clone and copyTo get a
 * blank object from createNewInstance and then fill it field by field through the copy strategy.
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
 * FIELD access makes JAXB bind the protected fields directly and ignore the getters and setters.
 * The names in propOrder are field names, not element names, and they fix the order of child
 * elements on output. Renaming or adding a field therefore needs a matching change here, or the
 * JAXB context will fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuccessionHandlingPlanExtension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {
    "reviewDateTime",
    "successionDateTime",
    "successionSecurityClassification",
    "successionClassificationPrefix",
    "successionClassificationPostfix",
    "extension"
})
public class SuccessionHandlingPlanExtension implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed value for Java serialization; changing it makes previously serialized instances fail
    // to deserialize into this class.
    private final static long serialVersionUID = 100L;
    // Integer rather than int, so an element that is absent from the input unmarshals as null.
    // Because nillable is not set, a null value is left out of the XML on output instead of being
    // written as an empty element.
    @XmlElement(name = "ReviewDateTime", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Integer reviewDateTime;
    @XmlElement(name = "SuccessionDateTime", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected Integer successionDateTime;
    // Like every field here, this is null until it is set by a setter, the full constructor or
    // unmarshalling; the other methods handle null for each field.
    @XmlElement(name = "SuccessionSecurityClassification", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected SecurityClassification successionSecurityClassification;
    @XmlElement(name = "SuccessionClassificationPrefix", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String successionClassificationPrefix;
    @XmlElement(name = "SuccessionClassificationPostfix", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected String successionClassificationPostfix;
    // The only nested complex child; copyTo passes it to the copy strategy instead of sharing the
    // reference directly.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ExtensionPoint extension;

    // JAXB needs this no-argument constructor to instantiate the class while unmarshalling, and
    // createNewInstance uses it too; every field starts as null.
    public SuccessionHandlingPlanExtension() {
    }

    // Stores each argument as given, with no validation or null check, so any argument may be null
    // and the same object references are shared with the caller.
    public SuccessionHandlingPlanExtension(final Integer reviewDateTime, final Integer successionDateTime, final SecurityClassification successionSecurityClassification, final String successionClassificationPrefix, final String successionClassificationPostfix, final ExtensionPoint extension) {
        this.reviewDateTime = reviewDateTime;
        this.successionDateTime = successionDateTime;
        this.successionSecurityClassification = successionSecurityClassification;
        this.successionClassificationPrefix = successionClassificationPrefix;
        this.successionClassificationPostfix = successionClassificationPostfix;
        this.extension = extension;
    }

    /**
     * Gets the value of the reviewDateTime property.
     *
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getReviewDateTime() {
        return reviewDateTime;
    }

    /**
     * Sets the value of the reviewDateTime property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setReviewDateTime(Integer value) {
        // No range or null check is made; passing null removes the element from later marshalled
        // output.
        this.reviewDateTime = value;
    }

    /**
     * Gets the value of the successionDateTime property.
     *
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getSuccessionDateTime() {
        return successionDateTime;
    }

    /**
     * Sets the value of the successionDateTime property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setSuccessionDateTime(Integer value) {
        this.successionDateTime = value;
    }

    /**
     * Gets the value of the successionSecurityClassification property.
     *
     * @return possible object is
     *         {@link SecurityClassification }
     */
    public SecurityClassification getSuccessionSecurityClassification() {
        return successionSecurityClassification;
    }

    /**
     * Sets the value of the successionSecurityClassification property.
     *
     * @param value allowed object is
     *              {@link SecurityClassification }
     */
    public void setSuccessionSecurityClassification(SecurityClassification value) {
        // Stores the reference as passed; later changes to that object show through this instance.
        this.successionSecurityClassification = value;
    }

    /**
     * Gets the value of the successionClassificationPrefix property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getSuccessionClassificationPrefix() {
        return successionClassificationPrefix;
    }

    /**
     * Sets the value of the successionClassificationPrefix property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSuccessionClassificationPrefix(String value) {
        this.successionClassificationPrefix = value;
    }

    /**
     * Gets the value of the successionClassificationPostfix property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getSuccessionClassificationPostfix() {
        return successionClassificationPostfix;
    }

    /**
     * Sets the value of the successionClassificationPostfix property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSuccessionClassificationPostfix(String value) {
        // An empty string is kept as a value and is not treated like null, so it still produces an
        // element on output.
        this.successionClassificationPostfix = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is
     *         {@link ExtensionPoint }
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is
     *              {@link ExtensionPoint }
     */
    public void setExtension(ExtensionPoint value) {
        // Only the reference is stored; use copyTo or clone when an independent copy of the nested
        // object is needed.
        this.extension = value;
    }

    @Override
    public String toString() {
        // Uses the shared JAXBToStringStrategy singleton, and a null locator marks this object as
        // the root of the output.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        // append writes the start marker, all fields and the end marker into the buffer, so the
        // string is complete once it returns.
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Part of the ToString contract, so a strategy can call this for nested objects. Field output
    // is wrapped between the strategy's start and end markers, and the same buffer is returned so
    // calls can chain.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends fields in propOrder order under their Java field names. Values are read through the
    // getters, so a subclass that overrides a getter changes what is printed. Null values are
    // passed on as well, and the strategy decides how to show them.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            Integer theReviewDateTime;
            theReviewDateTime = this.getReviewDateTime();
            strategy.appendField(locator, this, "reviewDateTime", buffer, theReviewDateTime);
        }
        {
            Integer theSuccessionDateTime;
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
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Compares field by field in propOrder order and returns false at the first field that
    // differs, so later fields are not compared. Each locator pairs the property name with its
    // value, which lets the strategy trace the path to a difference inside nested objects.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test comes first, so a null argument returns false here before any cast.
        if (!(object instanceof SuccessionHandlingPlanExtension)) {
            return false;
        }
        // An identical reference is equal without comparing any fields.
        if (this == object) {
            return true;
        }
        final SuccessionHandlingPlanExtension that = ((SuccessionHandlingPlanExtension) object);
        {
            Integer lhsReviewDateTime;
            lhsReviewDateTime = this.getReviewDateTime();
            Integer rhsReviewDateTime;
            rhsReviewDateTime = that.getReviewDateTime();
            // The strategy compares the two values, so nulls on either side are handled there, and
            // ExtensionPoint values can be compared through their own strategy-aware equals.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "reviewDateTime", lhsReviewDateTime), LocatorUtils.property(thatLocator, "reviewDateTime", rhsReviewDateTime), lhsReviewDateTime, rhsReviewDateTime)) {
                return false;
            }
        }
        {
            Integer lhsSuccessionDateTime;
            lhsSuccessionDateTime = this.getSuccessionDateTime();
            Integer rhsSuccessionDateTime;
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
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            // Compares the nested extension objects through the strategy, so equality goes down
            // into the nested object's own fields.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension, rhsExtension)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Passing null locators starts the comparison at the root, and the standard JAXB strategy
        // is used.
        return equals(null, null, object, strategy);
    }

    // The hash starts at 1 and each field folds its value into the running total through the
    // strategy, in the same order and over the same six fields that equals compares. Objects that
    // are equal therefore get the same hash, and changing the field order changes the hash values
    // produced.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            Integer theReviewDateTime;
            theReviewDateTime = this.getReviewDateTime();
            // The updated total is assigned back each time; each field's contribution depends on
            // the running value passed in.
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "reviewDateTime", theReviewDateTime), currentHashCode, theReviewDateTime);
        }
        {
            Integer theSuccessionDateTime;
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
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        // Starts at the root with a null locator and uses the shared JAXB hash strategy singleton.
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Does not call Object.clone. It builds a blank instance through createNewInstance and
        // fills it with copyTo, so the result's fields are copied through the copy strategy
        // instead of having their references shared.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        // Uses the shared JAXBCopyStrategy with a null root locator; target may be null, and then
        // a new instance is created.
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A non-null target that is not this type fails the
        // instanceof test below and is returned without any change.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof SuccessionHandlingPlanExtension) {
            final SuccessionHandlingPlanExtension copy = ((SuccessionHandlingPlanExtension) draftCopy);
            // Each field is copied through the strategy only when it is non-null; when it is null,
            // the target's field is set to null.
            if (this.reviewDateTime!= null) {
                Integer sourceReviewDateTime;
                sourceReviewDateTime = this.getReviewDateTime();
                // The strategy's result is cast back to the field's declared type and then stored
                // through the setter.
                Integer copyReviewDateTime = ((Integer) strategy.copy(LocatorUtils.property(locator, "reviewDateTime", sourceReviewDateTime), sourceReviewDateTime));
                copy.setReviewDateTime(copyReviewDateTime);
            } else {
                // Clearing the field matters when an existing target is reused, because otherwise
                // a value left over in the target would survive the copy. This writes the field
                // directly and bypasses the setter.
                copy.reviewDateTime = null;
            }
            if (this.successionDateTime!= null) {
                Integer sourceSuccessionDateTime;
                sourceSuccessionDateTime = this.getSuccessionDateTime();
                Integer copySuccessionDateTime = ((Integer) strategy.copy(LocatorUtils.property(locator, "successionDateTime", sourceSuccessionDateTime), sourceSuccessionDateTime));
                copy.setSuccessionDateTime(copySuccessionDateTime);
            } else {
                copy.successionDateTime = null;
            }
            if (this.successionSecurityClassification!= null) {
                SecurityClassification sourceSuccessionSecurityClassification;
                sourceSuccessionSecurityClassification = this.getSuccessionSecurityClassification();
                SecurityClassification copySuccessionSecurityClassification = ((SecurityClassification) strategy.copy(LocatorUtils.property(locator, "successionSecurityClassification", sourceSuccessionSecurityClassification), sourceSuccessionSecurityClassification));
                copy.setSuccessionSecurityClassification(copySuccessionSecurityClassification);
            } else {
                copy.successionSecurityClassification = null;
            }
            if (this.successionClassificationPrefix!= null) {
                String sourceSuccessionClassificationPrefix;
                sourceSuccessionClassificationPrefix = this.getSuccessionClassificationPrefix();
                String copySuccessionClassificationPrefix = ((String) strategy.copy(LocatorUtils.property(locator, "successionClassificationPrefix", sourceSuccessionClassificationPrefix), sourceSuccessionClassificationPrefix));
                copy.setSuccessionClassificationPrefix(copySuccessionClassificationPrefix);
            } else {
                // Same null rule as for every field: a null source value clears the target's
                // field, so the copy always matches the source's set of present elements.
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
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                // Nested extension objects are copied through the strategy, so the copy does not
                // share the source's ExtensionPoint reference unless the strategy returns it
                // unchanged.
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        // Returns the target that was filled, or the new instance, typed as Object; callers cast
        // it.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given. It returns a bare instance with
    // every field null, and copyTo then fills those fields in.
    @Override
    public Object createNewInstance() {
        return new SuccessionHandlingPlanExtension();
    }

}
