/*
 * Holds a list of DataExtension entries and one ExtensionPoint as a JAXB-bound element of the
 * layer-definition-v4 schema, and gives the object value behaviour through the jaxb2-commons
 * strategy interfaces. The no-argument toString, equals, hashCode and copyTo pick a JAXB default
 * strategy and a null locator, then call the locator-taking overloads. Those overloads visit
 * dataExtensions and then extension, in that fixed order. In printing, comparing, hashing and
 * copying, a null list and an empty list count as the same value, so creating the list lazily
 * through the getter never changes the outcome.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.DataExtensionContainer;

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
 * Field access means JAXB reads and writes the two protected fields directly rather than through
 * the getter and setter, and propOrder puts DataExtensions before Extension in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LayerDataExtensionsExtension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {
    "dataExtensions",
    "extension"
})
public class LayerDataExtensionsExtension
    extends DataExtensionContainer
    implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString
{

    private final static long serialVersionUID = 100L;
    // Stays null until getDataExtensions is first called or JAXB fills it; every reader below
    // checks for null or empty first, so both states mean "no entries".
    @XmlElement(name = "DataExtensions", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected List<DataExtension> dataExtensions;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    public LayerDataExtensionsExtension() {
        super();
    }

    // Stores the caller's list reference as given, so later changes the caller makes to that list
    // show through getDataExtensions; a null argument is accepted and the getter replaces it with
    // an empty list on first call.
    public LayerDataExtensionsExtension(final List<DataExtension> dataExtensions, final ExtensionPoint extension) {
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
     * Objects of the following type(s) are allowed in the list
     * {@link DataExtension }
     * 
     * 
     */
    public List<DataExtension> getDataExtensions() {
        // Lazy creation lets callers always add to the returned list, but it also means an
        // instance that was merely read now holds an empty list instead of null, which is why the
        // value methods fold empty into null.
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

    // Uses the shared JAXBToStringStrategy with no locator; append wraps appendFields in the
    // strategy's start and end markers.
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
            // Tests the field rather than calling the getter first, so printing never allocates a
            // list; an empty list prints as null, so a fresh instance and one whose getter was
            // called print the same.
            theDataExtensions = ((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty())?this.getDataExtensions():null);
            strategy.appendField(locator, this, "dataExtensions", buffer, theDataExtensions);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // The instanceof test comes first, so a null argument returns false. The identity check then
    // short-circuits, and the two fields declared here are compared in order, stopping at the
    // first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof LayerDataExtensionsExtension)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LayerDataExtensionsExtension that = ((LayerDataExtensionsExtension) object);
        {
            List<DataExtension> lhsDataExtensions;
            // Both sides are normalised the same way: if a has a null list and b an empty one, lhs
            // and rhs are both null, so the strategy sees them as equal, which matches what
            // hashCode produces.
            lhsDataExtensions = ((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty())?this.getDataExtensions():null);
            List<DataExtension> rhsDataExtensions;
            rhsDataExtensions = ((that.dataExtensions!= null)&&(!that.dataExtensions.isEmpty())?that.getDataExtensions():null);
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

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Seeds the running value with 1 and folds in dataExtensions, then extension, each step
    // handing the previous result to the strategy; the list follows the same null-for-empty rule
    // as equals, so the two stay consistent.
    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            List<DataExtension> theDataExtensions;
            theDataExtensions = ((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty())?this.getDataExtensions():null);
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dataExtensions", theDataExtensions), currentHashCode, theDataExtensions);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extension", theExtension), currentHashCode, theExtension);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

    // Copies into a fresh createNewInstance result instead of calling Object.clone, so the copy is
    // built field by field through the copy strategy.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance, and a target of another type is returned untouched; for a
    // matching target, both fields declared here are overwritten, including being set to null when
    // this side has no value.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof LayerDataExtensionsExtension) {
            final LayerDataExtensionsExtension copy = ((LayerDataExtensionsExtension) draftCopy);
            if ((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty())) {
                List<DataExtension> sourceDataExtensions;
                sourceDataExtensions = ((this.dataExtensions!= null)&&(!this.dataExtensions.isEmpty())?this.getDataExtensions():null);
                @SuppressWarnings("unchecked")
                List<DataExtension> copyDataExtensions = ((List<DataExtension> ) strategy.copy(LocatorUtils.property(locator, "dataExtensions", sourceDataExtensions), sourceDataExtensions));
                // Clearing the target's list first makes getDataExtensions return a new empty
                // list, so entries the target held before are dropped rather than merged, and the
                // target's old list object itself is not modified.
                copy.dataExtensions = null;
                // If the strategy yields null, the field stays null; otherwise the copied entries
                // are added to a list owned by the target, not to the list the strategy returned.
                if (copyDataExtensions!= null) {
                    List<DataExtension> uniqueDataExtensionsl = copy.getDataExtensions();
                    uniqueDataExtensionsl.addAll(copyDataExtensions);
                }
            } else {
                // An empty source list copies as null, consistent with the null-for-empty rule
                // that equals and hashCode apply.
                copy.dataExtensions = null;
            }
            if (this.extension!= null) {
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

    // Used by clone and by copyTo when no target is given; a subclass that does not override it
    // would get instances of this class from both.
    public Object createNewInstance() {
        return new LayerDataExtensionsExtension();
    }

}
