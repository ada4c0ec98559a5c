/*
 * Wraps a list of DataExtension entries plus one nested ExtensionPoint for JAXB, and serves as the
 * extension block that TaskOrganisation holds. The list is created lazily by its getter and
 * exposed live with no setter, so callers add entries through the returned list. toString, equals
 * and hashCode treat a null list and an empty list as the same value by mapping empty to null
 * before handing it to the strategy. copyTo gives the target a fresh list of its own holding the
 * strategy's copies of the entries.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskOrganisationDataExtensionsExtension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {
    "dataExtensions",
    "extension"
})
public class TaskOrganisationDataExtensionsExtension implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Null until the constructor sets it or getDataExtensions first runs; the methods below test
    // for null and empty before reading it, so they do not allocate a list.
    @XmlElement(name = "DataExtensions", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected List<DataExtension> dataExtensions;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ExtensionPoint extension;

    public TaskOrganisationDataExtensionsExtension()
    {
    }

    // Keeps the given list reference itself, so later changes the caller makes to that list show
    // up here; a null list is replaced by a new one on the next getDataExtensions call.
    public TaskOrganisationDataExtensionsExtension(final List<DataExtension> dataExtensions,
            final ExtensionPoint extension)
    {
        this.dataExtensions = dataExtensions;
        this.extension = extension;
    }

    /**
     * Gets the value of the dataExtensions property.
     *
     * This accessor method returns a
     * reference to the live list, not a snapshot. Therefore, any modification you make to the returned list will be
     * present inside the XML marshallable object. This is why there is not a {@code set} method for the dataExtensions
     * property.
     *
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getDataExtensions().add(newItem);
     * </pre>
     *
     * Objects of the following type(s) are allowed in the list {@link DataExtension }
     */
    public List<DataExtension> getDataExtensions()
    {
        // Lazy creation means this getter never returns null, but calling it on an object without
        // a list allocates one as a side effect, which is why the other methods test the field
        // first.
        if (dataExtensions == null)
        {
            dataExtensions = new ArrayList<>();
        }
        return dataExtensions;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is {@link ExtensionPoint }
     */
    public ExtensionPoint getExtension()
    {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed property value of extension
     * @see ExtensionPoint
     */
    public void setExtension(ExtensionPoint value)
    {
        this.extension = value;
    }

    @Override
    public String toString()
    {
        ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    // Wraps the field list in the strategy's start and end markers and returns the same buffer so
    // callers can chain.
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy)
    {
        {
            List<DataExtension> theDataExtensions;
            // Maps an empty list to null so an empty list and a missing list render the same; the
            // getter runs only when the list is non-empty, so toString never creates a list.
            theDataExtensions = ((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? getDataExtensions() : null;
            strategy.appendField(locator, this, "dataExtensions", buffer, theDataExtensions);
        }
        {
            ExtensionPoint theExtension = getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy)
    {
        if (!(object instanceof TaskOrganisationDataExtensionsExtension))
        {
            return false;
        }
        if (this == object)
        {
            return true;
        }
        final TaskOrganisationDataExtensionsExtension that = ((TaskOrganisationDataExtensionsExtension) object);
        {
            List<DataExtension> lhsDataExtensions;
            // Both sides are mapped the same way, so an empty list equals a null list: new
            // TaskOrganisationDataExtensionsExtension(new ArrayList<>(), null) and new
            // TaskOrganisationDataExtensionsExtension() compare equal, since their extension
            // fields are also both null.
            lhsDataExtensions = ((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? getDataExtensions() : null;
            List<DataExtension> rhsDataExtensions;
            rhsDataExtensions = ((that.dataExtensions != null) && (!that.dataExtensions.isEmpty())) ? that.getDataExtensions() : null;
            if (!strategy.equals(
                LocatorUtils.property(thisLocator, "dataExtensions", lhsDataExtensions),
                LocatorUtils.property(thatLocator, "dataExtensions", rhsDataExtensions),
                lhsDataExtensions,
                rhsDataExtensions))
            {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension = getExtension();
            ExtensionPoint rhsExtension = that.getExtension();
            if (!strategy.equals(
                LocatorUtils.property(thisLocator, "extension", lhsExtension),
                LocatorUtils.property(thatLocator, "extension", rhsExtension),
                lhsExtension,
                rhsExtension))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object)
    {
        EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy)
    {
        int currentHashCode = 1;
        {
            List<DataExtension> theDataExtensions;
            // Same empty-to-null mapping as in equals, so the two objects from that example also
            // hash alike, keeping hashCode consistent with equals.
            theDataExtensions = ((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? getDataExtensions() : null;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataExtensions", theDataExtensions), currentHashCode, theDataExtensions);
        }
        {
            ExtensionPoint theExtension = getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    @Override
    public int hashCode()
    {
        HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return hashCode(null, strategy);
    }

    @Override
    public Object clone()
    {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target)
    {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy)
    {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof TaskOrganisationDataExtensionsExtension)
        {
            final TaskOrganisationDataExtensionsExtension copy = ((TaskOrganisationDataExtensionsExtension) draftCopy);
            // An empty source list copies as null on the target, matching the rule that empty and
            // null are equal.
            if ((this.dataExtensions != null) && (!this.dataExtensions.isEmpty()))
            {
                List<DataExtension> sourceDataExtensions;
                sourceDataExtensions = ((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? getDataExtensions() : null;
                @SuppressWarnings("unchecked")
                List<DataExtension> copyDataExtensions = ((List<DataExtension>) strategy.copy(LocatorUtils.property(locator, "dataExtensions", sourceDataExtensions), sourceDataExtensions));
                // Dropping the target's list first makes getDataExtensions build a new one, so the
                // target neither keeps its old entries nor shares a list with the source; the
                // strategy's copies are then added to it.
                copy.dataExtensions = null;
                // A null result from the strategy leaves the target's list null.
                if (copyDataExtensions != null)
                {
                    List<DataExtension> uniqueDataExtensionsl = copy.getDataExtensions();
                    uniqueDataExtensionsl.addAll(copyDataExtensions);
                }
            }
            else
            {
                // Clears any list the target held, so copying onto an existing object leaves no
                // stale entries.
                copy.dataExtensions = null;
            }
            // Same copy-or-clear rule for the nested extension: a null source value overwrites the
            // target's value with null.
            if (this.extension != null)
            {
                ExtensionPoint sourceExtension = getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            }
            else
            {
                copy.extension = null;
            }
        }
        // The supplied target, when one was given, rather than a new object.
        return draftCopy;
    }

    // Blank instance for clone and for copyTo with a null target; both of its fields start as
    // null.
    @Override
    public Object createNewInstance()
    {
        return new TaskOrganisationDataExtensionsExtension();
    }

}
