/*
 * Holds the content of a DocumentExtension2 XML element: a repeatable list of DataExtension
 * entries and one optional ExtensionPoint. It follows the same jaxb2-basics pattern of
 * default-strategy wrappers around locator-and-strategy methods for printing, equality, hashing
 * and copying. The list is created lazily by its getter and has no setter, so callers add items by
 * mutating the live list. Every strategy method treats an empty list the same as a null list, so
 * an object whose list was merely touched by the getter still prints, compares, hashes and copies
 * as if it had none.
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
 * <p>Java class for DocumentExtension2 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DocumentExtension2">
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
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentExtension2", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2", propOrder = {
    "dataExtensions",
    "extension"
})
public class DocumentExtension2
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    // Fixed serialization id; changing it breaks deserialization of instances written with the old
    // value.
    private final static long serialVersionUID = 100L;
    // Null until the value constructor sets it or getDataExtensions first creates it. It holds one
    // entry per repeated DataExtensions element, in document order.
    @XmlElement(name = "DataExtensions", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected List<DataExtension> dataExtensions;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/plan-definition-v2")
    protected ExtensionPoint extension;

    /**
     * Default no-arg constructor
     * 
     */
    public DocumentExtension2() {
        // Leaves both fields null; JAXB and createNewInstance rely on this constructor.
        super();
    }

    /**
     * Fully-initialising value constructor
     * 
     */
    public DocumentExtension2(final List<DataExtension> dataExtensions, final ExtensionPoint extension) {
        // Keeps the caller's list object itself, so getDataExtensions later returns that same list
        // and changes through either reference are shared.
        this.dataExtensions = dataExtensions;
        this.extension = extension;
    }

    /**
     * Gets the value of the dataExtensions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dataExtensions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDataExtensions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link DataExtension }
     * 
     * 
     */
    public List<DataExtension> getDataExtensions() {
        // Calling the getter turns a null field into an empty ArrayList. This never alters
        // equality or hashing, because those methods treat an empty list like null.
        if (dataExtensions == null) {
            dataExtensions = new ArrayList<DataExtension>();
        }
        return this.dataExtensions;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtension(ExtensionPoint value) {
        this.extension = value;
    }

    @Override
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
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
        {
            List<DataExtension> theDataExtensions;
            // An empty list is printed as null, the same as an absent one, so the output does not
            // show whether the getter was ever called.
            theDataExtensions = (((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty()))?this.getDataExtensions():null);
            strategy.appendField(locator, this, "dataExtensions", buffer, theDataExtensions);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    @Override
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // Null and non-DocumentExtension2 arguments fail here before the identity check. Subclass
        // instances pass and are compared on these two properties only.
        if (!(object instanceof DocumentExtension2)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DocumentExtension2 that = ((DocumentExtension2) object);
        {
            List<DataExtension> lhsDataExtensions;
            // Normalising empty to null makes null and empty lists equal. For example, object A
            // with a null list and object B whose getter was called once (empty list) both yield
            // null here, so they compare equal.
            lhsDataExtensions = (((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty()))?this.getDataExtensions():null);
            List<DataExtension> rhsDataExtensions;
            rhsDataExtensions = (((that.dataExtensions!= null)&&(!that.dataExtensions.isEmpty()))?that.getDataExtensions():null);
            // How the two lists are compared is left to the strategy. The locators name the
            // dataExtensions property on each side.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataExtensions", lhsDataExtensions), LocatorUtils.property(thatLocator, "dataExtensions", rhsDataExtensions), lhsDataExtensions, rhsDataExtensions)) {
                return false;
            }
        }
        {
            ExtensionPoint lhsExtension;
            lhsExtension = this.getExtension();
            ExtensionPoint rhsExtension;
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
        return equals(null, null, object, strategy);
    }

    @Override
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        // Uses the same empty-to-null normalisation as equals, so objects that compare equal on
        // this property also feed the same value into the hash.
        int currentHashCode = 1;
        {
            List<DataExtension> theDataExtensions;
            theDataExtensions = (((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty()))?this.getDataExtensions():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataExtensions", theDataExtensions), currentHashCode, theDataExtensions);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            // The extension hash is folded in after the list; the block order is part of the
            // resulting value.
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
        // Creates the clone through createNewInstance and copyTo rather than Object.clone, so the
        // result has a list of its own only when the source list is non-empty.
        return copyTo(createNewInstance());
    }

    @Override
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    @Override
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a fresh instance. A non-DocumentExtension2 target is returned
        // untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DocumentExtension2) {
            final DocumentExtension2 copy = ((DocumentExtension2) draftCopy);
            // Only a non-empty source list is copied; a null or empty one takes the else branch
            // and clears the target.
            if ((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty())) {
                List<DataExtension> sourceDataExtensions;
                sourceDataExtensions = (((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty()))?this.getDataExtensions():null);
                @SuppressWarnings("unchecked")
                List<DataExtension> copyDataExtensions = ((List<DataExtension> ) strategy.copy(LocatorUtils.property(locator, "dataExtensions", sourceDataExtensions), sourceDataExtensions));
                // Dropping the target's old list before refilling it makes the copy own a fresh
                // ArrayList, even when the target was built around a caller's list. The copied
                // elements are then appended to that new list. If the strategy returns null, the
                // field stays null.
                copy.dataExtensions = null;
                if (copyDataExtensions!= null) {
                    List<DataExtension> uniqueDataExtensionsl = copy.getDataExtensions();
                    uniqueDataExtensionsl.addAll(copyDataExtensions);
                }
            } else {
                // Any entries the target already held are discarded rather than merged.
                copy.dataExtensions = null;
            }
            if (this.extension!= null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                // The ExtensionPoint is copied by the strategy and cast back; a null source
                // extension clears the target's value instead.
                copy.setExtension(copyExtension);
            } else {
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    @Override
    public Object createNewInstance() {
        // Supplies the blank target used by clone and by copyTo when no target is given.
        return new DocumentExtension2();
    }

}
