/*
 * Holds an owner's extension data as a JAXB-bound element with two children, a lazily created list
 * of DataExtension entries and an optional ExtensionPoint. JAXB reads and writes the fields
 * directly, so the getters are for application code and not for XML binding. The toString, equals,
 * hashCode and copy methods each pass both fields, in the order of propOrder, to a jaxb2-basics
 * strategy object. The no-argument overloads supply the library's default JAXB strategy, and the
 * locator overloads let a parent object pass along a property path when it recurses into this one.
 * An empty list is handled exactly like an absent one throughout.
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

/**
 * <p>Java class for OwnerExtension complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OwnerExtension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"dataExtensions", "extension"})
public class OwnerExtension
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization version; both sides of a Java serialization exchange must agree on it,
    // so change it only when the serialized form changes incompatibly.
    private final static long serialVersionUID = 100L;
    // Stays null until getDataExtensions is first called. Because there is no setter, callers fill
    // the list by mutating the one the getter returns.
    @XmlElement(name = "DataExtensions", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected List<DataExtension> dataExtensions;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ExtensionPoint extension;

    public OwnerExtension() {
    }

    // Returns the live backing list, not a copy, so additions made by the caller change this
    // object and therefore its equals and hashCode results. The first call replaces null with an
    // empty ArrayList.
    public List<DataExtension> getDataExtensions() {
        if (dataExtensions == null) {
            dataExtensions = new ArrayList<DataExtension>();
        }
        return this.dataExtensions;
    }

    public ExtensionPoint getExtension() {
        return extension;
    }

    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    // Starts the strategy with a null locator because this object is the root of the printed
    // structure.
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

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            List<DataExtension> theDataExtensions;
            // Passes null rather than an empty list, so a list that was created by the getter but
            // never filled prints the same as one that was never created.
            theDataExtensions = (((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty()))?this.getDataExtensions():null);
            strategy.appendField(locator, this, "dataExtensions", buffer, theDataExtensions);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.extension;
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test comes first, so a null argument returns false before the identity check.
    // Fields are compared in declaration order, and the first mismatch returns false without
    // looking at the remaining fields.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof OwnerExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OwnerExtension that = ((OwnerExtension) object);
        {
            List<DataExtension> lhsDataExtensions;
            // Normalizing both sides to null makes equality ignore whether the list was ever
            // created. For example, an instance whose getter was never called equals an instance
            // whose getter only returned an empty list, because both compare null against null.
            lhsDataExtensions = (((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty()))?this.getDataExtensions():null);
            List<DataExtension> rhsDataExtensions;
            rhsDataExtensions = (((that.dataExtensions!= null)&&(!that.dataExtensions.isEmpty()))?that.getDataExtensions():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataExtensions", lhsDataExtensions), LocatorUtils.property(thatLocator, "dataExtensions", rhsDataExtensions), lhsDataExtensions, rhsDataExtensions)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.extension;
            ExtensionPoint rhsExtension;
            rhsExtension = that.extension;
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

    // Uses the same normalized values as equals, so any two objects that equals treats as equal
    // also get the same hash. The running value starts at 1, and each field folds its own hash
    // into the result of the previous step.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            List<DataExtension> theDataExtensions;
            theDataExtensions = (((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty()))?this.getDataExtensions():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataExtensions", theDataExtensions), currentHashCode, theDataExtensions);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.extension;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Always passes a fresh instance, so the copy never falls into the branch that creates its own
    // target.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Copies into the given target, or into a new instance when the target is null, and returns
    // that object. A target that is not an OwnerExtension is returned unchanged. Whether nested
    // values are duplicated or shared depends on the strategy's copy implementation.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof OwnerExtension) {
            final OwnerExtension copy = ((OwnerExtension) draftCopy);
            if ((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty())) {
                List<DataExtension> sourceDataExtensions;
                sourceDataExtensions = this.dataExtensions;
                @SuppressWarnings("unchecked")
                List<DataExtension> copyDataExtensions = ((List<DataExtension>) strategy.copy(LocatorUtils.property(locator, "dataExtensions", sourceDataExtensions), sourceDataExtensions));
                // Clears the target's list before calling the getter, so the getter builds a fresh
                // list and the target never appends to entries it held before.
                copy.dataExtensions = null;
                if (copyDataExtensions!= null) {
                    copy.getDataExtensions().addAll(copyDataExtensions);
                }
            } else {
                // An empty or absent source list leaves the target with no list at all, which
                // matches how equals normalizes the two cases.
                copy.dataExtensions = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.extension;
                // The value returned by the strategy is cast back to ExtensionPoint, so the
                // strategy must return an object of the same type it was given.
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.extension = copyExtension;
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new OwnerExtension();
    }

}
