/*
 * Holds one task organisation record for JAXB XML binding: a name, a root element, a development
 * state, a security classification, custom attributes and an extension block, each kept in a field
 * that JAXB reads and writes directly. Callers fill it through the no-argument constructor plus
 * setters, or through the six-argument constructor, and JAXB fills it the same way when
 * unmarshalling. toString, equals, hashCode and copyTo each walk the same six fields in the XML
 * property order, and hand the per-field work to a jaxb2-commons strategy object. A field added to
 * the class must be added to all four walks to keep them consistent with each other.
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
 * Field access means JAXB binds the annotated fields themselves, so the getters and setters below
 * play no part in marshalling; propOrder fixes the order of the child elements in the XML, and
 * each name listed must match a field name exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskOrganisation", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {
    "customAttributes",
    "developmentState",
    "name",
    "root",
    "securityClassification",
    "extension"
})
public class TaskOrganisation implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; changing it makes instances serialized under the old value
    // unreadable by Java deserialization.
    private final static long serialVersionUID = 100L;
    @XmlElement(name = "CustomAttributes", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ArrayOfCustomAttributes customAttributes;
    // The default applies only when JAXB reads an element that is present but empty; a new object,
    // or one unmarshalled without this element, still holds null here.
    @XmlElement(name = "DevelopmentState", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "NotComplete")
    protected DevelopmentState developmentState;
    // Marked required only in the XML mapping; nothing in this class rejects a null name, and
    // equals, hashCode and copyTo all handle null.
    @XmlElement(name = "Name", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", required = true)
    protected String name;
    @XmlElement(name = "Root", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected TaskOrganisationElement root;
    // As with developmentState, the default only fills an empty element on unmarshal; the field
    // itself starts as null.
    @XmlElement(name = "SecurityClassification", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", defaultValue = "Null")
    protected SecurityClassification securityClassification;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected TaskOrganisationDataExtensionsExtension extension;

    // JAXB needs a no-argument constructor to build the object before it sets fields, and
    // createNewInstance relies on it too; every field starts as null.
    public TaskOrganisation()
    {
    }

    // Stores each argument as given, without copying, so the caller and this object share the same
    // child objects; any argument may be null.
    public TaskOrganisation(final ArrayOfCustomAttributes customAttributes, final DevelopmentState developmentState,
            final String name, final TaskOrganisationElement root, final SecurityClassification securityClassification,
            final TaskOrganisationDataExtensionsExtension extension)
    {
        this.customAttributes = customAttributes;
        this.developmentState = developmentState;
        this.name = name;
        this.root = root;
        this.securityClassification = securityClassification;
        this.extension = extension;
    }

    /**
     * Sets the value of the customAttributes property.
     *
     * @param value allowed property value of customAttributes
     */
    public void setCustomAttributes(ArrayOfCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the developmentState property.
     *
     * @return possible object is {@link DevelopmentState }
     *
     */
    public DevelopmentState getDevelopmentState()
    {
        return developmentState;
    }

    /**
     * Sets the value of the developmentState property.
     *
     * @param value allowed property value of developmentState
     * @see DevelopmentState
     */
    public void setDevelopmentState(DevelopmentState value)
    {
        this.developmentState = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed property value of name
     * @see String
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the root property.
     *
     * @return possible object is {@link TaskOrganisationElement }
     *
     */
    public TaskOrganisationElement getRoot()
    {
        return root;
    }

    /**
     * Sets the value of the root property.
     *
     * @param value allowed property value of root
     * @see TaskOrganisationElement
     */
    public void setRoot(TaskOrganisationElement value)
    {
        this.root = value;
    }

    /**
     * Gets the value of the securityClassification property.
     *
     * @return possible object is {@link SecurityClassification }
     *
     */
    public SecurityClassification getSecurityClassification()
    {
        return securityClassification;
    }

    /**
     * Sets the value of the securityClassification property.
     *
     * @param value allowed property value of securityClassification
     * @see SecurityClassification
     */
    public void setSecurityClassification(SecurityClassification value)
    {
        this.securityClassification = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is {@link TaskOrganisationDataExtensionsExtension }
     *
     */
    public TaskOrganisationDataExtensionsExtension getExtension()
    {
        return extension;
    }

    // Returns the stored reference itself, or null when nothing was set; nothing is created on
    // demand here.
    public ArrayOfCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed property value of extension
     * @see TaskOrganisationDataExtensionsExtension
     */
    public void setExtension(TaskOrganisationDataExtensionsExtension value)
    {
        this.extension = value;
    }

    @Override
    public String toString()
    {
        // A null locator marks this object as the top of the rendered tree; the strategy decides
        // the exact text format.
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers; a caller that embeds this
    // object in a larger string passes its own locator and buffer and gets the same buffer back
    // for chaining.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    // Appends the six fields in XML property order and passes each value, null included, to the
    // strategy, so an unset field is still handed over rather than skipped here.
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            ArrayOfCustomAttributes theCustomAttributes = getCustomAttributes();
            strategy.appendField(locator, this, "customAttributes", buffer, theCustomAttributes);
        }
        {
            DevelopmentState theDevelopmentState = getDevelopmentState();
            strategy.appendField(locator, this, "developmentState", buffer, theDevelopmentState);
        }
        {
            String theName = getName();
            strategy.appendField(locator, this, "name", buffer, theName);
        }
        {
            TaskOrganisationElement theRoot = getRoot();
            strategy.appendField(locator, this, "root", buffer, theRoot);
        }
        {
            SecurityClassification theSecurityClassification = getSecurityClassification();
            strategy.appendField(locator, this, "securityClassification", buffer, theSecurityClassification);
        }
        {
            TaskOrganisationDataExtensionsExtension theExtension = getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // Compares field by field in property order and returns false at the first mismatch; each
    // locator pair carries the property path of the field being compared to the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        // Because this check runs before the identity check, a null argument also returns false,
        // since null is not an instance of any type.
        if (!(object instanceof TaskOrganisation))
        {
            return false;
        }
        // Identity shortcut: an object equals itself without any field being visited.
        if (this == object)
        {
            return true;
        }
        final TaskOrganisation that = ((TaskOrganisation) object);
        {
            ArrayOfCustomAttributes lhsCustomAttributes = getCustomAttributes();
            ArrayOfCustomAttributes rhsCustomAttributes = that.getCustomAttributes();
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "customAttributes", lhsCustomAttributes),
                    LocatorUtils.property(thatLocator, "customAttributes", rhsCustomAttributes),
                    lhsCustomAttributes,
                    rhsCustomAttributes))
            {
                return false;
            }
        }
        {
            DevelopmentState lhsDevelopmentState = getDevelopmentState();
            DevelopmentState rhsDevelopmentState = that.getDevelopmentState();
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "developmentState", lhsDevelopmentState),
                    LocatorUtils.property(thatLocator, "developmentState", rhsDevelopmentState),
                    lhsDevelopmentState,
                    rhsDevelopmentState))
            {
                return false;
            }
        }
        {
            String lhsName = getName();
            String rhsName = that.getName();
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "name", lhsName),
                    LocatorUtils.property(thatLocator, "name", rhsName),
                    lhsName,
                    rhsName))
            {
                return false;
            }
        }
        {
            TaskOrganisationElement lhsRoot = getRoot();
            TaskOrganisationElement rhsRoot = that.getRoot();
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "root", lhsRoot),
                    LocatorUtils.property(thatLocator, "root", rhsRoot),
                    lhsRoot,
                    rhsRoot))
            {
                return false;
            }
        }
        {
            SecurityClassification lhsSecurityClassification = getSecurityClassification();
            SecurityClassification rhsSecurityClassification = that.getSecurityClassification();
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "securityClassification", lhsSecurityClassification),
                    LocatorUtils.property(thatLocator, "securityClassification", rhsSecurityClassification),
                    lhsSecurityClassification,
                    rhsSecurityClassification))
            {
                return false;
            }
        }
        {
            TaskOrganisationDataExtensionsExtension lhsExtension = getExtension();
            TaskOrganisationDataExtensionsExtension rhsExtension = that.getExtension();
            if (!strategy.equals(
                    LocatorUtils.property(thisLocator, "extension", lhsExtension),
                    LocatorUtils.property(thatLocator, "extension", rhsExtension),
                    lhsExtension,
                    rhsExtension))
            {
                return false;
            }
        }
        // Reached only when all six fields matched under the strategy.
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        // Uses the shared JAXB equals strategy with null locators, so plain equals and the
        // four-argument form agree when given that same strategy.
        EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        // Seeds with 1 and lets the strategy fold in each field in turn; the result depends on
        // field order, and the fields must stay the same six that equals compares so that equal
        // objects hash equally.
        int currentHashCode = 1;
        {
            ArrayOfCustomAttributes theCustomAttributes = getCustomAttributes();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "customAttributes", theCustomAttributes), currentHashCode, theCustomAttributes);
        }
        {
            DevelopmentState theDevelopmentState = getDevelopmentState();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "developmentState", theDevelopmentState), currentHashCode, theDevelopmentState);
        }
        {
            String theName = getName();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "name", theName), currentHashCode, theName);
        }
        {
            TaskOrganisationElement theRoot = getRoot();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "root", theRoot), currentHashCode, theRoot);
        }
        {
            SecurityClassification theSecurityClassification = getSecurityClassification();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "securityClassification", theSecurityClassification), currentHashCode, theSecurityClassification);
        }
        {
            TaskOrganisationDataExtensionsExtension theExtension = getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode()
    {
        // Null locator and the shared JAXB strategy, matching equals(Object) so the two stay
        // consistent.
        HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    @Override
    public Object clone()
    {
        // Object.clone is never called; clone builds a blank instance and fills it through copyTo,
        // so every non-null field goes through the JAXB copy strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target)
    {
        // Uses the shared JAXB copy strategy with a null locator, which marks this object as the
        // root of the copy.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        // A null target gets a new instance; a target of an unrelated type skips the block below
        // and is returned unchanged.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof TaskOrganisation)
        {
            final TaskOrganisation copy = ((TaskOrganisation) draftCopy);
            // The field is tested directly and then copied through the strategy; the else branch
            // writes null so that copying onto an existing target clears a value it already held.
            // For example, copying an object with no customAttributes onto a target that has some
            // leaves the target with null.
            if (this.customAttributes != null)
            {
                ArrayOfCustomAttributes sourceCustomAttributes = getCustomAttributes();
                ArrayOfCustomAttributes copyCustomAttributes = ((ArrayOfCustomAttributes) strategy.copy(LocatorUtils.property(locator, "customAttributes", sourceCustomAttributes), sourceCustomAttributes));
                copy.setCustomAttributes(copyCustomAttributes);
            }
            else
            {
                copy.customAttributes = null;
            }
            if (this.developmentState != null)
            {
                DevelopmentState sourceDevelopmentState = getDevelopmentState();
                DevelopmentState copyDevelopmentState = ((DevelopmentState) strategy.copy(LocatorUtils.property(locator, "developmentState", sourceDevelopmentState), sourceDevelopmentState));
                copy.setDevelopmentState(copyDevelopmentState);
            }
            else
            {
                copy.developmentState = null;
            }
            // Same copy-or-clear rule as above; a null name is carried over as null, even though
            // the XML mapping marks name as required.
            if (this.name != null)
            {
                String sourceName = getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            }
            else
            {
                copy.name = null;
            }
            if (this.root != null)
            {
                TaskOrganisationElement sourceRoot = getRoot();
                TaskOrganisationElement copyRoot = ((TaskOrganisationElement) strategy.copy(LocatorUtils.property(locator, "root", sourceRoot), sourceRoot));
                copy.setRoot(copyRoot);
            }
            else
            {
                copy.root = null;
            }
            if (this.securityClassification != null)
            {
                SecurityClassification sourceSecurityClassification = getSecurityClassification();
                SecurityClassification copySecurityClassification = ((SecurityClassification) strategy.copy(LocatorUtils.property(locator, "securityClassification", sourceSecurityClassification), sourceSecurityClassification));
                copy.setSecurityClassification(copySecurityClassification);
            }
            else
            {
                copy.securityClassification = null;
            }
            if (this.extension != null)
            {
                TaskOrganisationDataExtensionsExtension sourceExtension = getExtension();
                TaskOrganisationDataExtensionsExtension copyExtension = ((TaskOrganisationDataExtensionsExtension) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            }
            else
            {
                copy.extension = null;
            }
        }
        // When a target was supplied this is that same object, so a caller that passed a target
        // can ignore the return value.
        return draftCopy;
    }

    // Supplies the blank object used by clone and by copyTo when no target is given; each of its
    // fields is null.
    @Override
    public Object createNewInstance()
    {
        return new TaskOrganisation();
    }

}
