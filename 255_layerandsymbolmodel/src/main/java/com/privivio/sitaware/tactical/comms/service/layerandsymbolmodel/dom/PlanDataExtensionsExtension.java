/*
 * Holds an optional list of DataExtension items and one optional ExtensionPoint, which JAXB maps
 * to the DataExtensions and Extension elements in that order, and gives the pair value semantics
 * through the jaxb2-commons strategy interfaces. toString, equals and hashCode each hand off to an
 * overload that takes a locator and visits the two fields in the same order. clone and the
 * one-argument copyTo both lead into the three-argument copyTo, which fills a target instance
 * field by field. In every one of these paths an empty data-extension list is treated exactly as
 * if it were null, so the two states print, compare, hash and copy alike.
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
 * <p>Java class for PlanDataExtensionsExtension complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PlanDataExtensionsExtension">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DataExtensions" type="{http://schemas.privivio.com/2011/products/plan-definition-v2}DataExtension" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Extension" type="{http://schemas.privivio.com/2011/products/plan-definition-v2}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlanDataExtensionsExtension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {"dataExtensions",
        "extension"})
public class PlanDataExtensionsExtension implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization version; if it changes, Java serialization rejects streams written with
    // the old value.
    private static final long serialVersionUID = 100L;
    // With field access, JAXB reads and writes this list directly rather than through
    // getDataExtensions, so the field can stay null when no DataExtensions elements were present.
    @XmlElement(name = "DataExtensions", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected List<DataExtension> dataExtensions;
    // Null means the Extension element is absent; the type allows at most one.
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     * 
     */
    public PlanDataExtensionsExtension() {
        // Leaves both fields null; the list is only created on the first call to
        // getDataExtensions.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public PlanDataExtensionsExtension(final List<DataExtension> dataExtensions, final ExtensionPoint extension) {
        super();
        // Stores the caller's list reference as given, not a copy, so later changes through either
        // reference are shared; a null argument is replaced lazily by getDataExtensions.
        this.dataExtensions = dataExtensions;
        this.extension = extension;
    }

    /**
     * Gets the value of the dataExtensions property.
     * 
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB
     * object. This is why there is not a <CODE>set</CODE> method for the dataExtensions property.
     * 
     * <p>For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getDataExtensions().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list {@link DataExtension }
     * 
     * 
     */
    public List<DataExtension> getDataExtensions() {
        // Lazy creation means the getter never returns null, but calling it changes the object: a
        // null field becomes an empty list. The string, equality and hash methods still treat that
        // empty list like null.
        if (dataExtensions == null) {
            dataExtensions = new ArrayList<DataExtension>();
        }
        return dataExtensions;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link ExtensionPoint }
     * 
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value allowed object is {@link ExtensionPoint }
     * 
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        // Uses the shared JAXBToStringStrategy and a null locator, so this object is rendered as
        // the root of the output.
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    @Override
    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        // The start and end markers come from the strategy, so the whole layout, and not just the
        // field values, follows whichever strategy is passed in.
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    @Override
    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        List<DataExtension> theDataExtensions;
        // Passes null for an empty list as well as for a missing one, so both print the same way.
        // The getter is reached only when the list is non-empty, so printing never creates a list.
        theDataExtensions = (((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? this.getDataExtensions() : null);
        strategy.appendField(locator, this, "dataExtensions", buffer, theDataExtensions);
        ExtensionPoint theExtension;
        theExtension = this.getExtension();
        strategy.appendField(locator, this, "extension", buffer, theExtension);
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // instanceof also rejects null, so equals(null) returns false; the identity shortcut runs
        // only after the type test.
        if (!(object instanceof PlanDataExtensionsExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PlanDataExtensionsExtension that = ((PlanDataExtensionsExtension) object);
        {
            List<DataExtension> lhsDataExtensions;
            // Both sides turn an empty list into null before comparing. For example, an instance
            // holding [] equals one whose list was never created, which keeps equals consistent
            // with hashCode.
            lhsDataExtensions = (((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? this.getDataExtensions() : null);
            List<DataExtension> rhsDataExtensions;
            rhsDataExtensions = (((that.dataExtensions != null) && (!that.dataExtensions.isEmpty())) ? that.getDataExtensions() : null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataExtensions", lhsDataExtensions),
                    LocatorUtils.property(thatLocator, "dataExtensions", rhsDataExtensions), lhsDataExtensions, rhsDataExtensions)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
            rhsExtension = that.getExtension();
            // Compared only after the lists match; the first field that differs ends the
            // comparison.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extension", lhsExtension), LocatorUtils.property(thatLocator, "extension", rhsExtension), lhsExtension,
                    rhsExtension)) {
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
        // Starts at 1 and folds in the list and then the extension; swapping these blocks would
        // change every computed hash value.
        int currentHashCode = 1;
        {
            List<DataExtension> theDataExtensions;
            // Uses the same empty-to-null step as equals, so two equal instances hash alike even
            // when only one of them holds an empty list.
            theDataExtensions = (((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? this.getDataExtensions() : null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataExtensions", theDataExtensions), currentHashCode, theDataExtensions);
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
        return this.hashCode(null, strategy);
    }

    @Override
    public Object clone() {
        // Copies into a fresh instance from createNewInstance, so the clone's fields are
        // JAXBCopyStrategy copies of this object's fields rather than the same references.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new instance. A target of any other type fails the instanceof test
        // and is returned unchanged.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof PlanDataExtensionsExtension) {
            final PlanDataExtensionsExtension copy = ((PlanDataExtensionsExtension) draftCopy);
            // For a non-empty source list, the strategy copies it and then the target's own list
            // is thrown away and rebuilt. Nulling copy.dataExtensions before calling
            // getDataExtensions forces a fresh ArrayList, so nothing already in the target
            // survives. For example, a target holding 3 items, copied from a source with 2, ends
            // up with just those 2.
            if ((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) {
                List<DataExtension> sourceDataExtensions;
                sourceDataExtensions = (((this.dataExtensions != null) && (!this.dataExtensions.isEmpty())) ? this.getDataExtensions() : null);
                @SuppressWarnings("unchecked")
                List<DataExtension> copyDataExtensions = ((List<DataExtension>) strategy.copy(LocatorUtils.property(locator, "dataExtensions", sourceDataExtensions), sourceDataExtensions));
                copy.dataExtensions = null;
                if (copyDataExtensions != null) {
                    List<DataExtension> uniqueDataExtensionsl = copy.getDataExtensions();
                    uniqueDataExtensionsl.addAll(copyDataExtensions);
                }
            } else {
                // An empty or absent source list clears the target's list to null, in line with
                // how the other methods treat an empty list.
                copy.dataExtensions = null;
            }
            // Extension is copied through the strategy only when present; otherwise the target's
            // value is cleared rather than left as it was.
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Factory used by clone, and by copyTo when no target is given.
        return new PlanDataExtensionsExtension();
    }

}
