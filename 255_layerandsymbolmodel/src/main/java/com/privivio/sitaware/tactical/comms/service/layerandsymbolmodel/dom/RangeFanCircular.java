/*
 * Holds a list of Range values plus optional opaque bytes and an optional extension point, bound
 * to the RangeFanCircular XML type through field-level JAXB annotations. The list has no setter:
 * getRange creates it on first use and returns the live list, which callers fill in place. Text
 * rendering, equality, hashing and copying all turn a null list and an empty list into null before
 * using it. As a result, merely calling getRange never changes how an object prints, compares or
 * hashes.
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
 * <p>
 * Java class for RangeFanCircular complex type.
 * </p>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * </p>
 * 
 * <pre>
 * &lt;complexType name="RangeFanCircular">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Range" type="{http://schemas.privivio.com/2011/products/layer-definition-v4}Range" maxOccurs="unbounded"/>
 *         &lt;element name="ExtraData" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.privivio.com/2011/products/layer-definition-v4}Extension" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RangeFanCircular", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", propOrder = {"range", "extraData", "extension"})
public class RangeFanCircular implements Serializable, Cloneable, CopyTo, Equals, HashCode, ToString {

    // Fixed serialization version; changing it makes previously serialized instances fail to
    // deserialize.
    private static final long serialVersionUID = 100L;
    // Required, repeatable element held as a list; the field stays null until getRange is called
    // or a list is passed to the constructor.
    @XmlElement(name = "Range", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4", required = true)
    protected List<Range> range;
    // The constructor, setter and getter store and return the caller's array reference without
    // copying it.
    @XmlElement(name = "ExtraData", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected byte[] extraData;
    @XmlElement(name = "Extension", namespace = "http://schemas.privivio.com/2011/products/layer-definition-v4")
    protected ExtensionPoint extension;

    // Leaves all three fields null; the list appears only when getRange is first called.
    public RangeFanCircular() {

    }

    // Keeps the given list object itself, so getRange returns that same list and later changes by
    // the caller show through. A null list is replaced by an empty one on first getRange.
    public RangeFanCircular(final List<Range> range, final byte[] extraData, final ExtensionPoint extension) {
        this.range = range;
        this.extraData = extraData;
        this.extension = extension;
    }

    /**
     * Gets the value of the range property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the range property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * 
     * <pre>
     * getRange().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Range }
     * </p>
     * 
     * 
     */
    public List<Range> getRange() {
        // Lazy creation means getRange never returns null, but calling it on a fresh object does
        // change the field from null to an empty list.
        if (range == null) {
            range = new ArrayList<Range>();
        }
        return this.range;
    }

    /**
     * Gets the value of the extraData property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Sets the value of the extraData property.
     * 
     * @param value allowed object is byte[]
     */
    public void setExtraData(byte[] value) {
        this.extraData = (value);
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
            List<Range> theRange;
            // Empty and null print alike: a fresh object and one whose getRange was called without
            // adding anything both pass null here.
            theRange = ((this.range != null) && (!this.range.isEmpty())) ? this.getRange() : null;
            strategy.appendField(locator, this, "range", buffer, theRange);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            strategy.appendField(locator, this, "extraData", buffer, theExtraData);
        }
        {
            ExtensionPoint theExtension;
            theExtension = this.getExtension();
            strategy.appendField(locator, this, "extension", buffer, theExtension);
        }
        return buffer;
    }

    // A non-RangeFanCircular argument, including null, is rejected before the identity check;
    // subclasses pass the instanceof test. Properties are compared in property order, and the
    // first mismatch returns false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof RangeFanCircular)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final RangeFanCircular that = ((RangeFanCircular) object);
        {
            List<Range> lhsRange;
            // Example: with a = new RangeFanCircular() and b = new RangeFanCircular();
            // b.getRange(), lhs is null because a.range is null, and rhs is null because b.range
            // is empty, so the range comparison passes.
            lhsRange = ((this.range != null) && (!this.range.isEmpty())) ? this.getRange() : null;
            List<Range> rhsRange;
            rhsRange = ((that.range != null) && (!that.range.isEmpty())) ? that.getRange() : null;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "range", lhsRange), LocatorUtils.property(thatLocator, "range", rhsRange), lhsRange, rhsRange)) {
                return false;
            }
        }
        {
            byte[] lhsExtraData;
            lhsExtraData = this.getExtraData();
            byte[] rhsExtraData;
            rhsExtraData = that.getExtraData();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "extraData", lhsExtraData), LocatorUtils.property(thatLocator, "extraData", rhsExtraData), lhsExtraData, rhsExtraData)) {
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

    // Overrides Object.equals using the JAXB default strategy, consistent with hashCode() over the
    // same three properties.
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(ObjectLocator locator, HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            List<Range> theRange;
            // Uses the same null-or-empty rule as equals, so the two objects in the example above
            // also get equal hash codes.
            theRange = ((this.range != null) && (!this.range.isEmpty())) ? this.getRange() : null;
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "range", theRange), currentHashCode, theRange);
        }
        {
            byte[] theExtraData;
            theExtraData = this.getExtraData();
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "extraData", theExtraData), currentHashCode, theExtraData);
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

    // Builds the result through copyTo on a new instance rather than Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance. A target of another type is returned unchanged, with no
    // fields written.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof RangeFanCircular) {
            final RangeFanCircular copy = ((RangeFanCircular) draftCopy);
            // Only a non-empty list is passed to the copy strategy; a null or empty source leaves
            // the copy's list null.
            if ((this.range != null) && (!this.range.isEmpty())) {
                List<Range> sourceRange;
                sourceRange = ((this.range != null) && (!this.range.isEmpty())) ? this.getRange() : null;
                List<Range> copyRange;
                copyRange = ((List<Range>) strategy.copy(LocatorUtils.property(locator, "range", sourceRange), sourceRange));
                // Nulling the field first makes getRange allocate a new ArrayList for the copy.
                // Without it, the copied items would be appended to a reused target's existing
                // list, and the copy would never hold the strategy's returned list object itself.
                copy.range = null;
                // If the strategy yields null, the copy's list stays null rather than becoming
                // empty.
                if (copyRange != null) {
                    List<Range> uniqueRangel = copy.getRange();
                    uniqueRangel.addAll(copyRange);
                }
            } else {
                copy.range = null;
            }
            if (this.extraData != null) {
                byte[] sourceExtraData;
                sourceExtraData = this.getExtraData();
                byte[] copyExtraData;
                copyExtraData = (strategy.copy(LocatorUtils.property(locator, "extraData", sourceExtraData), sourceExtraData));
                copy.setExtraData(copyExtraData);
            } else {
                // A null source array clears any array the target already held.
                copy.extraData = null;
            }
            if (this.extension != null) {
                ExtensionPoint sourceExtension;
                sourceExtension = this.getExtension();
                ExtensionPoint copyExtension;
                copyExtension = ((ExtensionPoint) strategy.copy(LocatorUtils.property(locator, "extension", sourceExtension), sourceExtension));
                copy.setExtension(copyExtension);
            } else {
                // A null extension likewise clears any extension the target already held.
                copy.extension = null;
            }
        }
        return draftCopy;
    }

    // Factory used by clone and by a null-target copyTo; a subclass overriding it keeps those
    // paths producing its own type.
    public Object createNewInstance() {
        return new RangeFanCircular();
    }

}
